/*
 * Binds the PhotoView and back icon of HDImageViewActivity to their layout ids, failing if either
 * one is missing. unbind clears both fields and throws if called a second time.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;

import uk.co.senab.photoview.PhotoView;

public class HDImageViewActivity_ViewBinding implements Unbinder {
  public HDImageViewActivity target;

  @UiThread
  public HDImageViewActivity_ViewBinding(HDImageViewActivity target) {
    // With no root view given, the lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HDImageViewActivity_ViewBinding(HDImageViewActivity target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.photoview, "field 'image'", PhotoView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HDImageViewActivity target = this.target;
    // target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.imgBack = null;
  }
}
