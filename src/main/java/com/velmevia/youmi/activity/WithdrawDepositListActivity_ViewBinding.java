/*
 * Copies the record list screen's four views, found by ID, onto the activity's public fields and
 * nulls them on unbind, as the activity's ButterKnife.bind call requires.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;
import com.velmevia.youmi.view.JRefreshLayout;
import com.velmevia.youmi.view.SakuraRecycleView;

public class WithdrawDepositListActivity_ViewBinding implements Unbinder {
  public WithdrawDepositListActivity target;

  @UiThread
  public WithdrawDepositListActivity_ViewBinding(WithdrawDepositListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required and type-checked, so a missing or mistyped view fails here with the
   * field named in the error.
   */
  @UiThread
  public WithdrawDepositListActivity_ViewBinding(WithdrawDepositListActivity target,
      View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    target.rvTxjlList = Utils.findRequiredViewAsType(source, R.id.rv_txjl_list, "field 'rvTxjlList'", SakuraRecycleView.class);
    target.refreshLayoutWork = Utils.findRequiredViewAsType(source, R.id.refreshLayout_work, "field 'refreshLayoutWork'", JRefreshLayout.class);
    target.tvTixianTitle = Utils.findRequiredViewAsType(source, R.id.tv_tixian_title, "field 'tvTixianTitle'", TextView.class);
  }

  /**
   * Single use: the cleared target makes a second call throw IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    WithdrawDepositListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.rvTxjlList = null;
    target.refreshLayoutWork = null;
    target.tvTixianTitle = null;
  }
}
