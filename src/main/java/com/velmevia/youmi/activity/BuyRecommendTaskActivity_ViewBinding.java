/*
 * Wires BuyRecommendTaskActivity's views to its fields and its rl_back click to its onClick, and
 * undoes that in unbind. The one-argument constructor searches the activity's decor view. The
 * two-argument one looks up each required view by id, casts it and stores it on the target. unbind
 * nulls those fields, detaches the listener, and may be called only once.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;
import com.velmevia.youmi.view.ClassicalRefreshLayout;
import com.velmevia.youmi.view.SakuraRecycleView;

public class BuyRecommendTaskActivity_ViewBinding implements Unbinder {
  public BuyRecommendTaskActivity target;

  public View viewRlBack;

  @UiThread
  public BuyRecommendTaskActivity_ViewBinding(BuyRecommendTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyRecommendTaskActivity_ViewBinding(final BuyRecommendTaskActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description appears in the error thrown when the id is missing or the view has
    // the wrong type. So each of these ids must exist in the layout.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    // Kept only so unbind can remove the click listener from this view.
    viewRlBack = view;
    // The debouncing listener drops a second click that arrives before the first click's re-enable
    // post runs, so a quick double tap finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvMsgList = Utils.findRequiredViewAsType(source, R.id.rv_msg_list, "field 'rvMsgList'", SakuraRecycleView.class);
    target.viewItemEmptyMessage = Utils.findRequiredViewAsType(source, R.id.view_item_empty_message, "field 'viewItemEmptyMessage'", TextView.class);
    target.viewItemEmptyData = Utils.findRequiredViewAsType(source, R.id.view_item_empty_data, "field 'viewItemEmptyData'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", ClassicalRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyRecommendTaskActivity target = this.target;
    // A second call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.rvMsgList = null;
    target.viewItemEmptyMessage = null;
    target.viewItemEmptyData = null;
    target.refreshLayout = null;

    // Removing the listener drops the view's reference to the activity that the anonymous listener
    // holds.
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
  }
}
