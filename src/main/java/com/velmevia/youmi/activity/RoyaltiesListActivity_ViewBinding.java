/*
 * Binds the back button, the message list and the empty placeholder of RoyaltiesListActivity by
 * id, and sets them back to null on unbind.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;
import com.velmevia.youmi.view.SakuraRecycleView;

public class RoyaltiesListActivity_ViewBinding implements Unbinder {
  public RoyaltiesListActivity activity;

  @UiThread
  public RoyaltiesListActivity_ViewBinding(RoyaltiesListActivity royaltiesListActivity) {
    // The decor view is used as the lookup root, so the activity's layout must already be set.
    this(royaltiesListActivity, royaltiesListActivity.getWindow().getDecorView());
  }

  @UiThread
  public RoyaltiesListActivity_ViewBinding(RoyaltiesListActivity royaltiesListActivity, View view) {
    this.activity = royaltiesListActivity;
    royaltiesListActivity.rlBack = Utils.findRequiredViewAsType(view, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    // The view at this id must be a SakuraRecycleView, or the lookup throws IllegalStateException.
    royaltiesListActivity.rvMsgListList = Utils.findRequiredViewAsType(view, R.id.rv_msg_list_list, "field 'rvMsgListList'", SakuraRecycleView.class);
    royaltiesListActivity.LLEmpty = Utils.findRequiredViewAsType(view, R.id.LL_empty, "field 'LLEmpty'", RelativeLayout.class);
  }

  @Override // butterknife.Unbinder
  @CallSuper
  public void unbind() {
    RoyaltiesListActivity royaltiesListActivity = this.activity;
    // A second unbind throws here, because the first one cleared the activity reference.
    if (royaltiesListActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    // Clears the same three fields that the constructor set.
    royaltiesListActivity.rlBack = null;
    royaltiesListActivity.rvMsgListList = null;
    royaltiesListActivity.LLEmpty = null;
  }
}
