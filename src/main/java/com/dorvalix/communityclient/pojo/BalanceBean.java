package com.dorvalix.communityclient.pojo;

import com.dorvalix.communityclient.model.Data;

import java.util.List;

/**
 * The user's balance and its records, newest first.
 */
public class BalanceBean {
    private String money;
    private List<Data> items;

    public String getMoney() {
        return money;
    }

    public List<Data> getItems() {
        return items;
    }
}
