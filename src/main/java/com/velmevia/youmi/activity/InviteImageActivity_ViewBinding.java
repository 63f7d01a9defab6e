/*
 * Binds InviteImageActivity's eight view fields to their layout views and clears them again. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set. For each id, ButterKnife's findRequiredViewAsType fails with an error naming the field if
 * the view is missing or has another class. unbind nulls the target first, so a second call throws
 * IllegalStateException.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;

public class InviteImageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to mark bindings as already
   * cleared.
   */
  public InviteImageActivity target;

  @UiThread
  public InviteImageActivity_ViewBinding(InviteImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteImageActivity_ViewBinding(InviteImageActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the error raised when this id is absent or has
    // the wrong class.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    target.sdvUserImage = Utils.findRequiredViewAsType(source, R.id.sdv_user_image, "field 'sdvUserImage'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    target.sdvInviteImage = Utils.findRequiredViewAsType(source, R.id.sdv_invite_image, "field 'sdvInviteImage'", SimpleDraweeView.class);
    target.tvSaveImageButton = Utils.findRequiredViewAsType(source, R.id.tv_save_image_button, "field 'tvSaveImageButton'", TextView.class);
    target.tvShareImageButton = Utils.findRequiredViewAsType(source, R.id.tv_share_image_button, "field 'tvShareImageButton'", TextView.class);
    target.llInviteImageView = Utils.findRequiredViewAsType(source, R.id.ll_invite_image_view, "field 'llInviteImageView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeated unbind fails at the check above.
    this.target = null;

    target.rlBack = null;
    target.sdvUserImage = null;
    target.tvUserName = null;
    target.tvInviteCode = null;
    target.sdvInviteImage = null;
    target.tvSaveImageButton = null;
    target.tvShareImageButton = null;
    target.llInviteImageView = null;
  }
}
