/*
 * Binds MainActivity's pager and tab bar by id and clears them in unbind; both are required, so a
 * layout missing either id, or holding another view type there, fails when the binding is built.
 */
package com.velmevia.youmi.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;
import com.velmevia.youmi.view.tablayout.CommonTabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The view under fl_content must be a ViewPager2, or the type check throws.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'viewpager'", ViewPager2.class);
    target.commontabLayout = Utils.findRequiredViewAsType(source, R.id.commontab_layout, "field 'commontabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.commontabLayout = null;
  }
}
