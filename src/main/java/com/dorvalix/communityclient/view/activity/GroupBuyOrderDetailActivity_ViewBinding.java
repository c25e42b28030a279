/*
 * Connects GroupBuyOrderDetailActivity's view fields to the views in its layout, and routes clicks
 * on nine of those views to the activity's single onViewClicked handler. The constructor looks up
 * each id under a root view, casts the view to the field's declared type and stores it on the
 * activity. For each clickable view it also keeps its own reference, so that unbind can detach the
 * listener later. unbind reverses all of this: it clears every activity field the constructor set,
 * removes the nine listeners and drops its own references. It may run only once per binding.
 */
package com.dorvalix.communityclient.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvalix.communityclient.R;

/**
 * One instance belongs to one activity instance. It holds strong references to that activity and
 * to nine of its views until unbind is called.
 */
public class GroupBuyOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled in. unbind sets this to null, and that is how a second
   * unbind call is detected.
   */
  private GroupBuyOrderDetailActivity target;

  /**
   * This and the eight fields below keep each view that was given a click listener. The activity
   * fields that point to the same views are cleared first in unbind, so these private references
   * are what let unbind still reach the views to remove their listeners.
   */
  private View phoneView;
  private View lookImgAndArcView;
  private View humanServiceView;
  private View toolbarBackView;
  private View goToShopIconView;
  private View goToShopTextView;
  private View rlLookImgAndArcView;
  private View rlHumanServiceView;
  private View shopInfoView;

  /**
   * This form searches the window's decor view, so ids anywhere in the window can be found,
   * including the shared toolbar ids. The activity's content must already be set, because every
   * lookup here is required and throws if the id is absent.
   */
  @UiThread
  public GroupBuyOrderDetailActivity_ViewBinding(GroupBuyOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyOrderDetailActivity_ViewBinding(final GroupBuyOrderDetailActivity target,
      View source) {
    this.target = target;

    // A reused local for views that need both a typed field and a listener.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView. The quoted
    // text names the field in that error message.
    target.mTvGroupBuyOrderDetailStatus = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_order_detail_status, "field 'mTvGroupBuyOrderDetailStatus'", TextView.class);
    target.mLlGroupBuyOrderDetailStatus = Utils.findRequiredViewAsType(source, R.id.ll_group_buy_order_detail_status, "field 'mLlGroupBuyOrderDetailStatus'", LinearLayout.class);
    target.mIvGroupBuyOrderDetailIcon = Utils.findRequiredViewAsType(source, R.id.iv_group_buy_order_detail_icon, "field 'mIvGroupBuyOrderDetailIcon'", ImageView.class);
    target.mTvGroupBuyOrderDetailWay = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_order_detail_way, "field 'mTvGroupBuyOrderDetailWay'", TextView.class);
    target.mTvGroupBuyOrderDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_order_detail_price, "field 'mTvGroupBuyOrderDetailPrice'", TextView.class);
    target.mTvGroupBuyOrderDetailShopPrice = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_order_detail_shop_price, "field 'mTvGroupBuyOrderDetailShopPrice'", TextView.class);
    target.mTvGroupBuyOrderDetailEndDate = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_order_detail_end_date, "field 'mTvGroupBuyOrderDetailEndDate'", TextView.class);
    target.mTvGroupBuyOrderDetailJuanNum = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_order_detail_juan_num, "field 'mTvGroupBuyOrderDetailJuanNum'", TextView.class);
    target.mTvGroupBuyOrderDetailJuanUseStatus = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_order_detail_juan_use_status, "field 'mTvGroupBuyOrderDetailJuanUseStatus'", TextView.class);
    target.mTvGroupBuyOrderDetailShopName = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_order_detail_shop_name, "field 'mTvGroupBuyOrderDetailShopName'", TextView.class);
    // Clickable views are first found untyped, so that the same View object can receive the
    // listener after castView has assigned the typed field. The description names both the field
    // and the handler, so a lookup failure points to either use.
    view = Utils.findRequiredView(source, R.id.iv_group_buy_order_detail_phone, "field 'mIvGroupBuyOrderDetailPhone' and method 'onViewClicked'");
    target.mIvGroupBuyOrderDetailPhone = Utils.castView(view, R.id.iv_group_buy_order_detail_phone, "field 'mIvGroupBuyOrderDetailPhone'", ImageView.class);
    phoneView = view;
    // ButterKnife's DebouncingOnClickListener suppresses a second click that arrives before it
    // re-enables itself on the main thread. A quick double tap therefore reaches onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the nine listeners passes the tapped view itself. onViewClicked has to tell them
        // apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_group_buy_order_detail_look_img_and_arc, "field 'mIvGroupBuyOrderDetailLookImgAndArc' and method 'onViewClicked'");
    target.mIvGroupBuyOrderDetailLookImgAndArc = Utils.castView(view, R.id.iv_group_buy_order_detail_look_img_and_arc, "field 'mIvGroupBuyOrderDetailLookImgAndArc'", ImageView.class);
    lookImgAndArcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_group_buy_order_detail_human_service, "field 'mIvGroupBuyOrderDetailHumanService' and method 'onViewClicked'");
    target.mIvGroupBuyOrderDetailHumanService = Utils.castView(view, R.id.iv_group_buy_order_detail_human_service, "field 'mIvGroupBuyOrderDetailHumanService'", ImageView.class);
    humanServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back arrow belongs to the common toolbar header. Its click also goes to onViewClicked,
    // not to a separate handler.
    view = Utils.findRequiredView(source, R.id.iv_common_head_toolbar_back, "field 'mIvCommonHeadToolbarBack' and method 'onViewClicked'");
    target.mIvCommonHeadToolbarBack = Utils.castView(view, R.id.iv_common_head_toolbar_back, "field 'mIvCommonHeadToolbarBack'", ImageView.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar title is only bound and gets no listener. The activity sets its text.
    target.mTvCommonHeadToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_head_toolbar_title, "field 'mTvCommonHeadToolbarTitle'", TextView.class);
    // The go-to-shop icon and, further down, the go-to-shop text both get listeners. onViewClicked
    // can receive either of the two ids for the same kind of action.
    view = Utils.findRequiredView(source, R.id.iv_group_buy_order_detail_go_to_shop, "field 'mIvGroupBuyOrderDetailGoToShop' and method 'onViewClicked'");
    target.mIvGroupBuyOrderDetailGoToShop = Utils.castView(view, R.id.iv_group_buy_order_detail_go_to_shop, "field 'mIvGroupBuyOrderDetailGoToShop'", ImageView.class);
    goToShopIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain lookups like this one store the view on the activity and keep no private reference,
    // because there is no listener to remove later.
    target.mLlGroupBuyOrderDetailTicket = Utils.findRequiredViewAsType(source, R.id.ll_group_buy_order_detail_ticket, "field 'mLlGroupBuyOrderDetailTicket'", LinearLayout.class);
    target.mTvGroupBuyOrderDetailShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_order_detail_shop_address, "field 'mTvGroupBuyOrderDetailShopAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_group_buy_order_detail_go_to_shop, "field 'mTvGroupBuyOrderDetailGoToShop' and method 'onViewClicked'");
    target.mTvGroupBuyOrderDetailGoToShop = Utils.castView(view, R.id.tv_group_buy_order_detail_go_to_shop, "field 'mTvGroupBuyOrderDetailGoToShop'", TextView.class);
    goToShopTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvGroupBuyOrderDetailOrderId = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_order_detail_order_id, "field 'mTvGroupBuyOrderDetailOrderId'", TextView.class);
    target.mTvGroupBuyOrderDetailOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_order_detail_order_time, "field 'mTvGroupBuyOrderDetailOrderTime'", TextView.class);
    target.mTvGroupBuyOrderDetailOrderTelNo = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_order_detail_order_tel_no, "field 'mTvGroupBuyOrderDetailOrderTelNo'", TextView.class);
    target.mTvGroupBuyOrderDetailOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_order_detail_order_num, "field 'mTvGroupBuyOrderDetailOrderNum'", TextView.class);
    target.mTvGroupBuyOrderDetailOrderTicket = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_order_detail_order_ticket, "field 'mTvGroupBuyOrderDetailOrderTicket'", TextView.class);
    target.mTvGroupBuyOrderDetailOrderHongbao = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_order_detail_order_hongbao, "field 'mTvGroupBuyOrderDetailOrderHongbao'", TextView.class);
    target.mTvGroupBuyOrderDetailOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_order_detail_order_total_price, "field 'mTvGroupBuyOrderDetailOrderTotalPrice'", TextView.class);
    target.mTvGroupBuyOrderDetailOrderRealPay = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_order_detail_order_real_pay, "field 'mTvGroupBuyOrderDetailOrderRealPay'", TextView.class);
    target.mIvGroupBuyOrderDetailStatus = Utils.findRequiredViewAsType(source, R.id.iv_group_buy_order_detail_status, "field 'mIvGroupBuyOrderDetailStatus'", ImageView.class);
    // A RelativeLayout with a look-img-and-arc id also gets a listener, in addition to the
    // ImageView bound earlier. Both ids have to be handled in onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_group_buy_order_detail_look_img_and_arc, "field 'mRlGroupBuyOrderDetailLookImgAndArc' and method 'onViewClicked'");
    target.mRlGroupBuyOrderDetailLookImgAndArc = Utils.castView(view, R.id.rl_group_buy_order_detail_look_img_and_arc, "field 'mRlGroupBuyOrderDetailLookImgAndArc'", RelativeLayout.class);
    rlLookImgAndArcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The human-service row follows the same pattern: both the image and the RelativeLayout are
    // clickable and are tracked separately for unbind.
    view = Utils.findRequiredView(source, R.id.rl_group_buy_order_detail_human_service, "field 'mRlGroupBuyOrderDetailHumanService' and method 'onViewClicked'");
    target.mRlGroupBuyOrderDetailHumanService = Utils.castView(view, R.id.rl_group_buy_order_detail_human_service, "field 'mRlGroupBuyOrderDetailHumanService'", RelativeLayout.class);
    rlHumanServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three containers are bound only as typed fields without listeners. Presumably the
    // activity shows or hides them depending on the order.
    target.mLlGroupBuyOrderDetailBtn = Utils.findRequiredViewAsType(source, R.id.ll_group_buy_order_detail_btn, "field 'mLlGroupBuyOrderDetailBtn'", LinearLayout.class);
    target.mRlGroupBuyOrderDetailOrderTicket = Utils.findRequiredViewAsType(source, R.id.rl_group_buy_order_detail_order_ticket, "field 'mRlGroupBuyOrderDetailOrderTicket'", RelativeLayout.class);
    target.mRlGroupBuyOrderDetailOrderHongbao = Utils.findRequiredViewAsType(source, R.id.rl_group_buy_order_detail_order_hongbao, "field 'mRlGroupBuyOrderDetailOrderHongbao'", RelativeLayout.class);
    // This is the last clickable binding. Adding another clickable view means adding a private
    // field here and a matching listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.ll_group_buy_order_detail_shop_info, "field 'mLlGroupBuyOrderDetailShopInfo' and method 'onViewClicked'");
    target.mLlGroupBuyOrderDetailShopInfo = Utils.castView(view, R.id.ll_group_buy_order_detail_shop_info, "field 'mLlGroupBuyOrderDetailShopInfo'", LinearLayout.class);
    shopInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local and the field is cleared before any other work. A repeated
    // call then fails at the check below instead of clearing an activity a second time.
    GroupBuyOrderDetailActivity target = this.target;
    // A second unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity fields releases the views. Any later access to them from the activity
    // reads null.
    target.mTvGroupBuyOrderDetailStatus = null;
    target.mLlGroupBuyOrderDetailStatus = null;
    target.mIvGroupBuyOrderDetailIcon = null;
    target.mTvGroupBuyOrderDetailWay = null;
    target.mTvGroupBuyOrderDetailPrice = null;
    target.mTvGroupBuyOrderDetailShopPrice = null;
    target.mTvGroupBuyOrderDetailEndDate = null;
    target.mTvGroupBuyOrderDetailJuanNum = null;
    target.mTvGroupBuyOrderDetailJuanUseStatus = null;
    target.mTvGroupBuyOrderDetailShopName = null;
    target.mIvGroupBuyOrderDetailPhone = null;
    target.mIvGroupBuyOrderDetailLookImgAndArc = null;
    target.mIvGroupBuyOrderDetailHumanService = null;
    target.mIvCommonHeadToolbarBack = null;
    target.mTvCommonHeadToolbarTitle = null;
    target.mIvGroupBuyOrderDetailGoToShop = null;
    target.mLlGroupBuyOrderDetailTicket = null;
    target.mTvGroupBuyOrderDetailShopAddress = null;
    target.mTvGroupBuyOrderDetailGoToShop = null;
    target.mTvGroupBuyOrderDetailOrderId = null;
    target.mTvGroupBuyOrderDetailOrderTime = null;
    target.mTvGroupBuyOrderDetailOrderTelNo = null;
    target.mTvGroupBuyOrderDetailOrderNum = null;
    target.mTvGroupBuyOrderDetailOrderTicket = null;
    target.mTvGroupBuyOrderDetailOrderHongbao = null;
    target.mTvGroupBuyOrderDetailOrderTotalPrice = null;
    target.mTvGroupBuyOrderDetailOrderRealPay = null;
    target.mIvGroupBuyOrderDetailStatus = null;
    target.mRlGroupBuyOrderDetailLookImgAndArc = null;
    target.mRlGroupBuyOrderDetailHumanService = null;
    target.mLlGroupBuyOrderDetailBtn = null;
    target.mRlGroupBuyOrderDetailOrderTicket = null;
    target.mRlGroupBuyOrderDetailOrderHongbao = null;
    target.mLlGroupBuyOrderDetailShopInfo = null;

    // Listeners are removed through the saved views, because the activity fields were just
    // cleared. Each anonymous listener holds the target activity, so leaving a listener in place
    // would keep the activity reachable from the view.
    phoneView.setOnClickListener(null);
    phoneView = null;
    lookImgAndArcView.setOnClickListener(null);
    lookImgAndArcView = null;
    humanServiceView.setOnClickListener(null);
    humanServiceView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    goToShopIconView.setOnClickListener(null);
    goToShopIconView = null;
    goToShopTextView.setOnClickListener(null);
    goToShopTextView = null;
    rlLookImgAndArcView.setOnClickListener(null);
    rlLookImgAndArcView = null;
    rlHumanServiceView.setOnClickListener(null);
    rlHumanServiceView = null;
    shopInfoView.setOnClickListener(null);
    shopInfoView = null;
  }
}
