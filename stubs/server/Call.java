/* Part of the stand-in backend (see Server): one request, with its body, token and user. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class Call {
    private final Server server;
    private final HttpExchange exchange;
    private final JsonObject body;

    Call(Server server, HttpExchange exchange, JsonObject body) {
        this.server = server;
        this.exchange = exchange;
        this.body = body;
    }

    public JsonObject body() {
        return body;
    }

    /** A field of the body as a string, or null. */
    public String str(String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A parameter of the query string, or null. */
    public String query(String name) {
        String q = exchange.getRequestURI().getRawQuery();
        if (q == null) {
            return null;
        }
        for (String pair : q.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name)) {
                try {
                    return kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    public String token() {
        return exchange.getRequestHeaders().getFirst("token");
    }

    /** The user of the request's token, or null. */
    public JsonObject user() {
        return Db.userByToken(token());
    }

    public JsonObject needUser() throws Fail {
        JsonObject user = user();
        if (user == null) {
            throw new Fail("401", "请先登录");
        }
        return user;
    }

    /** The absolute URL of a path on this server. */
    public String url(String path) {
        return server.url() + path;
    }
}
