/*
 * Binds LobbyFragment's tab strip, pager and tab bar from the root view at construction and sets
 * those fields back to null in unbind.
 */
package com.velmevia.youmi.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;
import com.velmevia.youmi.view.PagerSlidingTabStrip;

public class LobbyFragment_ViewBinding implements Unbinder {
  public LobbyFragment target;

  @UiThread
  public LobbyFragment_ViewBinding(LobbyFragment target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.VpNewsContext = Utils.findRequiredViewAsType(source, R.id.VpNews_context, "field 'VpNewsContext'", ViewPager.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LobbyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of silently succeeding;
    // LobbyFragment calls it once, from onDestroyView.
    this.target = null;

    target.tabs = null;
    target.VpNewsContext = null;
    target.llTab = null;
  }
}
