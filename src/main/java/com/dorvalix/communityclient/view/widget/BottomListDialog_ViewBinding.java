/*
 * Fills and clears the two BottomListDialog view fields by id in ButterKnife's binding style: the
 * constructor looks each one up under a root view and fails if it is absent, and unbind sets both
 * back to null. The one-argument constructor uses the dialog window's decor view as that root.
 */
package com.dorvalix.communityclient.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvalix.communityclient.R;

public class BottomListDialog_ViewBinding implements Unbinder {
  private BottomListDialog target;

  @UiThread
  public BottomListDialog_ViewBinding(BottomListDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottomListDialog_ViewBinding(BottomListDialog target, View source) {
    this.target = target;

    target.mRvBottomListDialog = Utils.findRequiredViewAsType(source, R.id.rv_bottom_list_dialog, "field 'mRvBottomListDialog'", RecyclerView.class);
    target.mTvBottomListDialogCancle = Utils.findRequiredViewAsType(source, R.id.tv_bottom_list_dialog_cancle, "field 'mTvBottomListDialogCancle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomListDialog target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvBottomListDialog = null;
    target.mTvBottomListDialogCancle = null;
  }
}
