/*
 * Part of the stand-in backend (see Server): the home page computed for the position in the request
 * (merchants and communities within RADIUS, nearest first), the merchant list paged by distance, the
 * cities to pick from, the merchant search, and a page for each home item that links to no other page.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HomeApi {
    private static final String[] LISTS = {"banners", "index_cate", "top_line", "tender", "right_buttom", "merchants", "nearby"};
    private static final double RADIUS = 50_000;
    private static final int PAGE_SIZE = 10;
    private final JsonObject seed = Db.seed("home").getAsJsonObject();

    public HomeApi(Server s) {
        for (String list : LISTS) {
            for (JsonElement e : seed.getAsJsonArray(list)) {
                JsonObject item = e.getAsJsonObject();
                String id = item.get("id").getAsString();
                String title = item.get("title").getAsString();
                item.addProperty("thumb", "img/" + list + "_" + id + ".png");
                if (!item.has("link")) {
                    item.addProperty("link", "home/" + list + "/" + id);
                    s.page("home/" + list + "/" + id, call -> html(title));
                }
            }
        }
        s.page("home/hongbao", call -> html("抢红包"));
        s.api("client/v3/index", this::index);
        s.api("client/v3/index/items", call -> {
            int page = call.body().has("page") ? call.body().get("page").getAsInt() : 1;
            List<JsonObject> merchants = near(call, "merchants", Double.MAX_VALUE);
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(merchants.size(), page * PAGE_SIZE); i++) {
                items.add(merchants.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            data.addProperty("total_count", String.valueOf(merchants.size()));
            return data;
        });
        s.api("client/v3/city", call -> seed.get("cities"));
        s.api("client/v3/search", call -> {
            String keyword = call.str("keyword") == null ? "" : call.str("keyword");
            List<JsonObject> found = call.body().has("lat") ? near(call, "merchants", Double.MAX_VALUE) : absolute(call, "merchants");
            found.removeIf(m -> !m.get("title").getAsString().contains(keyword));
            return found;
        });
    }

    private Object index(Call call) throws Fail {
        if (!call.body().has("lat") || !call.body().has("lng")) {
            throw new Fail("101", "缺少定位信息");
        }
        JsonObject data = new JsonObject();
        for (String list : LISTS) {
            List<JsonObject> items = list.equals("merchants") || list.equals("nearby") ? near(call, list, RADIUS) : absolute(call, list);
            data.add(list, new Gson().toJsonTree(items));
        }
        for (String link : new String[]{"hongbao_link", "life_link", "xiaoqu_list_link"}) {
            data.addProperty(link, call.url(seed.get(link).getAsString()));
        }
        return data;
    }

    /** The items of the list, thumb and link made absolute. */
    private List<JsonObject> absolute(Call call, String list) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(list)) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("thumb", call.url(item.get("thumb").getAsString()));
            item.addProperty("link", call.url(item.get("link").getAsString()));
            items.add(item);
        }
        return items;
    }

    /** The items of the list within radius metres of the request's position, nearest first, with their distance. */
    private List<JsonObject> near(Call call, String list, double radius) {
        double lat = call.body().get("lat").getAsDouble();
        double lng = call.body().get("lng").getAsDouble();
        List<JsonObject> items = absolute(call, list);
        for (JsonObject item : items) {
            item.addProperty("distance", Math.round(distance(lat, lng, item.get("lat").getAsDouble(), item.get("lng").getAsDouble())));
        }
        items.removeIf(item -> item.get("distance").getAsDouble() > radius);
        items.sort(Comparator.comparingLong(item -> item.get("distance").getAsLong()));
        return items;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
    }

    private static String html(String title) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>" + title + "</h2></body></html>";
    }
}
