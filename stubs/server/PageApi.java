/*
 * Part of the stand-in backend (see Server): the web pages the app opens, from seed/pages.json (path ->
 * title and HTML body; links are root-relative, buttons call the app's JH bridge). Each page tells
 * whether the KT-TOKEN cookie reached it.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class PageApi {
    public PageApi(Server s) {
        for (Map.Entry<String, JsonElement> e : Db.seed("pages").getAsJsonObject().entrySet()) {
            JsonObject page = e.getValue().getAsJsonObject();
            String title = page.get("title").getAsString();
            String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>" + title
                    + "</h2><p id=\"who\"></p>" + page.get("body").getAsString() + "<script>document.getElementById('who')"
                    + ".textContent=/KT-TOKEN=\\w+/.test(document.cookie)?'已登录':'未登录';</script></body></html>";
            s.page(e.getKey(), call -> html);
        }
    }
}
