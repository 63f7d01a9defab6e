/*
 * Fills the four view fields of a VerifiedListActivity from a root view, each by id and cast to
 * its type, and unbind() nulls them again. Any missing id or wrong view class makes the
 * constructor throw an exception naming the field.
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

public class VerifiedListActivity_ViewBinding implements Unbinder {
  public VerifiedListActivity target;

  @UiThread
  public VerifiedListActivity_ViewBinding(VerifiedListActivity target) {
    // Searches from the activity window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifiedListActivity_ViewBinding(VerifiedListActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view with this id must be a SakuraRecycleView, since the activity calls its paging and
    // footer methods.
    target.rvMsgListList = Utils.findRequiredViewAsType(source, R.id.rv_msg_list_list, "field 'rvMsgListList'", SakuraRecycleView.class);
    target.refreshLayoutWork = Utils.findRequiredViewAsType(source, R.id.refreshLayout_work, "field 'refreshLayoutWork'", JRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifiedListActivity target = this.target;
    // Unbinding twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.rvMsgListList = null;
    target.refreshLayoutWork = null;
  }
}
