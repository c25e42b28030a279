/*
 * Connects ToShopBuyOrderDetailActivity's view fields to views looked up by id in a source view,
 * and makes the toolbar back icon forward clicks to the activity's onViewClicked. The one-argument
 * constructor searches the window's decor view, so the activity's content must already be set.
 * unbind nulls the same fields, detaches the listener and drops the target. It may be called only
 * once; a second call throws.
 */
package com.dorvalix.communityclient.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvalix.communityclient.R;

/**
 * Binds the views of ToShopBuyOrderDetailActivity and sends back-button clicks to onViewClicked;
 * unbind undoes both.
 */
public class ToShopBuyOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private ToShopBuyOrderDetailActivity target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View toolbarBackView;

  @UiThread
  public ToShopBuyOrderDetailActivity_ViewBinding(ToShopBuyOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToShopBuyOrderDetailActivity_ViewBinding(final ToShopBuyOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookup fails with an error naming the quoted field when the id is
    // missing or the view has another type.
    target.mTvCommonHeadToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_head_toolbar_title, "field 'mTvCommonHeadToolbarTitle'", TextView.class);
    // Looked up as a plain View first because this view is both a field and a click source, and
    // both are named in the error text.
    view = Utils.findRequiredView(source, R.id.iv_common_head_toolbar_back, "field 'mIvCommonHeadToolbarBack' and method 'onViewClicked'");
    target.mIvCommonHeadToolbarBack = Utils.castView(view, R.id.iv_common_head_toolbar_back, "field 'mIvCommonHeadToolbarBack'", ImageView.class);
    toolbarBackView = view;
    // Butter Knife's debouncing listener swallows rapid repeat taps, so one quick double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvToShopBuyOrderDetailPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_to_shop_buy_order_detail_pay_status, "field 'mTvToShopBuyOrderDetailPayStatus'", TextView.class);
    target.mTvToShopBuyOrderDetailShopName = Utils.findRequiredViewAsType(source, R.id.tv_to_shop_buy_order_detail_shop_name, "field 'mTvToShopBuyOrderDetailShopName'", TextView.class);
    target.mTvToShopBuyOrderDetailTakeAmount = Utils.findRequiredViewAsType(source, R.id.tv_to_shop_buy_order_detail_take_amount, "field 'mTvToShopBuyOrderDetailTakeAmount'", TextView.class);
    target.mTvToShopBuyOrderDetailPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_to_shop_buy_order_detail_pay_amount, "field 'mTvToShopBuyOrderDetailPayAmount'", TextView.class);
    target.mTvToShopBuyOrderDetailOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_to_shop_buy_order_detail_order_no, "field 'mTvToShopBuyOrderDetailOrderNo'", TextView.class);
    target.mTvToShopBuyOrderDetailOfferInfo = Utils.findRequiredViewAsType(source, R.id.tv_to_shop_buy_order_detail_offer_info, "field 'mTvToShopBuyOrderDetailOfferInfo'", TextView.class);
    target.mTvToShopBuyOrderDetailTakeTime = Utils.findRequiredViewAsType(source, R.id.tv_to_shop_buy_order_detail_take_time, "field 'mTvToShopBuyOrderDetailTakeTime'", TextView.class);
    target.mTvToShopBuyOrderDetailTelNo = Utils.findRequiredViewAsType(source, R.id.tv_to_shop_buy_order_detail_tel_no, "field 'mTvToShopBuyOrderDetailTelNo'", TextView.class);
    target.mLlToShopBuyOrderDetailBtn = Utils.findRequiredViewAsType(source, R.id.ll_to_shop_buy_order_detail_btn, "field 'mLlToShopBuyOrderDetailBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToShopBuyOrderDetailActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the cleared state is recorded before anything else changes.
    this.target = null;

    target.mTvCommonHeadToolbarTitle = null;
    target.mIvCommonHeadToolbarBack = null;
    target.mTvToShopBuyOrderDetailPayStatus = null;
    target.mTvToShopBuyOrderDetailShopName = null;
    target.mTvToShopBuyOrderDetailTakeAmount = null;
    target.mTvToShopBuyOrderDetailPayAmount = null;
    target.mTvToShopBuyOrderDetailOrderNo = null;
    target.mTvToShopBuyOrderDetailOfferInfo = null;
    target.mTvToShopBuyOrderDetailTakeTime = null;
    target.mTvToShopBuyOrderDetailTelNo = null;
    target.mLlToShopBuyOrderDetailBtn = null;

    // Detaching the listener stops the back view from holding a reference to the activity through
    // the anonymous class.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
