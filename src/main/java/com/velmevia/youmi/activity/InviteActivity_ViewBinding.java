/*
 * Binds InviteActivity's thirteen view fields to their layout views and clears them again. The
 * one-argument constructor searches the window's decor view, so the activity's content must
 * already be set. For each id, ButterKnife's findRequiredViewAsType fails with an error naming the
 * field if the view is missing or has another class. unbind nulls the target first, so a second
 * call throws IllegalStateException.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;

public class InviteActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null as its already-cleared marker.
   */
  public InviteActivity target;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target, View source) {
    this.target = target;

    // The quoted field description appears only in the error raised when this id is absent or of
    // the wrong class.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'tvTitle'", TextView.class);
    target.tvBytc = Utils.findRequiredViewAsType(source, R.id.tv_bytc, "field 'tvBytc'", TextView.class);
    target.tvLjhy = Utils.findRequiredViewAsType(source, R.id.tv_ljhy, "field 'tvLjhy'", TextView.class);
    target.llLjtc = Utils.findRequiredViewAsType(source, R.id.ll_ljtc, "field 'llLjtc'", LinearLayout.class);
    target.llLjhy = Utils.findRequiredViewAsType(source, R.id.ll_ljhy, "field 'llLjhy'", LinearLayout.class);
    target.tvInviteShareButton = Utils.findRequiredViewAsType(source, R.id.tv_invite_share_button, "field 'tvInviteShareButton'", TextView.class);
    target.tvInviteImageButton = Utils.findRequiredViewAsType(source, R.id.tv_invite_image_button, "field 'tvInviteImageButton'", TextView.class);
    target.tvInviteRules = Utils.findRequiredViewAsType(source, R.id.tv_invite_rules, "field 'tvInviteRules'", TextView.class);
    target.tvMaxAward = Utils.findRequiredViewAsType(source, R.id.tv_max_award, "field 'tvMaxAward'", TextView.class);
    target.tvMaxAwardRedPacket = Utils.findRequiredViewAsType(source, R.id.tv_max_award_red_packet, "field 'tvMaxAwardRedPacket'", TextView.class);
    target.tvMaxProfit = Utils.findRequiredViewAsType(source, R.id.tv_max_profit, "field 'tvMaxProfit'", TextView.class);
    target.tvInviteLevel = Utils.findRequiredViewAsType(source, R.id.tv_invite_level, "field 'tvInviteLevel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means any later unbind call fails at the check above
    // instead of repeating the work.
    this.target = null;

    // Dropping each view reference means the bound views are no longer held through the activity's
    // fields.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvBytc = null;
    target.tvLjhy = null;
    target.llLjtc = null;
    target.llLjhy = null;
    target.tvInviteShareButton = null;
    target.tvInviteImageButton = null;
    target.tvInviteRules = null;
    target.tvMaxAward = null;
    target.tvMaxAwardRedPacket = null;
    target.tvMaxProfit = null;
    target.tvInviteLevel = null;
  }
}
