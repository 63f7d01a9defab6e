/*
 * Fills RefreshPackageActivity's four view fields from a root view, and nulls them in unbind so
 * the activity stops holding its views. Without a root, the decor view of the activity's window is
 * searched.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;
import com.velmevia.youmi.view.SakuraRecycleView;

public class RefreshPackageActivity_ViewBinding implements Unbinder {
  public RefreshPackageActivity target;

  @UiThread
  public RefreshPackageActivity_ViewBinding(RefreshPackageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefreshPackageActivity_ViewBinding(RefreshPackageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field in the message, if an
    // id is absent or the view has another type.
    target.rvMsgList = Utils.findRequiredViewAsType(source, R.id.rv_msg_list, "field 'rvMsgList'", SakuraRecycleView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefreshPackageActivity target = this.target;
    // Calling unbind twice throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMsgList = null;
    target.rlBack = null;
    target.tvCancel = null;
    target.tvSubmit = null;
  }
}
