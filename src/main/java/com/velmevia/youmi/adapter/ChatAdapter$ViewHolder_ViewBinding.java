/*
 * Binds the five views of a chat message row to ChatAdapter.ViewHolder fields by resource id, and
 * clears them on unbind. ChatAdapter inflates two different layouts, one for received messages and
 * one for sent ones, into this same holder type. Both layouts therefore need every id used here,
 * or the required lookup fails when the row is created.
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

public class ChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ChatAdapter.ViewHolder holder;

  @UiThread
  public ChatAdapter$ViewHolder_ViewBinding(ChatAdapter.ViewHolder holder, View source) {
    this.holder = holder;
    holder.sdvChatItemUserImage = Utils.findRequiredViewAsType(source, R.id.sdv_chat_item_user_image, "field 'sdvChatItemUserImage'", SimpleDraweeView.class);
    holder.tvChatItemdate = Utils.findRequiredViewAsType(source, R.id.tv_chat_item_date, "field 'tvChatItemdate'", TextView.class);
    holder.tvChatItemContentText = Utils.findRequiredViewAsType(source, R.id.tv_chat_item_content, "field 'tvChatItemContentText'", TextView.class);
    holder.tvChatItemContentImage = Utils.findRequiredViewAsType(source, R.id.tv_chat_item_content_image, "field 'tvChatItemContentImage'", SimpleDraweeView.class);
    holder.tvChatItemUserAliasname = Utils.findRequiredViewAsType(source, R.id.tv_chat_item_user_aliasname, "field 'tvChatItemUserAliasname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.holder first makes unbind single-use. A repeated call hits the null check and
    // throws IllegalStateException.
    ChatAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.sdvChatItemUserImage = null;
    holder.tvChatItemdate = null;
    holder.tvChatItemContentText = null;
    holder.tvChatItemContentImage = null;
    holder.tvChatItemUserAliasname = null;
  }
}
