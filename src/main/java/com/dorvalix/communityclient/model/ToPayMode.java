package com.dorvalix.communityclient.model;

/**
 * The order a web page hands to JH.app_go_pay as JSON: amount, order and the page to come back to.
 */
public class ToPayMode {
    public String need_pay;
    public String order_id;
    public String back_url;
}
