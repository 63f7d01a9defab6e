/*
 * Finds the activity's six view fields by id under a root view and assigns them, then nulls them
 * again on unbind. The one-argument constructor uses the window's decor view as the root. Each
 * lookup is required, so a missing id or a wrong view type fails at bind time, and the quoted
 * field name appears in the error.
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
import com.velmevia.youmi.view.JRefreshLayout;
import com.velmevia.youmi.view.SakuraRecycleView;

public class SafeguardListActivity_ViewBinding implements Unbinder {
  public SafeguardListActivity target;

  @UiThread
  public SafeguardListActivity_ViewBinding(SafeguardListActivity target) {
    // Using the decor view as the root finds ids anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafeguardListActivity_ViewBinding(SafeguardListActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    target.rvMsgListList = Utils.findRequiredViewAsType(source, R.id.rv_msg_list_list, "field 'rvMsgListList'", SakuraRecycleView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWdjb = Utils.findRequiredViewAsType(source, R.id.tv_wdjb, "field 'tvWdjb'", TextView.class);
    target.tvWbjb = Utils.findRequiredViewAsType(source, R.id.tv_wbjb, "field 'tvWbjb'", TextView.class);
    target.refreshLayoutWork = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayoutWork'", JRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeguardListActivity target = this.target;
    // Only the first unbind succeeds; target is cleared next, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views after unbind.
    target.rlBack = null;
    target.rvMsgListList = null;
    target.tvTitle = null;
    target.tvWdjb = null;
    target.tvWbjb = null;
    target.refreshLayoutWork = null;
  }
}
