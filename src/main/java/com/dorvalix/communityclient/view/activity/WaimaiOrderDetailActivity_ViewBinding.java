/*
 * Connects a WaimaiOrderDetailActivity to the views in its layout, and later removes those links.
 * The constructor looks up each required view under a root view, casts it to the type of the
 * matching activity field and stores it there. For ten clickable views it also installs a
 * debouncing click listener that forwards to the activity's onViewClicked, and keeps that view in
 * a private field of this class. unbind reverses all of this: it nulls every activity field,
 * detaches each stored listener and clears the target, so it can succeed only once per binding.
 */
package com.dorvalix.communityclient.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvalix.communityclient.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the activity and the clicked views between the constructor and unbind, the two calls that
 * bracket a binding's life.
 */
public class WaimaiOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it becomes null after unbind, which is how a second
   * unbind call is detected.
   */
  private WaimaiOrderDetailActivity target;

  /**
   * Clickable views are kept here because unbind nulls the activity fields before it removes
   * listeners, so it still needs its own reference to reach each view.
   */
  private View view2131297019;

  private View view2131296385;

  private View view2131296916;

  private View view2131297018;

  private View view2131298274;

  private View view2131297020;

  private View view2131297631;

  private View view2131297016;

  private View view2131297017;

  private View view2131297136;

  @UiThread
  public WaimaiOrderDetailActivity_ViewBinding(WaimaiOrderDetailActivity target) {
    // Uses the window's decor view as the search root, so every id must already be in the inflated
    // content; calling this before setContentView makes the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaimaiOrderDetailActivity_ViewBinding(final WaimaiOrderDetailActivity target, View source) {
    // Stored first so unbind can reach the activity; the assignments below write straight into the
    // activity's non-private fields.
    this.target = target;

    // Reused holder for each clickable view while it is cast into its field and given a listener.
    View view;
    // Views without a listener use findRequiredViewAsType, which finds and casts in one call.
    target.mTvWaimaiOrderDetailStatus = Utils.findRequiredViewAsType(source, R.id.tv_waimai_order_detail_status, "field 'mTvWaimaiOrderDetailStatus'", TextView.class);
    // A view with a listener is first looked up untyped because it is used twice, once for the
    // field cast and once for the listener; the description names both field and method so an
    // error message points at both.
    view = Utils.findRequiredView(source, R.id.iv_waimai_order_detail_staff_icon, "field 'mIvWaimaiOrderDetailStaffIcon' and method 'onViewClicked'");
    target.mIvWaimaiOrderDetailStaffIcon = Utils.castView(view, R.id.iv_waimai_order_detail_staff_icon, "field 'mIvWaimaiOrderDetailStaffIcon'", CircleImageView.class);
    // Saved so unbind can remove this listener again.
    view2131297019 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run its
    // pending re-enable, so a double tap calls onViewClicked once. Its flag is shared by all such
    // listeners, so two different views tapped at once also produce a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through so the one shared handler can branch on its id.
        target.onViewClicked(clicked);
      }
    });
    // Bound as a field only; unlike the call-staff-or-biz icon, this one gets no click listener
    // here.
    target.mIvWaimaiOrderDetailCallStaff = Utils.findRequiredViewAsType(source, R.id.iv_waimai_order_detail_call_staff, "field 'mIvWaimaiOrderDetailCallStaff'", ImageView.class);
    target.mRvWaimaiOrderDetailOrderInfo = Utils.findRequiredViewAsType(source, R.id.rv_waimai_order_detail_order_info, "field 'mRvWaimaiOrderDetailOrderInfo'", RecyclerView.class);
    // Follows the same pattern as the staff icon: find, cast into the field, then keep the view
    // for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_waimai_order_detail_onemore_order, "field 'mBtnWaimaiOrderDetailOnemoreOrder' and method 'onViewClicked'");
    target.mBtnWaimaiOrderDetailOnemoreOrder = Utils.castView(view, R.id.btn_waimai_order_detail_onemore_order, "field 'mBtnWaimaiOrderDetailOnemoreOrder'", Button.class);
    view2131296385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvWaimaiOrderDetailRealPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_waimai_order_detail_real_pay_price, "field 'mTvWaimaiOrderDetailRealPayPrice'", TextView.class);
    target.mTvWaimaiOrderDetailReceiveTime = Utils.findRequiredViewAsType(source, R.id.tv_waimai_order_detail_receive_time, "field 'mTvWaimaiOrderDetailReceiveTime'", TextView.class);
    target.mTvWaimaiOrderDetailReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_waimai_order_detail_receiver_name, "field 'mTvWaimaiOrderDetailReceiverName'", TextView.class);
    target.mTvWaimaiOrderDetailReceiverPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_waimai_order_detail_receiver_phone_num, "field 'mTvWaimaiOrderDetailReceiverPhoneNum'", TextView.class);
    target.mTvWaimaiOrderDetailReceiverAddress = Utils.findRequiredViewAsType(source, R.id.tv_waimai_order_detail_receiver_address, "field 'mTvWaimaiOrderDetailReceiverAddress'", TextView.class);
    target.mTvWaimaiOrderDetailPeisongWay = Utils.findRequiredViewAsType(source, R.id.tv_waimai_order_detail_peisong_way, "field 'mTvWaimaiOrderDetailPeisongWay'", TextView.class);
    target.mTvWaimaiOrderDetailOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_waimai_order_detail_order_num, "field 'mTvWaimaiOrderDetailOrderNum'", TextView.class);
    target.mTvWaimaiOrderDetailOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_waimai_order_detail_order_time, "field 'mTvWaimaiOrderDetailOrderTime'", TextView.class);
    target.mTvWaimaiOrderDetailPayWay = Utils.findRequiredViewAsType(source, R.id.tv_waimai_order_detail_pay_way, "field 'mTvWaimaiOrderDetailPayWay'", TextView.class);
    target.mTvWaimaiOrderDetailOrderNoteInfo = Utils.findRequiredViewAsType(source, R.id.tv_waimai_order_detail_order_note_info, "field 'mTvWaimaiOrderDetailOrderNoteInfo'", TextView.class);
    target.mFlWaimaiOrderDetailMap = Utils.findRequiredViewAsType(source, R.id.fl_waimai_order_detail_map, "field 'mFlWaimaiOrderDetailMap'", FrameLayout.class);
    // The back arrow uses the shared toolbar id that WaimaiOrderListActivity also binds; here its
    // click goes to the same onViewClicked as the order buttons.
    view = Utils.findRequiredView(source, R.id.iv_common_head_toolbar_back, "field 'mIvCommonHeadToolbarBack' and method 'onViewClicked'");
    target.mIvCommonHeadToolbarBack = Utils.castView(view, R.id.iv_common_head_toolbar_back, "field 'mIvCommonHeadToolbarBack'", ImageView.class);
    view2131296916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvCommonHeadToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_head_toolbar_title, "field 'mTvCommonHeadToolbarTitle'", TextView.class);
    target.scWaimaiOrderDetail = Utils.findRequiredViewAsType(source, R.id.sc_waimai_order_detail, "field 'scWaimaiOrderDetail'", ScrollView.class);
    target.mRlWaimaiOrderDetailStaffInfo = Utils.findRequiredViewAsType(source, R.id.rl_waimai_order_detail_staff_info, "field 'mRlWaimaiOrderDetailStaffInfo'", RelativeLayout.class);
    target.mTvWaimaiOrderDetailShopInfo = Utils.findRequiredViewAsType(source, R.id.tv_waimai_order_detail_shop_info, "field 'mTvWaimaiOrderDetailShopInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_waimai_order_detail_shop_back_forward, "field 'mIvWaimaiOrderDetailShopBackForward' and method 'onViewClicked'");
    target.mIvWaimaiOrderDetailShopBackForward = Utils.castView(view, R.id.iv_waimai_order_detail_shop_back_forward, "field 'mIvWaimaiOrderDetailShopBackForward'", ImageView.class);
    view2131297018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // A plain TextView also gets a listener; setOnClickListener makes a view clickable even when
    // the layout did not.
    view = Utils.findRequiredView(source, R.id.tv_waimai_order_detail_shop_addr, "field 'mTvWaimaiOrderDetailShopAddr' and method 'onViewClicked'");
    target.mTvWaimaiOrderDetailShopAddr = Utils.castView(view, R.id.tv_waimai_order_detail_shop_addr, "field 'mTvWaimaiOrderDetailShopAddr'", TextView.class);
    view2131298274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvWaimaiOrderDetailPackagePrice = Utils.findRequiredViewAsType(source, R.id.tv_waimai_order_detail_package_price, "field 'mTvWaimaiOrderDetailPackagePrice'", TextView.class);
    target.mTvWaimaiOrderDetailPeisongPrice = Utils.findRequiredViewAsType(source, R.id.tv_waimai_order_detail_peisong_price, "field 'mTvWaimaiOrderDetailPeisongPrice'", TextView.class);
    target.mTvWaimaiOrderDetailFirstYouhui = Utils.findRequiredViewAsType(source, R.id.tv_waimai_order_detail_first_youhui, "field 'mTvWaimaiOrderDetailFirstYouhui'", TextView.class);
    target.mTvWaimaiOrderDetailOrderYouhui = Utils.findRequiredViewAsType(source, R.id.tv_waimai_order_detail_order_youhui, "field 'mTvWaimaiOrderDetailOrderYouhui'", TextView.class);
    target.mTvWaimaiOrderDetailCoupon = Utils.findRequiredViewAsType(source, R.id.tv_waimai_order_detail_coupon, "field 'mTvWaimaiOrderDetailCoupon'", TextView.class);
    target.mTvWaimaiOrderDetailHongbao = Utils.findRequiredViewAsType(source, R.id.tv_waimai_order_detail_hongbao, "field 'mTvWaimaiOrderDetailHongbao'", TextView.class);
    target.mLlWaimaiOrderDetailPeisongWay = Utils.findRequiredViewAsType(source, R.id.ll_waimai_order_detail_peisong_way, "field 'mLlWaimaiOrderDetailPeisongWay'", LinearLayout.class);
    target.mLlWaimaiOrderDetailBtn = Utils.findRequiredViewAsType(source, R.id.ll_waimai_order_detail_btn, "field 'mLlWaimaiOrderDetailBtn'", LinearLayout.class);
    target.mTvWaimaiOrderDetailStaffName = Utils.findRequiredViewAsType(source, R.id.tv_waimai_order_detail_staff_name, "field 'mTvWaimaiOrderDetailStaffName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_waimai_order_detail_status_back_forward, "field 'mIvWaimaiOrderDetailStatusBackForward' and method 'onViewClicked'");
    target.mIvWaimaiOrderDetailStatusBackForward = Utils.castView(view, R.id.iv_waimai_order_detail_status_back_forward, "field 'mIvWaimaiOrderDetailStatusBackForward'", ImageView.class);
    view2131297020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvWaimaiOrderDetailStaffPeisongWay = Utils.findRequiredViewAsType(source, R.id.tv_waimai_order_detail_staff_peisong_way, "field 'tvWaimaiOrderDetailStaffPeisongWay'", TextView.class);
    target.mTvWaimaiOrderDetailCountDownTimerMinute = Utils.findRequiredViewAsType(source, R.id.tv_waimai_order_detail_count_down_timer_minute, "field 'mTvWaimaiOrderDetailCountDownTimerMinute'", TextView.class);
    target.mTvWaimaiOrderDetailCountDownTimerSecond = Utils.findRequiredViewAsType(source, R.id.tv_waimai_order_detail_count_down_timer_second, "field 'mTvWaimaiOrderDetailCountDownTimerSecond'", TextView.class);
    target.mLlWaimaiOrderDetailCountDownTimer = Utils.findRequiredViewAsType(source, R.id.ll_waimai_order_detail_count_down_timer, "field 'mLlWaimaiOrderDetailCountDownTimer'", LinearLayout.class);
    // Both this shop row and the shop arrow icon bound earlier have listeners, so a tap on either
    // one reaches onViewClicked, each with its own id.
    view = Utils.findRequiredView(source, R.id.rl_waimai_order_detail_shop_back_forward, "field 'mRlWaimaiOrderDetailShopBackForward' and method 'onViewClicked'");
    target.mRlWaimaiOrderDetailShopBackForward = Utils.castView(view, R.id.rl_waimai_order_detail_shop_back_forward, "field 'mRlWaimaiOrderDetailShopBackForward'", RelativeLayout.class);
    view2131297631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRlWaimaiOrderDetailReceiverAdd = Utils.findRequiredViewAsType(source, R.id.rl_waimai_order_detail_receiver_add, "field 'mRlWaimaiOrderDetailReceiverAdd'", RelativeLayout.class);
    // The call and complaint icons for staff or business are separate click targets from the staff
    // icon and the call-staff row.
    view = Utils.findRequiredView(source, R.id.iv_waimai_order_detail_call_staff_or_biz, "field 'mIvWaimaiOrderDetailCallStaffOrBiz' and method 'onViewClicked'");
    target.mIvWaimaiOrderDetailCallStaffOrBiz = Utils.castView(view, R.id.iv_waimai_order_detail_call_staff_or_biz, "field 'mIvWaimaiOrderDetailCallStaffOrBiz'", ImageView.class);
    view2131297016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_waimai_order_detail_complaint_staff_or_biz, "field 'mIvWaimaiOrderDetailComplaintStaffOrBiz' and method 'onViewClicked'");
    target.mIvWaimaiOrderDetailComplaintStaffOrBiz = Utils.castView(view, R.id.iv_waimai_order_detail_complaint_staff_or_biz, "field 'mIvWaimaiOrderDetailComplaintStaffOrBiz'", ImageView.class);
    view2131297017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRlWaimaiOrderDetailFirstYouhui = Utils.findRequiredViewAsType(source, R.id.rl_waimai_order_detail_first_youhui, "field 'mRlWaimaiOrderDetailFirstYouhui'", RelativeLayout.class);
    target.mRlWaimaiOrderDetailOrderYouhui = Utils.findRequiredViewAsType(source, R.id.rl_waimai_order_detail_order_youhui, "field 'mRlWaimaiOrderDetailOrderYouhui'", RelativeLayout.class);
    target.mRlWaimaiOrderDetailCoupon = Utils.findRequiredViewAsType(source, R.id.rl_waimai_order_detail_coupon, "field 'mRlWaimaiOrderDetailCoupon'", RelativeLayout.class);
    target.mRlWaimaiOrderDetailHongbao = Utils.findRequiredViewAsType(source, R.id.rl_waimai_order_detail_hongbao, "field 'mRlWaimaiOrderDetailHongbao'", RelativeLayout.class);
    target.mTvWaimaiOrderDetailRealPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_waimai_order_detail_real_pay_status, "field 'mTvWaimaiOrderDetailRealPayStatus'", TextView.class);
    // The whole call-staff row is clickable, in addition to the call icon bound above without a
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_waimai_order_detail_call_staff, "field 'mLlWaimaiOrderDetailCallStaff' and method 'onViewClicked'");
    target.mLlWaimaiOrderDetailCallStaff = Utils.castView(view, R.id.ll_waimai_order_detail_call_staff, "field 'mLlWaimaiOrderDetailCallStaff'", LinearLayout.class);
    view2131297136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be cleared at once while the activity's fields are still reset
    // through it.
    WaimaiOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above even if this call
    // throws partway through.
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree; activity code that
    // touches them afterwards gets a NullPointerException.
    target.mTvWaimaiOrderDetailStatus = null;
    target.mIvWaimaiOrderDetailStaffIcon = null;
    target.mIvWaimaiOrderDetailCallStaff = null;
    target.mRvWaimaiOrderDetailOrderInfo = null;
    target.mBtnWaimaiOrderDetailOnemoreOrder = null;
    target.mTvWaimaiOrderDetailRealPayPrice = null;
    target.mTvWaimaiOrderDetailReceiveTime = null;
    target.mTvWaimaiOrderDetailReceiverName = null;
    target.mTvWaimaiOrderDetailReceiverPhoneNum = null;
    target.mTvWaimaiOrderDetailReceiverAddress = null;
    target.mTvWaimaiOrderDetailPeisongWay = null;
    target.mTvWaimaiOrderDetailOrderNum = null;
    target.mTvWaimaiOrderDetailOrderTime = null;
    target.mTvWaimaiOrderDetailPayWay = null;
    target.mTvWaimaiOrderDetailOrderNoteInfo = null;
    target.mFlWaimaiOrderDetailMap = null;
    target.mIvCommonHeadToolbarBack = null;
    target.mTvCommonHeadToolbarTitle = null;
    target.scWaimaiOrderDetail = null;
    target.mRlWaimaiOrderDetailStaffInfo = null;
    target.mTvWaimaiOrderDetailShopInfo = null;
    target.mIvWaimaiOrderDetailShopBackForward = null;
    target.mTvWaimaiOrderDetailShopAddr = null;
    target.mTvWaimaiOrderDetailPackagePrice = null;
    target.mTvWaimaiOrderDetailPeisongPrice = null;
    target.mTvWaimaiOrderDetailFirstYouhui = null;
    target.mTvWaimaiOrderDetailOrderYouhui = null;
    target.mTvWaimaiOrderDetailCoupon = null;
    target.mTvWaimaiOrderDetailHongbao = null;
    target.mLlWaimaiOrderDetailPeisongWay = null;
    target.mLlWaimaiOrderDetailBtn = null;
    target.mTvWaimaiOrderDetailStaffName = null;
    target.mIvWaimaiOrderDetailStatusBackForward = null;
    target.tvWaimaiOrderDetailStaffPeisongWay = null;
    target.mTvWaimaiOrderDetailCountDownTimerMinute = null;
    target.mTvWaimaiOrderDetailCountDownTimerSecond = null;
    target.mLlWaimaiOrderDetailCountDownTimer = null;
    target.mRlWaimaiOrderDetailShopBackForward = null;
    target.mRlWaimaiOrderDetailReceiverAdd = null;
    target.mIvWaimaiOrderDetailCallStaffOrBiz = null;
    target.mIvWaimaiOrderDetailComplaintStaffOrBiz = null;
    target.mRlWaimaiOrderDetailFirstYouhui = null;
    target.mRlWaimaiOrderDetailOrderYouhui = null;
    target.mRlWaimaiOrderDetailCoupon = null;
    target.mRlWaimaiOrderDetailHongbao = null;
    target.mTvWaimaiOrderDetailRealPayStatus = null;
    target.mLlWaimaiOrderDetailCallStaff = null;

    // Each anonymous listener holds the final target reference, so removing it breaks the link
    // from view to activity. None of these fields is null here, because the constructor either set
    // all ten or threw before a binding object existed.
    view2131297019.setOnClickListener(null);
    view2131297019 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131296916.setOnClickListener(null);
    view2131296916 = null;
    view2131297018.setOnClickListener(null);
    view2131297018 = null;
    view2131298274.setOnClickListener(null);
    view2131298274 = null;
    view2131297020.setOnClickListener(null);
    view2131297020 = null;
    view2131297631.setOnClickListener(null);
    view2131297631 = null;
    view2131297016.setOnClickListener(null);
    view2131297016 = null;
    view2131297017.setOnClickListener(null);
    view2131297017 = null;
    view2131297136.setOnClickListener(null);
    view2131297136 = null;
  }
}
