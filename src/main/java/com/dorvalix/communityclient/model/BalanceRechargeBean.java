package com.dorvalix.communityclient.model;

import java.util.List;

/**
 * The balance and the recharge options: pay an amount, get the gift on top.
 */
public class BalanceRechargeBean {
    public String money;
    public List<ItemsBean> items;

    public static class ItemsBean {
        public String amount;
        public String give;
    }
}
