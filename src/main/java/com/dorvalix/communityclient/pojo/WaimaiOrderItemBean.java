package com.dorvalix.communityclient.pojo;

import com.dorvalix.communityclient.model.GroupBuyOrderBean;

import java.util.List;

/**
 * One page of the user's take-out orders. A row carries the same fields as a group-buy row (shop
 * logo and name as picture and title), so both lists share GroupBuyOrderViewPagerAdapter.
 */
public class WaimaiOrderItemBean {
    private List<GroupBuyOrderBean.ItemsBean> items;

    public List<GroupBuyOrderBean.ItemsBean> getItems() {
        return items;
    }
}
