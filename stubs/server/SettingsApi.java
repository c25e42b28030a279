/*
 * Part of the stand-in backend (see Server): the settings and profile of the token's user — the latest version
 * of the app (seed/settings.json), a new phone (its SMS code checked by AccountApi), a new password (the old one
 * must match, the new one be given twice), the nickname, and the avatar (stored here, served at its face URL).
 */
package server;

import com.google.gson.JsonObject;

import java.util.Base64;

public class SettingsApi {
    private int faces;

    public SettingsApi(Server s, AccountApi account) {
        JsonObject version = Db.seed("settings").getAsJsonObject().getAsJsonObject("version");
        s.api("client/v3/version", call -> {
            JsonObject data = version.deepCopy();
            data.addProperty("download_url", call.url(version.get("download_url").getAsString()));
            return data;
        });
        s.api("client/v3/member/mobile", call -> {
            JsonObject user = call.needUser();
            String mobile = AccountApi.mobile(call);
            if (Db.userByMobile(mobile) != null) {
                throw new Fail("201", "该手机号已被使用");
            }
            account.useSms(call);
            user.addProperty("mobile", mobile);
            return null;
        });
        s.api("client/v3/member/passwd", call -> {
            JsonObject user = call.needUser();
            String passwd = call.str("new_passwd");
            if (!AccountApi.matches(user.get("passwd").getAsString(), call.str("old_passwd"))) {
                throw new Fail("202", "原密码错误");
            }
            if (passwd == null || passwd.isEmpty()) {
                throw new Fail("107", "请设置密码");
            }
            if (!passwd.equals(call.str("re_passwd"))) {
                throw new Fail("203", "两次输入的新密码不一致");
            }
            user.addProperty("passwd", AccountApi.hash(passwd));
            return null;
        });
        s.api("client/v3/member/nickname", call -> {
            JsonObject user = call.needUser();
            String nickname = call.str("nickname");
            if (nickname == null || nickname.trim().isEmpty()) {
                throw new Fail("204", "昵称不能为空");
            }
            user.addProperty("nickname", nickname.trim());
            JsonObject data = new JsonObject();
            data.add("nickname", user.get("nickname"));
            return data;
        });
        s.api("client/v3/member/face", call -> {
            JsonObject user = call.needUser();
            byte[] image;
            try {
                image = Base64.getDecoder().decode(String.valueOf(call.str("face")));
            } catch (IllegalArgumentException e) {
                throw new Fail("205", "图片无效");
            }
            if (image.length == 0) {
                throw new Fail("205", "图片无效");
            }
            String path = "upload/face/" + user.get("id").getAsString() + "-" + (++faces) + ".jpg";
            s.page(path, page -> image);
            user.addProperty("face", path);
            JsonObject data = new JsonObject();
            data.addProperty("face", call.url(path));
            return data;
        });
    }
}
