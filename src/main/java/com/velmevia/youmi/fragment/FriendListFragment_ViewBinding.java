/*
 * Assigns and clears FriendListFragment's three view fields: the constructor looks up each
 * required view by id in the root view, typed to its field's class, and unbind sets them back to
 * null.
 */
package com.velmevia.youmi.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velmevia.youmi.R;
import com.velmevia.youmi.view.ClassicsFooter;
import com.velmevia.youmi.view.SakuraRecycleView;

public class FriendListFragment_ViewBinding implements Unbinder {
  public FriendListFragment target;

  @UiThread
  public FriendListFragment_ViewBinding(FriendListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvMsgListList = Utils.findRequiredViewAsType(source, R.id.rv_renwu, "field 'rvMsgListList'", SakuraRecycleView.class);
    target.classics_footer = Utils.findRequiredViewAsType(source, R.id.classics_footer, "field 'classics_footer'", ClassicsFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendListFragment target = this.target;
    // A second unbind throws, so each bind must be matched by exactly one unbind, which the
    // fragment does in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvMsgListList = null;
    target.classics_footer = null;
  }
}
