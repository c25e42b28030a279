/*
 * Part of the stand-in backend (see Server): each user's balance (the money field of Db.users) and its records,
 * recharge through the payment providers (Billing) and payment of orders by balance or provider. The payable
 * orders come from seed/balance.json, with a page per order whose button calls JH.app_go_pay.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class BalanceApi {
    private final JsonObject records;
    private final JsonArray options;
    private final Map<String, JsonObject> orders = new HashMap<>();
    private int payOrders;

    public BalanceApi(Server s) {
        JsonObject seed = Db.seed("balance").getAsJsonObject();
        records = seed.getAsJsonObject("records");
        options = seed.getAsJsonArray("options");
        for (JsonElement order : seed.getAsJsonArray("orders")) {
            orders.put(order.getAsJsonObject().get("order_id").getAsString(), order.getAsJsonObject());
        }
        Billing.answerPaid = false;
        s.api("client/v3/member/balance", call -> {
            JsonObject user = call.needUser();
            JsonObject data = new JsonObject();
            data.add("money", user.get("money"));
            data.add("items", records(user));
            return data;
        });
        s.api("client/v3/member/recharge/info", call -> {
            JsonObject data = new JsonObject();
            data.add("money", call.needUser().get("money"));
            data.add("items", options);
            return data;
        });
        s.api("client/v3/member/recharge", call -> {
            JsonObject user = call.needUser();
            BigDecimal amount = amount(call.str("amount"));
            String id = "R" + (++payOrders);
            boolean paid = Billing.charge(call.str("code"), id, amount.toPlainString());
            if (paid) {
                BigDecimal give = BigDecimal.ZERO;
                for (JsonElement option : options) {
                    if (new BigDecimal(option.getAsJsonObject().get("amount").getAsString()).compareTo(amount) == 0) {
                        give = new BigDecimal(option.getAsJsonObject().get("give").getAsString());
                    }
                }
                change(user, "余额充值", amount.add(give));
            }
            return payOrder(id, amount, paid, user);
        });
        s.api("client/v3/payment/order", call -> {
            JsonObject user = call.needUser();
            JsonObject order = orders.get(String.valueOf(call.str("order_id")));
            if (order == null || !order.get("uid").equals(user.get("id"))) {
                throw new Fail("104", "订单不存在");
            }
            if ("1".equals(order.get("pay_status").getAsString())) {
                throw new Fail("105", "订单已支付");
            }
            BigDecimal amount = new BigDecimal(order.get("amount").getAsString());
            boolean paid;
            if ("money".equals(call.str("code"))) {
                if (new BigDecimal(user.get("money").getAsString()).compareTo(amount) < 0) {
                    throw new Fail("102", "余额不足");
                }
                change(user, "订单支付 " + order.get("title").getAsString(), amount.negate());
                paid = true;
            } else {
                paid = Billing.charge(call.str("code"), order.get("order_id").getAsString(), amount.toPlainString());
            }
            if (paid) {
                order.addProperty("pay_status", "1");
            }
            return payOrder(order.get("order_id").getAsString(), amount, paid, user);
        });
        s.page("pay/order", call -> {
            JsonObject order = orders.get(String.valueOf(call.query("order_id")));
            if (order == null) {
                return "<html><body>订单不存在</body></html>";
            }
            JsonObject pay = new JsonObject();
            pay.add("need_pay", order.get("amount"));
            pay.add("order_id", order.get("order_id"));
            pay.addProperty("back_url", call.url("pay/order?order_id=" + order.get("order_id").getAsString()));
            boolean paid = "1".equals(order.get("pay_status").getAsString());
            return "<html><head><meta charset=\"utf-8\"></head><body><h2>" + order.get("title").getAsString()
                    + "</h2><p>金额：¥" + order.get("amount").getAsString() + "</p><p id=\"status\">" + (paid ? "已支付" : "待支付")
                    + "</p>" + (paid ? "" : "<button onclick='JH.app_go_pay(JSON.stringify(" + pay + "))'>去支付</button>")
                    + "</body></html>";
        });
    }

    private JsonArray records(JsonObject user) {
        String uid = user.get("id").getAsString();
        if (!records.has(uid)) {
            records.add(uid, new JsonArray());
        }
        return records.getAsJsonArray(uid);
    }

    /** Adds the signed amount to the user's balance, newest record first. */
    private void change(JsonObject user, String intro, BigDecimal number) {
        user.addProperty("money", new BigDecimal(user.get("money").getAsString()).add(number).setScale(2).toPlainString());
        JsonObject record = new JsonObject();
        record.addProperty("intro", intro);
        record.addProperty("number", number.setScale(2).toPlainString());
        record.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
        JsonArray list = records(user);
        JsonArray newest = new JsonArray();
        newest.add(record);
        newest.addAll(list);
        records.add(user.get("id").getAsString(), newest);
    }

    /** An amount the user typed: positive, in fen at most. */
    private static BigDecimal amount(String text) throws Fail {
        try {
            BigDecimal amount = new BigDecimal(text);
            if (amount.signum() > 0 && amount.scale() <= 2) {
                return amount;
            }
        } catch (RuntimeException e) {
            // not a number: answered below
        }
        throw new Fail("101", "请输入正确的金额");
    }

    private static JsonObject payOrder(String id, BigDecimal amount, boolean paid, JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("order_id", id);
        data.addProperty("amount", amount.toPlainString());
        data.addProperty("pay_status", paid ? "1" : "0");
        data.add("money", user.get("money"));
        return data;
    }
}
