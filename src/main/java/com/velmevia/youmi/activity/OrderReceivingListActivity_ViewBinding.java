/*
 * Attaches the views of OrderReceivingListActivity to its public fields and later detaches them,
 * in the ButterKnife binding style. The one-argument constructor searches the activity window's
 * decor view, and the two-argument one searches any root it is given, assigning nine fields by
 * resource id. Each lookup is the required form, which fails if the id is absent or the view has
 * another type. unbind sets the same nine fields and the target back to null, so it can succeed
 * only once per binding.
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

public class OrderReceivingListActivity_ViewBinding implements Unbinder {
  public OrderReceivingListActivity target;

  @UiThread
  public OrderReceivingListActivity_ViewBinding(OrderReceivingListActivity target) {
    // Passes the decor view as the search root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderReceivingListActivity_ViewBinding(OrderReceivingListActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    target.rvMsgListList = Utils.findRequiredViewAsType(source, R.id.rv_msg_list_list, "field 'rvMsgListList'", SakuraRecycleView.class);
    target.refreshLayoutWork = Utils.findRequiredViewAsType(source, R.id.refreshLayout_work, "field 'refreshLayoutWork'", JRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_ALL, "field 'tvAll'", TextView.class);
    target.tvWTJ = Utils.findRequiredViewAsType(source, R.id.tv_WTJ, "field 'tvWTJ'", TextView.class);
    target.tvSHZ = Utils.findRequiredViewAsType(source, R.id.tv_SHZ, "field 'tvSHZ'", TextView.class);
    target.tvYGT = Utils.findRequiredViewAsType(source, R.id.tv_YGT, "field 'tvYGT'", TextView.class);
    target.tvWTG = Utils.findRequiredViewAsType(source, R.id.tv_WTG, "field 'tvWTG'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderReceivingListActivity target = this.target;
    // The target is nulled on the first call, so a second unbind lands here and throws rather than
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.rvMsgListList = null;
    target.refreshLayoutWork = null;
    target.tvTitle = null;
    target.tvAll = null;
    target.tvWTJ = null;
    target.tvSHZ = null;
    target.tvYGT = null;
    target.tvWTG = null;
  }
}
