/*
 * Binds the order-sharing welcome activity's view fields to views found under a root view, and
 * sends clicks on the back icon and the share button to the activity's onViewClicked. The
 * constructor looks up each required view, casts it to its field's type and stores it on the
 * target. It also keeps the two clickable views so their listeners can be detached later. unbind
 * may run only once: it nulls every bound field on the target and removes both click listeners.
 */
package com.dorvalix.communityclient.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.widget.SimpleToolbar;

public class ShareVegetableFieldWelcomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already cleared.
   */
  private ShareVegetableFieldWelcomeActivity target;

  /**
   * Holds the back icon so unbind can detach the click listener attached to it.
   */
  private View view2131296916;

  /**
   * Holds the share button so unbind can detach the click listener attached to it.
   */
  private View view2131296381;

  @UiThread
  public ShareVegetableFieldWelcomeActivity_ViewBinding(
      ShareVegetableFieldWelcomeActivity target) {
    // Uses the window's decor view as the root, so the activity must have set its content view
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareVegetableFieldWelcomeActivity_ViewBinding(
      final ShareVegetableFieldWelcomeActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the handler method, so a missing view yields an
    // error that says which binding failed.
    view = Utils.findRequiredView(source, R.id.iv_common_head_toolbar_back, "field 'mIvCommonHeadToolbarBack' and method 'onViewClicked'");
    target.mIvCommonHeadToolbarBack = Utils.castView(view, R.id.iv_common_head_toolbar_back, "field 'mIvCommonHeadToolbarBack'", ImageView.class);
    view2131296916 = view;
    // The debouncing listener lets only one of several rapid taps reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCommonHeadToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_head_toolbar_title, "field 'mTvCommonHeadToolbarTitle'", TextView.class);
    target.mStoolbarCommonHead = Utils.findRequiredViewAsType(source, R.id.stoolbar_common_head, "field 'mStoolbarCommonHead'", SimpleToolbar.class);
    target.mIvShareVegetableFieldTitle = Utils.findRequiredViewAsType(source, R.id.iv_share_vegetable_field_title, "field 'mIvShareVegetableFieldTitle'", ImageView.class);
    target.mTvVegetableFieldTitle = Utils.findRequiredViewAsType(source, R.id.tv_vegetable_field_title, "field 'mTvVegetableFieldTitle'", TextView.class);
    target.mTvVegetableFieldSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_vegetable_field_second_title, "field 'mTvVegetableFieldSecondTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_share_vegetable_field, "field 'mBtnShareVegetableField' and method 'onViewClicked'");
    target.mBtnShareVegetableField = Utils.castView(view, R.id.btn_share_vegetable_field, "field 'mBtnShareVegetableField'", Button.class);
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWvShareVegetable = Utils.findRequiredViewAsType(source, R.id.wv_share_vegetable, "field 'mWvShareVegetable'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareVegetableFieldWelcomeActivity target = this.target;
    // A second unbind throws, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCommonHeadToolbarBack = null;
    target.mTvCommonHeadToolbarTitle = null;
    target.mStoolbarCommonHead = null;
    target.mIvShareVegetableFieldTitle = null;
    target.mTvVegetableFieldTitle = null;
    target.mTvVegetableFieldSecondTitle = null;
    target.mBtnShareVegetableField = null;
    target.mWvShareVegetable = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity as well as
    // the view's.
    view2131296916.setOnClickListener(null);
    view2131296916 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
  }
}
