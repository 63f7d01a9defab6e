/*
 * Binds the five views that SumFriendListActivity uses: each is looked up by id under the given
 * root and stored in the matching public field. When only the activity is passed, the root is the
 * window's decor view. A missing view, or one of the wrong class, makes findRequiredViewAsType
 * throw with the quoted field name. The binding holds the activity in target until unbind, which
 * nulls the five fields; a second unbind throws because target is already null.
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

public class SumFriendListActivity_ViewBinding implements Unbinder {
  public SumFriendListActivity target;

  @UiThread
  public SumFriendListActivity_ViewBinding(SumFriendListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SumFriendListActivity_ViewBinding(SumFriendListActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    target.refreshLayoutWork = Utils.findRequiredViewAsType(source, R.id.refreshLayout_work, "field 'refreshLayoutWork'", JRefreshLayout.class);
    target.rvMsgListList = Utils.findRequiredViewAsType(source, R.id.rv_msg_list_list, "field 'rvMsgListList'", SakuraRecycleView.class);
    target.tvOneFriend = Utils.findRequiredViewAsType(source, R.id.tv_one_friend, "field 'tvOneFriend'", TextView.class);
    target.tvTwoFriend = Utils.findRequiredViewAsType(source, R.id.tv_two_friend, "field 'tvTwoFriend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SumFriendListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.refreshLayoutWork = null;
    target.rvMsgListList = null;
    target.tvOneFriend = null;
    target.tvTwoFriend = null;
  }
}
