/*
 * Shows takeaway orders as three swipeable tabs and closes from the toolbar back arrow. onCreate
 * inflates the layout and binds the views, then gives a WaimaiOrderListAdapter to the ViewPager
 * and links the TabLayout to it.
 */
package com.dorvalix.communityclient.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.view.adapter.WaimaiOrderListAdapter;

/**
 * Description: 外卖订单列表
 */

public class WaimaiOrderListActivity extends BaseActivity {

    @BindView(R.id.iv_common_head_toolbar_back)
    ImageView mIvCommonHeadToolbarBack;
    @BindView(R.id.tv_common_head_toolbar_title)
    TextView mTvCommonHeadToolbarTitle;
    @BindView(R.id.tl_waimai_order_list)
    TabLayout mTlWaimaiOrderList;
    @BindView(R.id.vp_waimai_order_list)
    ViewPager mVpWaimaiOrderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waimai_order_list);
        ButterKnife.bind(this);
        // The three tab titles reuse group-buy strings, and the adapter is built from this array.
        String[] tabTitles = {getResources().getString(R.string.group_buy_order_title_all),
                getResources().getString(R.string.group_buy_order_title_wait_evaluate),
                getResources().getString(R.string.group_buy_order_title_refund_money)};
        mVpWaimaiOrderList.setAdapter(new WaimaiOrderListAdapter(getSupportFragmentManager(), tabTitles));
        // Must follow setAdapter, because the TabLayout builds its tabs from the pager adapter's
        // titles.
        mTlWaimaiOrderList.setupWithViewPager(mVpWaimaiOrderList);

        // The toolbar title is a literal here rather than a string resource.
        mTvCommonHeadToolbarTitle.setText("外卖单");
        // A limit of 3 is at least the page count minus one, so all three tab pages stay created
        // while switching tabs.
        mVpWaimaiOrderList.setOffscreenPageLimit(3);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @OnClick(R.id.iv_common_head_toolbar_back)
    public void onViewClicked(View view) {
        // Only the back arrow is bound to this handler, so every click that reaches it finishes
        // the activity.
        switch (view.getId()) {
            case R.id.iv_common_head_toolbar_back:
                finish();
                break;
        }
    }
}
