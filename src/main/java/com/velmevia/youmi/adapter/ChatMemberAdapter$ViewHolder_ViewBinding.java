/*
 * Binds the avatar, name, type and UID views of a chat-member row to ChatMemberAdapter.ViewHolder
 * fields by resource id, and clears them on unbind. Each lookup is required, so item_chat_member
 * must contain all four ids with matching view types.
 */
package com.velmevia.youmi.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;

public class ChatMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ChatMemberAdapter.ViewHolder holder;

  @UiThread
  public ChatMemberAdapter$ViewHolder_ViewBinding(ChatMemberAdapter.ViewHolder holder, View source) {
    this.holder = holder;
    holder.sdvUserImage = Utils.findRequiredViewAsType(source, R.id.sdv_user_image, "field 'sdvUserImage'", SimpleDraweeView.class);
    holder.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    holder.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tvUserType'", TextView.class);
    holder.tvUserUid = Utils.findRequiredViewAsType(source, R.id.tv_user_uid, "field 'tvUserUid'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.holder is nulled before the fields are cleared, so a second unbind throws
    // IllegalStateException.
    ChatMemberAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.sdvUserImage = null;
    holder.tvUserName = null;
    holder.tvUserType = null;
    holder.tvUserUid = null;
  }
}
