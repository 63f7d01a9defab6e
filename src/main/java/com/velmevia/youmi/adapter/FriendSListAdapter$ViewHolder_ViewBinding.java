/*
 * Binds the friend-list ViewHolder's six view fields to the shared item_friend row views and
 * releases them on unbind. Every field is looked up once in the constructor. unbind nulls them all
 * and throws if it is called again.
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

public class FriendSListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FriendSListAdapter.ViewHolder target;

  @UiThread
  public FriendSListAdapter$ViewHolder_ViewBinding(FriendSListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, quoting the field text, when the id is missing from the row layout or
    // the view cannot be cast to the requested class.
    target.sdvUserImage = Utils.findRequiredViewAsType(source, R.id.sdv_user_image, "field 'sdvUserImage'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserTel = Utils.findRequiredViewAsType(source, R.id.tv_user_tel, "field 'tvUserTel'", TextView.class);
    target.tvUserTxMoney = Utils.findRequiredViewAsType(source, R.id.tv_user_txmoney, "field 'tvUserTxMoney'", TextView.class);
    target.tvUserGetNum = Utils.findRequiredViewAsType(source, R.id.tv_user_getnum, "field 'tvUserGetNum'", TextView.class);
    target.tvUserCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_user_create_time, "field 'tvUserCreateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendSListAdapter.ViewHolder target = this.target;
    // Clearing the target before the fields means a repeated unbind call fails fast rather than
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvUserImage = null;
    target.tvUserName = null;
    target.tvUserTel = null;
    target.tvUserTxMoney = null;
    target.tvUserGetNum = null;
    target.tvUserCreateTime = null;
  }
}
