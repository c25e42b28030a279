/*
 * Stand-in for the app's backend, which can't be had: a small working server on the JDK's HTTP server and
 * Gson. It keeps users, codes, orders and balances in memory, seeded from seed/*.json, and computes every
 * answer from the request and its state. Each area of the app registers its routes in its own class.
 * Run: java -cp <classes and gson> server.Server [port]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Server {
    /** A route: answers a call with the data of the response, or throws {@link Fail}. */
    public interface Handler {
        Object handle(Call call) throws Fail;
    }

    private static final Gson GSON = new Gson();
    private final HttpServer http;
    private final Map<String, Handler> apis = new HashMap<>();
    private final Map<String, Handler> pages = new HashMap<>();

    private Server(HttpServer http) {
        this.http = http;
    }

    public static Server start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Server server = new Server(http);
        server.reset();
        http.createContext("/", server::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        System.out.println("stand-in server at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Forgets all state: the seed data again, every area anew. */
    public synchronized void reset() {
        apis.clear();
        pages.clear();
        Db.reset();
        new PrivacyApi(this);
        new HomeApi(this);
        new PageApi(this);
        new HeadLineApi(this);
        new MineApi(this);
        new SettingsApi(this, new AccountApi(this));
        new BalanceApi(this);
        new OrderApi(this);
        new ShopApi(this);
    }

    /** A JSON API: POST to the path, the answer's data is what the handler returns. */
    public void api(String path, Handler handler) {
        apis.put(path, handler);
    }

    /** A page: GET of the path, the handler returns the HTML. */
    public void page(String path, Handler handler) {
        pages.put(path, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        // Repeated slashes count as one, as on web servers; a leading "//" would otherwise read as an authority.
        String path = URI.create(ex.getRequestURI().toString().replaceFirst("^/+", "/")).getPath()
                .replaceAll("/+", "/").replaceFirst("^/", "");
        Handler api;
        Handler page;
        synchronized (this) {
            api = apis.get(path);
            page = pages.get(path);
        }
        try {
            if (path.startsWith("img/")) {
                send(ex, 200, "image/png", placeholder(path));
            } else if (api != null && "POST".equals(ex.getRequestMethod())) {
                JsonElement body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
                JsonObject answer = new JsonObject();
                try {
                    Object data = api.handle(new Call(this, ex, body.isJsonObject() ? body.getAsJsonObject() : new JsonObject()));
                    answer.addProperty("error", "0");
                    answer.addProperty("message", "");
                    answer.add("data", GSON.toJsonTree(data));
                } catch (Fail f) {
                    answer.addProperty("error", f.error);
                    answer.addProperty("message", f.getMessage());
                }
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (page != null) {
                Object html = page.handle(new Call(this, ex, new JsonObject()));
                if (html instanceof byte[]) {
                    send(ex, 200, "image/jpeg", (byte[]) html);
                } else {
                    send(ex, 200, "text/html; charset=utf-8", String.valueOf(html).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Fail | RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A plain solid square, its colour taken from the path, for any image the data names. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
