/*
 * Binds the invite-list ViewHolder's six fields to views in its row layout and later clears them.
 * Construction fills every field. unbind empties them and can succeed only once.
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

public class FriendListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FriendListAdapter.ViewHolder target;

  @UiThread
  public FriendListAdapter$ViewHolder_ViewBinding(FriendListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field text if an id is missing from the layout
    // or the view is not of the given class. sdv_user_image must be a Fresco SimpleDraweeView.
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
    FriendListAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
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
