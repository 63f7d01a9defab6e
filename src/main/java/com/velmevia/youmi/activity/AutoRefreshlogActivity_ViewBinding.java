/*
 * Binds AutoRefreshlogActivity's back button, title, refresh header, list and refresh layout from
 * a root view, and wires only the back button's click to the activity's onClick. The one-argument
 * constructor binds from the window's decor view. unbind clears those fields and the back button's
 * listener. It may run only once; a second call throws IllegalStateException.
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

public class AutoRefreshlogActivity_ViewBinding implements Unbinder {
  private AutoRefreshlogActivity target;

  /**
   * Kept so unbind can still remove the click listener after the activity's rlBack field is
   * nulled.
   */
  private View rlBackView;

  @UiThread
  public AutoRefreshlogActivity_ViewBinding(AutoRefreshlogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoRefreshlogActivity_ViewBinding(final AutoRefreshlogActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views get fields only; a missing id or a wrong type fails here, with the quoted field
    // name in the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classics_header, "field 'classicsHeader'", ClassicsHeader.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoRefreshlogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.classicsHeader = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // The listener captures target, so it is detached before the view reference is dropped.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
