/*
 * Part of the stand-in backend (see Server): in-shop orders (detail with the buttons their state allows,
 * evaluation, the coupon code and refund pages) and the shared vegetable fields, from seed/shop.json.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class ShopApi {
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Map<String, JsonObject> farmers = new HashMap<>();

    public ShopApi(Server s) {
        JsonObject seed = Db.seed("shop").getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            orders.put(e.getAsJsonObject().get("order_id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("farmers")) {
            farmers.put(e.getAsJsonObject().get("farmer_id").getAsString(), e.getAsJsonObject());
        }
        s.api("client/v3/shop/order/detail", call -> {
            JsonObject order = order(call).deepCopy();
            order.remove("comment");
            order.remove("code");
            order.add("order_button", buttons(call, order));
            return order;
        });
        s.api("client/v3/shop/order/comment", call -> {
            JsonObject order = order(call);
            if (!"8".equals(order.get("order_status").getAsString()) || order.has("comment")) {
                throw new Fail("106", "该订单不能评价");
            }
            int score = call.body().has("score") ? call.body().get("score").getAsInt() : 0;
            if (score < 1 || score > 5) {
                throw new Fail("101", "请为本次消费评分");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("score", score);
            comment.addProperty("content", String.valueOf(call.str("content")));
            comment.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
            order.add("comment", comment);
            return comment;
        });
        s.api("client/v3/shop/order/comment/detail", call -> {
            JsonObject order = order(call);
            if (!order.has("comment")) {
                throw new Fail("107", "该订单还没有评价");
            }
            return order.get("comment");
        });
        s.page("shop/order/code", call -> {
            JsonObject order = orders.get(String.valueOf(call.query("order_id")));
            return "<html><head><meta charset=\"utf-8\"></head><body><h2>券码</h2><p>"
                    + (order == null ? "订单不存在" : order.get("code").getAsString()) + "</p></body></html>";
        });
        s.page("shop/order/refund", call -> {
            JsonObject order = orders.get(String.valueOf(call.query("order_id")));
            return "<html><head><meta charset=\"utf-8\"></head><body><h2>钱款去向</h2><p>"
                    + (order == null ? "订单不存在" : "¥" + order.get("amount").getAsString() + " 已原路退回您的支付账户")
                    + "</p></body></html>";
        });
        s.api("client/v3/farmer/detail", call -> {
            String id = call.str("farmer_id");
            if (id == null) {
                throw new Fail("101", "缺少菜地编号");
            }
            JsonObject farmer = farmers.get(id);
            if (farmer == null) {
                throw new Fail("108", "菜地不存在");
            }
            JsonObject detail = farmer.deepCopy();
            detail.addProperty("banner", call.url(farmer.get("banner").getAsString()));
            detail.addProperty("link", call.url(farmer.get("link").getAsString()));
            JsonObject data = new JsonObject();
            data.add("detail", detail);
            return data;
        });
        s.page("farmer/claim", call -> "<html><head><meta charset=\"utf-8\"></head><body><h2>认领菜地</h2><p>"
                + (farmers.containsKey(call.query("farmer_id")) ? farmers.get(call.query("farmer_id")).get("title").getAsString()
                + "：请到园区服务台办理认领" : "菜地不存在") + "</p></body></html>");
    }

    /** The user's order named by order_id. */
    private JsonObject order(Call call) throws Fail {
        JsonObject user = call.needUser();
        JsonObject order = orders.get(String.valueOf(call.str("order_id")));
        if (order == null || !order.get("uid").equals(user.get("id"))) {
            throw new Fail("104", "订单不存在");
        }
        return order;
    }

    /** The label and the actions of the order's state. */
    private JsonArray buttons(Call call, JsonObject order) {
        String status = order.get("order_status").getAsString();
        String id = order.get("order_id").getAsString();
        JsonArray buttons = new JsonArray();
        if ("1".equals(status)) {
            order.addProperty("order_status_label", "待消费");
            buttons.add(button("查看券码", "view_code", "1", call.url("shop/order/code?order_id=" + id)));
        } else if ("8".equals(status)) {
            order.addProperty("order_status_label", "已完成");
            boolean commented = orders.get(id).has("comment");
            buttons.add(commented ? button("查看评价", "view_comment", "1", null) : button("去评价", "comment_order", "1", null));
        } else if ("1".equals(order.get("pay_status").getAsString())) {
            order.addProperty("order_status_label", "已退款");
            buttons.add(button("钱款去向", "money_direction", "1", call.url("shop/order/refund?order_id=" + id)));
        } else {
            order.addProperty("order_status_label", "已取消");
            buttons.add(button("再来一单", "again_order", "0", null));
        }
        return buttons;
    }

    private static JsonObject button(String title, String action, String enable, String link) {
        JsonObject button = new JsonObject();
        button.addProperty("title", title);
        button.addProperty("action", action);
        button.addProperty("enable", enable);
        button.addProperty("link", link);
        return button;
    }
}
