/*
 * Attaches the views of OtherTaskActivity to its public fields and later detaches them, in the
 * ButterKnife binding style. The one-argument constructor searches the activity window's decor
 * view, and the two-argument one searches a given root and fills eight fields by resource id. A
 * missing id or a view of another type makes the lookup fail. unbind sets those eight fields and
 * the target to null and throws if called again.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;
import com.velmevia.youmi.view.ClassicalRefreshLayout;
import com.velmevia.youmi.view.SakuraRecycleView;

public class OtherTaskActivity_ViewBinding implements Unbinder {
  public OtherTaskActivity target;

  @UiThread
  public OtherTaskActivity_ViewBinding(OtherTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherTaskActivity_ViewBinding(OtherTaskActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    // The id here is tv_Title with a capital T, unlike tv_title in the order list binding, so the
    // layout must use this exact name.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // The plain lookup is used because the field is typed View, so no cast check is needed.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SakuraRecycleView.class);
    target.viewItemEmptyMessage = Utils.findRequiredViewAsType(source, R.id.view_item_empty_message, "field 'viewItemEmptyMessage'", TextView.class);
    target.viewItemEmptyData = Utils.findRequiredViewAsType(source, R.id.view_item_empty_data, "field 'viewItemEmptyData'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", ClassicalRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.view = null;
    target.mRecyclerView = null;
    target.viewItemEmptyMessage = null;
    target.viewItemEmptyData = null;
    target.refreshLayout = null;
  }
}
