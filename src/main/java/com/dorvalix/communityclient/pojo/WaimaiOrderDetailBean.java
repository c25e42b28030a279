/*
 * Gson fills it from the take-out order detail answer that WaimaiOrderDetailModel fetches. Each
 * value stays the string that was sent, and fields are read only through getters. The two nested
 * classes hold the dish rows and the complaint choices.
 */
package com.dorvalix.communityclient.pojo;

import java.util.List;

/**
 * One take-out order: state, courier, shop, dishes, amounts, receiver and the complaint kinds the
 * user may send. Times are in seconds; pay_ltime is what is left to pay an unpaid order.
 */
public class WaimaiOrderDetailBean {
    private String order_id;
    private String order_status_label;
    private String pay_status_label;
    /**
     * A countdown must parse this first; a missing key leaves null, not zero.
     */
    private String pay_ltime;
    private String staff_name;
    private String staff_face;
    private String staff_mobile;
    private String shop_title;
    private String shop_addr;
    private String shop_mobile;
    private String shop_url;
    /**
     * Each dish carries its own title, number and price. The order totals below are separate
     * fields sent by the server, not sums made here.
     */
    private List<ProductBean> products;
    /**
     * The fees and discounts are kept as separate strings. This class does no arithmetic, so
     * nothing checks amount against them.
     */
    private String package_price;
    private String freight;
    private String first_youhui;
    private String order_youhui;
    private String coupon;
    private String hongbao;
    private String amount;
    private String pei_time;
    private String pei_type_label;
    private String contact;
    private String mobile;
    private String addr;
    /**
     * In seconds as text, so formatting needs a parse to a long first.
     */
    private String dateline;
    private String pay_type_label;
    private String intro;
    /**
     * A list of kinds, each with an id and a title; it is null when the answer has none.
     */
    private List<ComplaintBean> complaint;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_status_label() {
        return order_status_label;
    }

    public String getPay_status_label() {
        return pay_status_label;
    }

    public String getPay_ltime() {
        return pay_ltime;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public String getStaff_face() {
        return staff_face;
    }

    public String getStaff_mobile() {
        return staff_mobile;
    }

    public String getShop_title() {
        return shop_title;
    }

    public String getShop_addr() {
        return shop_addr;
    }

    public String getShop_mobile() {
        return shop_mobile;
    }

    public String getShop_url() {
        return shop_url;
    }

    /**
     * Returns the parsed list itself, or null when absent.
     */
    public List<ProductBean> getProducts() {
        return products;
    }

    public String getPackage_price() {
        return package_price;
    }

    public String getFreight() {
        return freight;
    }

    public String getFirst_youhui() {
        return first_youhui;
    }

    public String getOrder_youhui() {
        return order_youhui;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getHongbao() {
        return hongbao;
    }

    public String getAmount() {
        return amount;
    }

    public String getPei_time() {
        return pei_time;
    }

    public String getPei_type_label() {
        return pei_type_label;
    }

    public String getContact() {
        return contact;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddr() {
        return addr;
    }

    public String getDateline() {
        return dateline;
    }

    public String getPay_type_label() {
        return pay_type_label;
    }

    public String getIntro() {
        return intro;
    }

    public List<ComplaintBean> getComplaint() {
        return complaint;
    }

    /**
     * One dish line. Number and price are strings as sent, so a row total needs both parsed.
     */
    public static class ProductBean {
        private String title;
        private String number;
        private String price;

        public String getTitle() {
            return title;
        }

        public String getNumber() {
            return number;
        }

        public String getPrice() {
            return price;
        }
    }

    /** A kind of complaint about the order. */
    public static class ComplaintBean {
        /**
         * Gson fills id and title by key name.
         */
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
