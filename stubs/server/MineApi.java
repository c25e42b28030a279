/*
 * Part of the stand-in backend (see Server): the mine tab's summary of the token's user (zeros and no user
 * when logged out), the user's messages (reading them clears the unread count), and the pages it links to.
 * Figures and messages are kept as fields of the users.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class MineApi {
    private static final String[] FIGURES = {"jifen", "quan_count", "youhui_count"};
    private final JsonObject seed = Db.seed("mine").getAsJsonObject();

    public MineApi(Server s) {
        JsonObject members = seed.getAsJsonObject("members");
        for (JsonObject user : Db.users) {
            JsonObject member = members.getAsJsonObject(user.get("id").getAsString());
            if (member != null) {
                for (Map.Entry<String, JsonElement> e : member.entrySet()) {
                    user.add(e.getKey(), e.getValue());
                }
            }
        }
        s.api("client/v3/member/index", this::summary);
        s.api("client/v3/member/msg/items", call -> {
            JsonArray messages = messages(call.needUser());
            for (JsonElement m : messages) {
                m.getAsJsonObject().addProperty("read", true);
            }
            return messages;
        });
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("pages").entrySet()) {
            String title = e.getValue().getAsString();
            s.page(e.getKey(), call -> "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                    + title + "</h3></body></html>");
        }
    }

    private Object summary(Call call) {
        JsonObject user = call.user();
        JsonObject data = new JsonObject();
        int unread = 0;
        if (user != null) {
            for (String name : new String[]{"nickname", "mobile", "wx_unionid"}) {
                data.add(name, user.get(name));
            }
            String face = user.get("face").getAsString();
            data.addProperty("face", face.startsWith("http") ? face : call.url(face));
            for (JsonElement m : messages(user)) {
                unread += m.getAsJsonObject().has("read") ? 0 : 1;
            }
        }
        data.addProperty("money", user == null ? "0" : user.get("money").getAsString());
        for (String name : FIGURES) {
            data.addProperty(name, user == null || !user.has(name) ? "0" : user.get(name).getAsString());
        }
        data.addProperty("msg_new_count", String.valueOf(unread));
        for (String name : new String[]{"qiandao", "quan", "youhui", "jifen", "feedback", "about"}) {
            data.addProperty(name + "_url", call.url("mine/" + name));
        }
        data.add("site_phone", seed.get("site_phone"));
        data.add("order_group", links(call, seed.getAsJsonArray("order_group")));
        JsonArray groups = new JsonArray();
        for (JsonElement group : seed.getAsJsonArray("function_group")) {
            groups.add(links(call, group.getAsJsonArray()));
        }
        data.add("function_group", groups);
        return data;
    }

    private static JsonArray messages(JsonObject user) {
        if (!user.has("messages")) {
            user.add("messages", new JsonArray());
        }
        return user.getAsJsonArray("messages");
    }

    /** The entries with their icon and link made absolute. */
    private static JsonArray links(Call call, JsonArray entries) {
        JsonArray out = new JsonArray();
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject().deepCopy();
            entry.addProperty("icon", call.url(entry.get("icon").getAsString()));
            entry.addProperty("link", call.url(entry.get("link").getAsString()));
            out.add(entry);
        }
        return out;
    }
}
