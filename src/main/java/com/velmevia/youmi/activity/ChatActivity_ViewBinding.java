/*
 * Binds ChatActivity's view fields to views found by resource id under a root view, and clears
 * them again. The one-argument constructor takes the activity window's decor view as that root and
 * passes it to the two-argument constructor, which sets all ten fields. unbind can run only once
 * per binding: it clears the target reference before nulling the fields, so a later call throws
 * IllegalStateException.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;
import com.velmevia.youmi.view.JRefreshLayout;
import com.velmevia.youmi.view.SakuraRecycleView;

public class ChatActivity_ViewBinding implements Unbinder {
  public ChatActivity target;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // The decor view is the window's top view, so every id in the activity's content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    // Each lookup needs the view to exist and have the given type; the quoted string names the
    // field in the error ButterKnife raises otherwise.
    target.flChatMember = Utils.findRequiredViewAsType(source, R.id.rl_chat_member, "field 'flChatMember'", FrameLayout.class);
    target.tvTaskDetail = Utils.findRequiredViewAsType(source, R.id.tv_task_detail, "field 'tvTaskDetail'", TextView.class);
    target.tvJubaoCancel = Utils.findRequiredViewAsType(source, R.id.tv_jubao_cancel, "field 'tvJubaoCancel'", TextView.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'flBack'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etTextMessage = Utils.findRequiredViewAsType(source, R.id.et_text_message, "field 'etTextMessage'", EditText.class);
    target.btnSendMessage = Utils.findRequiredViewAsType(source, R.id.btn_send_message, "field 'btnSendMessage'", TextView.class);
    target.btnChoosePicture = Utils.findRequiredViewAsType(source, R.id.btn_choose_picture, "field 'btnChoosePicture'", ImageView.class);
    target.rvChatMsgList = Utils.findRequiredViewAsType(source, R.id.rv_chat_message_list, "field 'rvChatMsgList'", SakuraRecycleView.class);
    target.refreshLayoutWork = Utils.findRequiredViewAsType(source, R.id.refreshLayout_work, "field 'refreshLayoutWork'", JRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here and does not silently
    // do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields nulled here must match the fields set in the constructor so that no view
    // reference is left on the activity.
    target.flChatMember = null;
    target.tvTaskDetail = null;
    target.tvJubaoCancel = null;
    target.flBack = null;
    target.tvTitle = null;
    target.etTextMessage = null;
    target.btnSendMessage = null;
    target.btnChoosePicture = null;
    target.rvChatMsgList = null;
    target.refreshLayoutWork = null;
  }
}
