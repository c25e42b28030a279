/*
 * Gson builds it from the group-buy order detail answer. Every value stays the String that was
 * sent, so readers parse amounts and times themselves. There are only getters, no setters.
 */
package com.dorvalix.communityclient.pojo;

import com.dorvalix.communityclient.model.GroupBuyOrderBean;

import java.util.List;

/**
 * One group-buy order: the deal, its ticket, the shop and the amounts. Times are in seconds.
 */
public class GroupBuyOrderDetailBean {
    /**
     * Field names must match the JSON keys exactly, underscores included, since no SerializedName
     * is used. A renamed field is simply left null after parsing.
     */
    private String order_id;
    private String order_status_label;
    private String title;
    private String photo;
    private String price;
    private String market_price;
    private String ltime;
    private String ticket_number;
    private String ticket_status_label;
    private String shop_title;
    private String shop_addr;
    private String shop_phone;
    /**
     * The coordinates stay strings, so a map or distance use must parse them and must cope with
     * null when the key is absent.
     */
    private String shop_lat;
    private String shop_lng;
    private String shop_url;
    private String tuan_url;
    private String kefu_phone;
    private String dateline;
    private String mobile;
    private String number;
    private String coupon;
    private String hongbao;
    private String total_price;
    private String amount;
    /**
     * Reuses the group-buy list's ButtonBean type, so this detail and the list share one button
     * shape.
     */
    private List<GroupBuyOrderBean.ButtonBean> order_button;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_status_label() {
        return order_status_label;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPrice() {
        return price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getLtime() {
        return ltime;
    }

    public String getTicket_number() {
        return ticket_number;
    }

    public String getTicket_status_label() {
        return ticket_status_label;
    }

    public String getShop_title() {
        return shop_title;
    }

    public String getShop_addr() {
        return shop_addr;
    }

    public String getShop_phone() {
        return shop_phone;
    }

    public String getShop_lat() {
        return shop_lat;
    }

    public String getShop_lng() {
        return shop_lng;
    }

    public String getShop_url() {
        return shop_url;
    }

    public String getTuan_url() {
        return tuan_url;
    }

    public String getKefu_phone() {
        return kefu_phone;
    }

    public String getDateline() {
        return dateline;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNumber() {
        return number;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getHongbao() {
        return hongbao;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Returns the parsed list itself, or null when the answer had no order_button, so callers
     * check before iterating.
     */
    public List<GroupBuyOrderBean.ButtonBean> getOrder_button() {
        return order_button;
    }
}
