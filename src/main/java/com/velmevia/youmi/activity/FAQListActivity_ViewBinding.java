/*
 * Binds FAQListActivity's back button, empty-state panel, title and two question lists from a root
 * view. It fails with IllegalStateException if any id is absent or has another type. unbind nulls
 * those five fields once and rejects a repeat call.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;

public class FAQListActivity_ViewBinding implements Unbinder {
  public FAQListActivity target;

  @UiThread
  public FAQListActivity_ViewBinding(FAQListActivity target) {
    // Searches the decor view, so the ids must be in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FAQListActivity_ViewBinding(FAQListActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    target.LLEmpty = Utils.findRequiredViewAsType(source, R.id.LL_empty, "field 'LLEmpty'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvCjwtList = Utils.findRequiredViewAsType(source, R.id.rv_cjwt_list, "field 'rvCjwtList'", RecyclerView.class);
    target.rvShwtList = Utils.findRequiredViewAsType(source, R.id.rv_shwt_list, "field 'rvShwtList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FAQListActivity target = this.target;
    // Only the first unbind succeeds; the target is copied to a local before the member is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.LLEmpty = null;
    target.tvTitle = null;
    target.rvCjwtList = null;
    target.rvShwtList = null;
  }
}
