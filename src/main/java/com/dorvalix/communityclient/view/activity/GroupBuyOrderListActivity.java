/*
 * Group-buy order list with three tabs over a ViewPager, reusing the takeaway order list layout
 * and its view ids. Each page is a GroupBuyOrderPagerFragment built from its position, so page
 * order is the order type. The tabs take their titles from mTitles through the adapter.
 */
package com.dorvalix.communityclient.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.view.fragment.GroupBuyOrderPagerFragment;

/**
 * 团购订单：全部、待评价、退款三个选项卡，每页一个 GroupBuyOrderPagerFragment（页序即订单类型）。
 * 与外卖订单列表同一布局。
 */
public class GroupBuyOrderListActivity extends BaseActivity {
    /**
     * Sets both the page count and the tab titles, so adding a title here adds a page.
     */
    private final int[] mTitles = {R.string.group_buy_order_title_all,
            R.string.group_buy_order_title_wait_evaluate, R.string.group_buy_order_title_refund_money};

    @Override
    public void initView() {
        setContentView(R.layout.activity_waimai_order_list);
        ((TextView) findViewById(R.id.tv_common_head_toolbar_title)).setText("团购订单");
        findViewById(R.id.iv_common_head_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        ViewPager pager = (ViewPager) findViewById(R.id.vp_waimai_order_list);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when the page's fragment doesn't exist yet.
                // The position (0, 1 or 2) is passed on as the order type.
                return GroupBuyOrderPagerFragment.newsInstance(position);
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(mTitles[position]);
            }
        });
        // With the limit equal to the page count, every page stays alive once created, so
        // switching tabs doesn't rebuild its fragment. The adapter is set before
        // setupWithViewPager, which reads the tab titles from it.
        pager.setOffscreenPageLimit(mTitles.length);
        ((TabLayout) findViewById(R.id.tl_waimai_order_list)).setupWithViewPager(pager);
    }

    @Override
    public void initEvent() {
    }
}
