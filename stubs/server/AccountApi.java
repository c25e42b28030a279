/*
 * Part of the stand-in backend (see Server): login by password or SMS code, picture codes (a PNG it draws),
 * SMS codes (printed to stdout instead of sent; each lives five minutes and serves one login, registration,
 * reset or binding), registration, a forgotten password, and WeChat: a code from the WeChat stand-in names a
 * WeChat identity, which logs in once bound to a user. A phone that asked for an SMS within the last five
 * minutes needs a picture code for the next one. Passwords are kept as "salt$sha256(salt + password)".
 */
package server;

import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AccountApi {
    private static final long MINUTES_5 = 5 * 60 * 1000L;
    /** Segments a..g of each digit (bit 0 = a, the top one), for the picture codes. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, String> pictures = new HashMap<>();
    private final Map<String, Long> asked = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, JsonObject> identities = new HashMap<>();
    private final Set<String> usedWxCodes = new HashSet<>();

    private static class Sms {
        String code;
        String picture;
        long sentAt = System.currentTimeMillis();
        boolean checked;
    }

    public AccountApi(Server s) {
        api(s, "passport/needimgcode", call -> {
            String mobile = mobile(call);
            boolean need = needPicture(mobile);
            if (!need) {
                send(mobile, null);
            }
            return need;
        });
        api(s, "passport/imgcode", call -> {
            String key = UUID.randomUUID().toString();
            String code = digits(4);
            pictures.put(key, code);
            JsonObject data = new JsonObject();
            data.addProperty("key", key);
            data.addProperty("img", Base64.getEncoder().encodeToString(draw(code)));
            return data;
        });
        api(s, "passport/sendsms", call -> {
            String mobile = mobile(call);
            String picture = null;
            if (needPicture(mobile)) {
                // A wrong try leaves the picture's code valid; the right one uses it up.
                String key = String.valueOf(call.str("img_key"));
                picture = pictures.get(key);
                if (picture == null || !picture.equals(call.str("img_code"))) {
                    throw new Fail("102", "图形验证码错误");
                }
                pictures.remove(key);
            }
            send(mobile, picture);
            return null;
        });
        api(s, "passport/checksms", call -> {
            Sms entry = liveSms(call);
            if (entry.picture != null && !entry.picture.equals(call.str("img_code"))) {
                throw new Fail("103", "图形验证码不符");
            }
            entry.checked = true;
            return null;
        });
        api(s, "passport/login", call -> {
            JsonObject user = Db.userByMobile(mobile(call));
            if (user == null || !matches(user.get("passwd").getAsString(), call.str("passwd"))) {
                throw new Fail("104", "手机号或密码错误");
            }
            return session(user);
        });
        api(s, "passport/smslogin", call -> {
            JsonObject user = registered(call);
            useSms(call);
            return session(user);
        });
        api(s, "passport/register", call -> {
            String mobile = mobile(call);
            if (Db.userByMobile(mobile) != null) {
                throw new Fail("106", "该手机号已注册");
            }
            String passwd = call.str("passwd");
            if (passwd == null || passwd.isEmpty()) {
                throw new Fail("107", "请设置密码");
            }
            useSms(call);
            JsonObject user = newUser(mobile, "用户" + mobile.substring(7), "img/face_" + mobile + ".png");
            user.addProperty("passwd", hash(passwd));
            JsonObject data = new JsonObject();
            data.add("mobile", user.get("mobile"));
            return data;
        });
        api(s, "passport/retrieve", call -> {
            JsonObject user = registered(call);
            Sms entry = sms.get(user.get("mobile").getAsString());
            if (entry == null || !entry.checked || expired(entry)) {
                throw new Fail("108", "请先验证手机号");
            }
            String passwd = call.str("passwd");
            if (passwd == null || passwd.isEmpty()) {
                throw new Fail("107", "请设置密码");
            }
            sms.remove(user.get("mobile").getAsString());
            user.addProperty("passwd", hash(passwd));
            return "密码已重置，请用新密码登录";
        });
        api(s, "wx/userinfo", call -> identity(call.str("code")));
        api(s, "passport/wxlogin", call -> {
            JsonObject wx = identity(call.str("code"));
            JsonObject user = boundTo(wx.get("wx_unionid").getAsString());
            wx.addProperty("wxtype", user == null ? "wxbind" : "wxlogin");
            if (user != null) {
                wx.addProperty("token", Db.login(user));
            }
            return wx;
        });
        api(s, "passport/wxbindphone", call -> {
            JsonObject wx = known(call);
            String mobile = mobile(call);
            JsonObject user = Db.userByMobile(mobile);
            if (user != null && user.has("wx_unionid")) {
                throw new Fail("111", "该手机号已绑定其他微信");
            }
            useSms(call);
            if (user == null) {
                user = newUser(mobile, wx.get("nickname").getAsString(), wx.get("face").getAsString());
                user.addProperty("passwd", "");
            }
            bind(user, wx);
            return session(user);
        });
        api(s, "member/bindwx", call -> {
            JsonObject user = call.needUser();
            bind(user, known(call));
            return null;
        });
        api(s, "member/unbindwx", call -> {
            JsonObject user = call.needUser();
            user.remove("wx_openid");
            user.remove("wx_unionid");
            return null;
        });
    }

    /** Routes of this area answer one at a time: they share the maps above. */
    private void api(Server s, String path, Server.Handler handler) {
        s.api(path, call -> {
            synchronized (this) {
                return handler.handle(call);
            }
        });
    }

    static String mobile(Call call) throws Fail {
        String mobile = call.str("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Fail("101", "请输入正确的手机号");
        }
        return mobile;
    }

    private static JsonObject registered(Call call) throws Fail {
        JsonObject user = Db.userByMobile(mobile(call));
        if (user == null) {
            throw new Fail("105", "该手机号未注册");
        }
        return user;
    }

    private boolean needPicture(String mobile) {
        Long last = asked.get(mobile);
        return last != null && System.currentTimeMillis() - last < MINUTES_5;
    }

    private void send(String mobile, String picture) {
        Sms entry = new Sms();
        entry.code = digits(6);
        entry.picture = picture;
        sms.put(mobile, entry);
        asked.put(mobile, entry.sentAt);
        System.out.println("[SMS] " + mobile + " 验证码 " + entry.code + "，5分钟内有效");
    }

    private static boolean expired(Sms entry) {
        return System.currentTimeMillis() - entry.sentAt > MINUTES_5;
    }

    private Sms liveSms(Call call) throws Fail {
        Sms entry = sms.get(mobile(call));
        if (entry == null || expired(entry) || !entry.code.equals(call.str("sms_code"))) {
            throw new Fail("109", "验证码错误或已过期");
        }
        return entry;
    }

    /** Takes the SMS code of the call: it serves this one request. */
    synchronized void useSms(Call call) throws Fail {
        liveSms(call);
        sms.remove(call.str("mobile"));
    }

    private static JsonObject session(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("token", Db.login(user));
        data.add("mobile", user.get("mobile"));
        return data;
    }

    private static JsonObject newUser(String mobile, String nickname, String face) {
        synchronized (Db.class) {
            int id = 0;
            for (JsonObject u : Db.users) {
                id = Math.max(id, u.get("id").getAsInt());
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", String.valueOf(id + 1));
            user.addProperty("mobile", mobile);
            user.addProperty("nickname", nickname);
            user.addProperty("face", face);
            user.addProperty("money", "0.00");
            Db.users.add(user);
            return user;
        }
    }

    /** The WeChat identity a code of the WeChat stand-in ("account.nonce") names; each code serves once. */
    private JsonObject identity(String code) throws Fail {
        // The account is read straight out of the code text. WeChat's own service gives openid and
        // unionid for a code only through its access-token exchange, which needs the app secret.
        // Its codes also lapse after five minutes, while here a code stays good until it is used.
        int dot = code == null ? -1 : code.indexOf('.');
        if (dot <= 0 || !usedWxCodes.add(code)) {
            throw new Fail("110", "微信授权无效");
        }
        String account = code.substring(0, dot);
        JsonObject wx = new JsonObject();
        wx.addProperty("wx_openid", "openid_" + account);
        wx.addProperty("wx_unionid", "unionid_" + account);
        wx.addProperty("nickname", "微信用户" + account);
        wx.addProperty("face", "img/wx_" + account + ".png");
        identities.put("unionid_" + account, wx);
        return wx.deepCopy();
    }

    /** The identity of the call's wx_unionid, which an authorisation has shown this server. */
    private JsonObject known(Call call) throws Fail {
        JsonObject wx = identities.get(String.valueOf(call.str("wx_unionid")));
        if (wx == null) {
            throw new Fail("110", "微信授权无效");
        }
        return wx;
    }

    private static JsonObject boundTo(String unionid) {
        synchronized (Db.class) {
            for (JsonObject user : Db.users) {
                if (user.has("wx_unionid") && user.get("wx_unionid").getAsString().equals(unionid)) {
                    return user;
                }
            }
            return null;
        }
    }

    private static void bind(JsonObject user, JsonObject wx) throws Fail {
        JsonObject owner = boundTo(wx.get("wx_unionid").getAsString());
        if (owner != null && owner != user) {
            throw new Fail("112", "该微信已绑定其他账号");
        }
        user.add("wx_openid", wx.get("wx_openid"));
        user.add("wx_unionid", wx.get("wx_unionid"));
    }

    static String hash(String password) {
        String salt = Long.toHexString(RANDOM.nextLong());
        return salt + "$" + sha256(salt + password);
    }

    static boolean matches(String stored, String password) {
        int cut = stored.indexOf('$');
        return password != null && cut > 0 && stored.substring(cut + 1).equals(sha256(stored.substring(0, cut) + password));
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String digits(int n) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < n; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
    }

    /** The code as seven-segment digits on a light ground, with a few stray lines. */
    private static byte[] draw(String code) throws Fail {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEF2F5));
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0x9FB0C0));
        for (int i = 0; i < 4; i++) {
            g.drawLine(0, RANDOM.nextInt(40), 100, RANDOM.nextInt(40));
        }
        g.setColor(new Color(0x23415A));
        for (int i = 0; i < code.length(); i++) {
            int bits = SEGMENTS[code.charAt(i) - '0'];
            int x = 12 + i * 21;
            int y = 6;
            int[][] rects = {{x, y, 14, 3}, {x + 11, y, 3, 14}, {x + 11, y + 14, 3, 14}, {x, y + 25, 14, 3},
                    {x, y + 14, 3, 14}, {x, y, 3, 14}, {x, y + 13, 14, 3}};
            for (int seg = 0; seg < 7; seg++) {
                if ((bits & (1 << seg)) != 0) {
                    g.fillRect(rects[seg][0], rects[seg][1], rects[seg][2], rects[seg][3]);
                }
            }
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new Fail("500", "图形验证码生成失败");
        }
    }
}
