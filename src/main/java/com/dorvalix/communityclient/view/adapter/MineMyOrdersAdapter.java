/*
 * Shows the my-orders entries with the order row layout and reuses MineFunctionsItemAdapter's
 * binding; setDataList narrows the accepted list to OrderGroupBean entries.
 */
package com.dorvalix.communityclient.view.adapter;

import android.content.Context;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.pojo.MineBean;

import java.util.List;

/**
 * 我的订单宫格：点一项按它的链接跳转
 */
public class MineMyOrdersAdapter extends MineFunctionsItemAdapter {

    public MineMyOrdersAdapter(Context context) {
        super(context, R.layout.item_mine_order);
    }

    public void setDataList(List<MineBean.OrderGroupBean> data) {
        setFunctionListData(data);
    }
}
