/*
 * Gson fills it from the in-shop order detail answer that ToShopBuyOrderDetailModel fetches. All
 * fields are the strings sent and are read only through getters.
 */
package com.dorvalix.communityclient.pojo;

import java.util.List;

/**
 * An in-shop order as the detail screen shows it, with the action buttons its state allows.
 */
public class ToShopBuyOrderDetailBean {
    private String order_id;
    private String order_status;
    private String order_status_label;
    private String pay_status;
    private String shop_title;
    private String total_price;
    private String amount;
    private String intro;
    private String dateline;
    private String mobile;
    /**
     * Each entry's enable is a string, so a tap check compares it with "1" as text rather than as
     * a number.
     */
    private List<OrderButtonBean> order_button;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getOrder_status_label() {
        return order_status_label;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getShop_title() {
        return shop_title;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getAmount() {
        return amount;
    }

    public String getIntro() {
        return intro;
    }

    public String getDateline() {
        return dateline;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Returns null when the answer has no buttons, so callers check before looping.
     */
    public List<OrderButtonBean> getOrder_button() {
        return order_button;
    }

    /** One action: its title, action name, "1" when it may be tapped, and the page it opens if any. */
    public static class OrderButtonBean {
        /**
         * There are no setters, so a button's values come only from the parsed JSON.
         */
        private String title;
        private String action;
        private String enable;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getAction() {
            return action;
        }

        public String getEnable() {
            return enable;
        }

        public String getLink() {
            return link;
        }
    }
}
