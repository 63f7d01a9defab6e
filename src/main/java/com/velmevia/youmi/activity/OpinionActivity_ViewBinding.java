/*
 * Binds OpinionActivity's view fields by looking up each layout id in a source view and casting it
 * to the field's type, and clears them again on unbind. The activity reference doubles as the
 * bound/unbound flag.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;

public class OpinionActivity_ViewBinding implements Unbinder {
  public OpinionActivity activity;

  @UiThread
  public OpinionActivity_ViewBinding(OpinionActivity activity) {
    // With no explicit source, the window's decor view is searched, which covers the whole content
    // layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public OpinionActivity_ViewBinding(OpinionActivity activity, View source) {
    this.activity = activity;
    // Each lookup needs the view to exist and have the given type; the quoted field name appears
    // in the exception raised when it does not.
    activity.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.tvMiaoshu = Utils.findRequiredViewAsType(source, R.id.tv_miaoshu, "field 'tvMiaoshu'", TextView.class);
    activity.SimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.SimpleDraweeView, "field 'SimpleDraweeView'", SimpleDraweeView.class);
    activity.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    activity.tvYijian = Utils.findRequiredViewAsType(source, R.id.tv_yijian, "field 'tvYijian'", TextView.class);
    activity.llJubaoPicture = Utils.findRequiredViewAsType(source, R.id.ll_jubao_picture, "field 'llJubaoPicture'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpinionActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind call hits the null check above and throws.
    activity = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.tvMiaoshu = null;
    target.SimpleDraweeView = null;
    target.tvTime = null;
    target.tvYijian = null;
    target.llJubaoPicture = null;
  }
}
