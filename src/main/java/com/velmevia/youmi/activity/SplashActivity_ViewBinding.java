/*
 * ButterKnife view binding for the launch screen. It looks up two image views by id, using the
 * decor view by default, and assigns them to the activity's public fields. The lookup fails if
 * either view is missing or has the wrong type. unbind nulls both fields and throws on a second
 * call.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // The decor view is only usable as the root once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.ivFlash = Utils.findRequiredViewAsType(source, R.id.iv_flash, "field 'ivFlash'", ImageView.class);
    target.ivFlashLogo = Utils.findRequiredViewAsType(source, R.id.iv_flash_logo, "field 'ivFlashLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // Throws when the bindings have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFlash = null;
    target.ivFlashLogo = null;
  }
}
