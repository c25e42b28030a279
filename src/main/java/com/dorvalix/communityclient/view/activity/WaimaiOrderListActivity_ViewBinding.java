/*
 * Connects WaimaiOrderListActivity's toolbar, tab strip and pager fields to views looked up by id,
 * and forwards back-icon clicks to the activity's onViewClicked through a debouncing listener. The
 * one-argument constructor searches the window's decor view, so the content must be set before
 * binding. unbind nulls the fields and detaches the listener, and may run only once.
 */
package com.dorvalix.communityclient.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvalix.communityclient.R;

/**
 * Binds WaimaiOrderListActivity's views by id and sends taps on the back arrow to onViewClicked.
 */
public class WaimaiOrderListActivity_ViewBinding implements Unbinder {
  private WaimaiOrderListActivity target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View backView;

  @UiThread
  public WaimaiOrderListActivity_ViewBinding(WaimaiOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaimaiOrderListActivity_ViewBinding(final WaimaiOrderListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field and method when the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_common_head_toolbar_back, "field 'mIvCommonHeadToolbarBack' and method 'onViewClicked'");
    target.mIvCommonHeadToolbarBack = Utils.castView(view, R.id.iv_common_head_toolbar_back, "field 'mIvCommonHeadToolbarBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCommonHeadToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_head_toolbar_title, "field 'mTvCommonHeadToolbarTitle'", TextView.class);
    target.mTlWaimaiOrderList = Utils.findRequiredViewAsType(source, R.id.tl_waimai_order_list, "field 'mTlWaimaiOrderList'", TabLayout.class);
    target.mVpWaimaiOrderList = Utils.findRequiredViewAsType(source, R.id.vp_waimai_order_list, "field 'mVpWaimaiOrderList'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaimaiOrderListActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCommonHeadToolbarBack = null;
    target.mTvCommonHeadToolbarTitle = null;
    target.mTlWaimaiOrderList = null;
    target.mVpWaimaiOrderList = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
