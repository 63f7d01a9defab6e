/*
 * Looks up the three views RecommendTaskListActivity uses, stores them in its fields, and nulls
 * those fields in unbind. The one-argument constructor searches the activity's decor view. A
 * missing id or a wrong view type throws at bind time.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;
import com.velmevia.youmi.view.SakuraRecycleView;

public class RecommendTaskListActivity_ViewBinding implements Unbinder {
  public RecommendTaskListActivity target;

  @UiThread
  public RecommendTaskListActivity_ViewBinding(RecommendTaskListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendTaskListActivity_ViewBinding(RecommendTaskListActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    target.rvMsgListList = Utils.findRequiredViewAsType(source, R.id.rv_msg_list_list, "field 'rvMsgListList'", SakuraRecycleView.class);
    target.LLEmpty = Utils.findRequiredViewAsType(source, R.id.LL_empty, "field 'LLEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendTaskListActivity target = this.target;
    // A second unbind call fails here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released while the activity object lives on.
    target.rlBack = null;
    target.rvMsgListList = null;
    target.LLEmpty = null;
  }
}
