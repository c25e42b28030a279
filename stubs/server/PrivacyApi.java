/* Part of the stand-in backend (see Server): the protocol links of the login screen and their pages. */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

public class PrivacyApi {
    public PrivacyApi(Server s) {
        Map<String, String> paths = new LinkedHashMap<>();
        paths.put("privacy_protocol", "magic/page/privacy_protocol");
        paths.put("privacy_policy", "magic/page/privacy_policy");
        paths.put("protocol", "magic/page/protocol");
        s.api("magic/privacy", call -> paths);
        String[][] pages = {{"privacy_protocol", "隐私协议"}, {"privacy_policy", "隐私政策"}, {"protocol", "用户协议"}};
        for (String[] page : pages) {
            s.page(paths.get(page[0]), call -> "<html><body><h1>" + page[1] + "</h1><p>本应用按" + page[1] + "使用你的信息。</p></body></html>");
        }
    }
}
