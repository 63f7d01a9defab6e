/*
 * Binds GatheringActivity's view fields to the views in its layout and clears them again. The
 * single-argument constructor looks the views up in the activity's decor view. The two-argument
 * constructor finds each id and casts it to the field's type. unbind nulls the fields afterwards.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;

public class GatheringActivity_ViewBinding implements Unbinder {
  private GatheringActivity target;

  @UiThread
  public GatheringActivity_ViewBinding(GatheringActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GatheringActivity_ViewBinding(GatheringActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or of another type; the quoted field name
    // identifies which binding failed.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etZfb = Utils.findRequiredViewAsType(source, R.id.et_zfb, "field 'etZfb'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.tvWxImg = Utils.findRequiredViewAsType(source, R.id.tv_wx_img, "field 'tvWxImg'", SimpleDraweeView.class);
    target.tvWxName = Utils.findRequiredViewAsType(source, R.id.tv_wx_name, "field 'tvWxName'", TextView.class);
    target.tvBangding = Utils.findRequiredViewAsType(source, R.id.tv_bangding, "field 'tvBangding'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GatheringActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.etName = null;
    target.etZfb = null;
    target.btnSubmit = null;
    target.tvWxImg = null;
    target.tvWxName = null;
    target.tvBangding = null;
  }
}
