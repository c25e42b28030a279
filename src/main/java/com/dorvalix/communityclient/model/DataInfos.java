package com.dorvalix.communityclient.model;

/**
 * A pay order after the payment request: pay_status "1" when paid, and the balance left.
 */
public class DataInfos {
    public String order_id;
    public String amount;
    public String pay_status;
    public String money;
}
