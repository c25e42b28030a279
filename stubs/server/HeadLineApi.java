/* Part of the stand-in backend (see Server): the headlines, their categories and pages, and the community page. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HeadLineApi {
    private final JsonObject seed = Db.seed("headline").getAsJsonObject();
    private final JsonArray items = seed.getAsJsonArray("items");

    public HeadLineApi(Server s) {
        s.api("client/v3/headline/items", this::items);
        s.page("headline/detail", call -> {
            JsonObject item = items.get(Integer.parseInt(call.query("id"))).getAsJsonObject();
            item.addProperty("views", String.valueOf(item.get("views").getAsInt() + 1));
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.get("dateline").getAsLong() * 1000));
            return page(item.get("title").getAsString(), "<p>" + date + " · " + item.get("views").getAsString() + "次浏览</p>");
        });
        s.page("community/mine", call -> {
            StringBuilder links = new StringBuilder();
            for (int i = 0; i < Math.min(3, items.size()); i++) {
                links.append("<p><a href=\"").append(call.url("headline/detail?id=" + i)).append("\">")
                        .append(items.get(i).getAsJsonObject().get("title").getAsString()).append("</a></p>");
            }
            return page("我的社区", links.toString());
        });
    }

    /** Category "0": the categories; any other: its items, a page at a time (an empty page past the end). */
    private Object items(Call call) {
        String cat = call.str("cat_id");
        JsonObject data = new JsonObject();
        JsonArray page = new JsonArray();
        data.add("items", page);
        if ("0".equals(cat)) {
            data.add("cat_items", seed.get("categories"));
            return data;
        }
        int size = seed.get("page_size").getAsInt();
        int wanted = Math.max(1, Integer.parseInt(call.str("page")));
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            if (item.get("cat_id").getAsString().equals(cat) && index++ / size == wanted - 1) {
                JsonObject shown = item.deepCopy();
                shown.addProperty("thumb", call.url("img/headline" + i + ".png"));
                shown.addProperty("link", call.url("headline/detail?id=" + i));
                page.add(shown);
            }
        }
        return data;
    }

    private static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + body + "</body></html>";
    }
}
