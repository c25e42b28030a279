/*
 * Holds one page of group-buy orders as read from the server. Each order has its id, title, photo,
 * quantity, amount, status label and the buttons it allows. Fields have getters but no setters, so
 * their values come only from the parsed reply.
 */
package com.dorvalix.communityclient.model;

import java.util.List;

/**
 * One page of the user's group-buy orders.
 */
public class GroupBuyOrderBean {
    /**
     * Stays null unless the reply filled it, so check it before iterating.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String order_id;
        private String title;
        private String photo;
        /**
         * number and amount stay as the server's strings and are not parsed.
         */
        private String number;
        private String amount;
        private String order_status_label;
        /**
         * Null unless the reply lists buttons for this order.
         */
        private List<ButtonBean> order_button;

        public String getOrder_id() {
            return order_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPhoto() {
            return photo;
        }

        public String getNumber() {
            return number;
        }

        public String getAmount() {
            return amount;
        }

        public String getOrder_status_label() {
            return order_status_label;
        }

        public List<ButtonBean> getOrder_button() {
            return order_button;
        }
    }

    /**
     * An action the order allows now, e.g. cancel_order or refund_order, with its title.
     */
    public static class ButtonBean {
        private String title;
        private String action;

        public String getTitle() {
            return title;
        }

        public String getAction() {
            return action;
        }
    }
}
