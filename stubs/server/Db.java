/* Part of the stand-in backend (see Server): the state that areas share, users and their tokens. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Db {
    public static final List<JsonObject> users = new ArrayList<>();
    private static final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();

    private Db() {
    }

    static synchronized void reset() {
        users.clear();
        tokens.clear();
        for (JsonElement user : seed("users").getAsJsonArray()) {
            users.add(user.getAsJsonObject());
        }
    }

    /** A fresh copy of seed/NAME.json. */
    public static JsonElement seed(String name) {
        InputStream in = Db.class.getResourceAsStream("seed/" + name + ".json");
        if (in == null) {
            throw new IllegalArgumentException("no seed " + name);
        }
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    /** Starts a session for the user: its new token. */
    public static String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    public static JsonObject userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public static synchronized JsonObject userByMobile(String mobile) {
        for (JsonObject user : users) {
            if (user.get("mobile").getAsString().equals(mobile)) {
                return user;
            }
        }
        return null;
    }
}
