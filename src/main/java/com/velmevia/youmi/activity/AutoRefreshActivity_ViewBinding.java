/*
 * Connects AutoRefreshActivity's annotated fields to the views in its layout and forwards clicks
 * on the back, add and refresh views to its onClick. The constructor finds each required view,
 * casts it to the field's type and keeps the clickable views so their listeners can be removed
 * later. unbind nulls every field and listener, and may run only once per binding.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velmevia.youmi.R;
import com.velmevia.youmi.view.ClassicsHeader;

public class AutoRefreshActivity_ViewBinding implements Unbinder {
  public AutoRefreshActivity target;

  public View rlBackView;

  public View rlAddView;

  public View tvRefreshView;

  @UiThread
  public AutoRefreshActivity_ViewBinding(AutoRefreshActivity target) {
    // Searching from the window's decor view reaches every view in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoRefreshActivity_ViewBinding(final AutoRefreshActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method so the error raised when the id is missing says
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    // Kept so unbind can remove the listener from this exact view.
    rlBackView = view;
    // The debouncing listener filters rapid repeat clicks before handing them to the activity's
    // single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'onClick'");
    target.rlAdd = Utils.castView(view, R.id.rl_add, "field 'rlAdd'", FrameLayout.class);
    rlAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classics_header, "field 'classicsHeader'", ClassicsHeader.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onClick'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoRefreshActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of working on fields
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.rlAdd = null;
    target.classicsHeader = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvRefresh = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlAddView.setOnClickListener(null);
    rlAddView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
  }
}
