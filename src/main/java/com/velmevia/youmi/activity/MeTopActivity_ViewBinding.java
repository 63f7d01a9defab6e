/*
 * Binds MeTopActivity's views by id, routes taps on rl_back to target.onClick, and undoes both in
 * unbind. The back view is looked up once, cast to FrameLayout for the field, and kept in
 * rlBackView so its listener can be removed later. All other views are required lookups that fail
 * at construction if missing or of another type.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;
import com.velmevia.youmi.view.ClassicalRefreshLayout;

public class MeTopActivity_ViewBinding implements Unbinder {
  public MeTopActivity target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  public View rlBackView;

  @UiThread
  public MeTopActivity_ViewBinding(MeTopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeTopActivity_ViewBinding(final MeTopActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error for a missing rl_back says
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which passes
    // the clicked view on to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", ClassicalRefreshLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.buyRule = Utils.findRequiredViewAsType(source, R.id.buy_rule, "field 'buyRule'", TextView.class);
    target.tv_advert_effect = Utils.findRequiredViewAsType(source, R.id.tv_advert_effect, "field 'tv_advert_effect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeTopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.scrollview = null;
    target.buyRule = null;
    target.tv_advert_effect = null;

    // Removing the listener drops its reference to the activity; the stored view is nulled
    // afterwards.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
