/*
 * Links the views and click handlers of H5Activity to their layout ids. The constructor looks up
 * every required view, stores it in the activity's fields and puts one debounced click listener on
 * each share button that calls the activity's onClick. unbind undoes all of this once, clearing
 * the fields and listeners.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;

public class H5Activity_ViewBinding implements Unbinder {
  public H5Activity target;

  public View shareWxView;

  public View sharePyqView;

  @UiThread
  public H5Activity_ViewBinding(H5Activity target) {
    // With no root view given, the lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5Activity_ViewBinding(final H5Activity target, View source) {
    this.target = target;

    View view;
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    target.forumContext = Utils.findRequiredViewAsType(source, R.id.forum_context, "field 'forumContext'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.shareLl = Utils.findRequiredViewAsType(source, R.id.share_ll, "field 'shareLl'", LinearLayout.class);
    // The view is looked up once and kept, so that unbind can take its listener off later.
    view = Utils.findRequiredView(source, R.id.share_wx, "field 'shareWx' and method 'onClick'");
    target.shareWx = Utils.castView(view, R.id.share_wx, "field 'shareWx'", TextView.class);
    shareWxView = view;
    // The debounced listener drops a click that comes right after another, so a quick double tap
    // opens the share only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_pyq, "field 'sharePyq' and method 'onClick'");
    target.sharePyq = Utils.castView(view, R.id.share_pyq, "field 'sharePyq'", TextView.class);
    sharePyqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    H5Activity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.forumContext = null;
    target.tvTitle = null;
    target.shareLl = null;
    target.shareWx = null;
    target.sharePyq = null;

    // The listeners are cleared after the fields, using the views kept in shareWxView and
    // sharePyqView.
    shareWxView.setOnClickListener(null);
    shareWxView = null;
    sharePyqView.setOnClickListener(null);
    sharePyqView = null;
  }
}
