/*
 * Part of the stand-in backend (see Server): the user's group-buy orders (pages by type, detail, cancel,
 * refund) and take-out orders (pages by type, detail, complaints), from seed/orders.json. An order's
 * status: -1 cancelled, 0 unpaid, 1 paid (take-out: on its way), 2 waiting for evaluation, 3 done, 4 refunded.
 * A list's type: 0 all, 1 waiting for evaluation, 2 refunded.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class OrderApi {
    private static final int PAGE_SIZE = 5;
    private static final String[] TUAN_LABELS = {"已取消", "待付款", "待使用", "待评价", "已完成", "已退款"};
    private static final String[] WAIMAI_LABELS = {"已取消", "待付款", "配送中", "待评价", "已完成", "已退款"};
    private final JsonObject seed = Db.seed("orders").getAsJsonObject();

    public OrderApi(Server s) {
        s.api("client/v3/tuan/order/items", call -> page(call, "tuan"));
        s.api("client/v3/tuan/order/detail", call -> tuanDetail(call, order(call, "tuan")));
        s.api("client/v3/order/cancel", call -> change(call, "0", "-1", "该订单不能取消"));
        s.api("client/v3/order/refund", call -> change(call, "1", "4", "该订单不能退款"));
        s.api("client/v3/waimai/order/items", call -> page(call, "waimai"));
        s.api("client/v3/waimai/order/detail", call -> waimaiDetail(call, order(call, "waimai")));
        s.api("client/v3/waimai/order/complaint", this::complain);
        s.page("order/shop", call -> {
            JsonObject o = find(call.query("order_id"));
            return html(str(o, "shop_title"), str(o, "shop_addr"));
        });
        s.page("tuan/detail", call -> {
            JsonObject o = find(call.query("order_id"));
            return html(str(o, "title"), "团购价 ¥" + str(o, "price") + "，门市价 ¥" + str(o, "market_price"));
        });
    }

    private static String str(JsonObject o, String name) {
        return o.get(name).getAsString();
    }

    private static String html(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>";
    }

    private JsonObject find(String orderId) throws Fail {
        for (String kind : new String[]{"tuan", "waimai"}) {
            for (JsonElement e : seed.getAsJsonArray(kind)) {
                if (str(e.getAsJsonObject(), "order_id").equals(orderId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new Fail("404", "订单不存在");
    }

    /** The request user's order of this kind with the body's order_id. */
    private JsonObject order(Call call, String kind) throws Fail {
        String uid = str(call.needUser(), "id");
        for (JsonElement e : seed.getAsJsonArray(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "order_id").equals(call.str("order_id")) && str(o, "uid").equals(uid)) {
                return o;
            }
        }
        throw new Fail("404", "订单不存在");
    }

    private static String label(String kind, JsonObject o) {
        return ("tuan".equals(kind) ? TUAN_LABELS : WAIMAI_LABELS)[Integer.parseInt(str(o, "status")) + 1];
    }

    /** What the user may do with a group-buy order now: cancel it unpaid, ask a refund of an unused one. */
    private static JsonArray buttons(JsonObject o) {
        JsonArray buttons = new JsonArray();
        String status = str(o, "status");
        if ("0".equals(status) || "1".equals(status)) {
            JsonObject b = new JsonObject();
            b.addProperty("action", "0".equals(status) ? "cancel_order" : "refund_order");
            b.addProperty("title", "0".equals(status) ? "取消订单" : "申请退款");
            buttons.add(b);
        }
        return buttons;
    }

    private synchronized Object page(Call call, String kind) throws Fail {
        String uid = str(call.needUser(), "id");
        String type = call.str("type");
        String status = "1".equals(type) ? "2" : "2".equals(type) ? "4" : null;
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "uid").equals(uid) && (status == null || str(o, "status").equals(status))) {
                mine.add(o);
            }
        }
        mine.sort((a, b) -> str(b, "dateline").compareTo(str(a, "dateline")));
        int page = Integer.parseInt(call.str("page"));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
            JsonObject o = mine.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("order_id", str(o, "order_id"));
            row.addProperty("amount", str(o, "amount"));
            row.addProperty("order_status_label", label(kind, o));
            if ("tuan".equals(kind)) {
                row.addProperty("title", str(o, "title"));
                row.addProperty("photo", call.url(str(o, "photo")));
                row.addProperty("number", str(o, "number"));
                row.add("order_button", buttons(o));
            } else {
                int count = 0;
                for (JsonElement p : o.getAsJsonArray("products")) {
                    count += p.getAsJsonObject().get("number").getAsInt();
                }
                row.addProperty("title", str(o, "shop_title"));
                row.addProperty("photo", call.url(str(o, "shop_logo")));
                row.addProperty("number", String.valueOf(count));
            }
            items.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data;
    }

    private synchronized Object tuanDetail(Call call, JsonObject o) {
        JsonObject d = o.deepCopy();
        String status = str(o, "status");
        d.addProperty("photo", call.url(str(o, "photo")));
        d.addProperty("order_status_label", label("tuan", o));
        d.addProperty("ticket_status_label", "1".equals(status) ? "未使用" : "4".equals(status) ? "已退款" : "已使用");
        d.addProperty("mobile", str(call.user(), "mobile"));
        d.addProperty("shop_url", call.url("order/shop?order_id=" + str(o, "order_id")));
        d.addProperty("tuan_url", call.url("tuan/detail?order_id=" + str(o, "order_id")));
        d.addProperty("kefu_phone", str(seed, "kefu_phone"));
        d.add("order_button", buttons(o));
        return d;
    }

    /** Moves the user's group-buy order from one status to another (any other status refuses): its new label. */
    private synchronized Object change(Call call, String from, String to, String refusal) throws Fail {
        JsonObject o = order(call, "tuan");
        if (!from.equals(str(o, "status"))) {
            throw new Fail("102", refusal);
        }
        o.addProperty("status", to);
        return label("tuan", o);
    }

    private synchronized Object waimaiDetail(Call call, JsonObject o) {
        JsonObject d = o.deepCopy();
        String status = str(o, "status");
        String payType = str(o, "pay_type");
        d.addProperty("order_status_label", label("waimai", o));
        d.addProperty("pay_status_label", "0".equals(status) ? "待支付" : "4".equals(status) ? "已退款" : "已支付");
        d.addProperty("pay_type_label", "balance".equals(payType) ? "余额支付" : "wxpay".equals(payType) ? "微信支付"
                : "alipay".equals(payType) ? "支付宝支付" : "未支付");
        d.addProperty("pei_type_label", "1".equals(str(o, "pei_type")) ? "商家配送" : "平台专送");
        if (!str(o, "staff_face").isEmpty()) {
            d.addProperty("staff_face", call.url(str(o, "staff_face")));
        }
        d.addProperty("shop_url", call.url("order/shop?order_id=" + str(o, "order_id")));
        d.add("complaint", seed.get("complaint_kinds"));
        return d;
    }

    /** One complaint per order, of one of the kinds the detail offers. */
    private synchronized Object complain(Call call) throws Fail {
        JsonObject o = order(call, "waimai");
        String kind = null;
        for (JsonElement e : seed.getAsJsonArray("complaint_kinds")) {
            if (str(e.getAsJsonObject(), "id").equals(call.str("complaint_id"))) {
                kind = str(e.getAsJsonObject(), "title");
            }
        }
        if (kind == null) {
            throw new Fail("104", "请选择投诉类型");
        }
        if (o.has("complaint_id")) {
            throw new Fail("105", "您已投诉过该订单");
        }
        o.addProperty("complaint_id", call.str("complaint_id"));
        JsonObject data = new JsonObject();
        data.addProperty("order_id", str(o, "order_id"));
        data.addProperty("complaint", kind);
        return data;
    }
}
