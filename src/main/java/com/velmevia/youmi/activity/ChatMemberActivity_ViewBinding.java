/*
 * Finds ChatMemberActivity's back control and member list by id and stores them in its fields. The
 * view search starts at the window's decor view unless another root is given. unbind nulls both
 * fields and the target reference, so a second unbind throws IllegalStateException.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;
import com.velmevia.youmi.view.SakuraRecycleView;

public class ChatMemberActivity_ViewBinding implements Unbinder {
  public ChatMemberActivity target;

  @UiThread
  public ChatMemberActivity_ViewBinding(ChatMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatMemberActivity_ViewBinding(ChatMemberActivity target, View source) {
    this.target = target;

    // The layout must contain both ids with the listed types, or binding fails naming the field.
    target.flBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'flBack'", FrameLayout.class);
    target.rvMsgListList = Utils.findRequiredViewAsType(source, R.id.rv_msg_list_list, "field 'rvMsgListList'", SakuraRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flBack = null;
    target.rvMsgListList = null;
  }
}
