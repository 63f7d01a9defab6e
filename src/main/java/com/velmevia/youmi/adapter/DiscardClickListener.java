/*
 * Handles a tap on a row's discard button by opening a confirmation dialog in the adapter's
 * context. The dialog's answer goes to a DiscardConfirmListener, which holds this listener so it
 * can reach the same adapter and row holder.
 */
package com.velmevia.youmi.adapter;

import android.view.View;

import com.velmevia.youmi.R;
import com.velmevia.youmi.view.CommomDialog;

public class DiscardClickListener implements View.OnClickListener {
  final MyOrderListAdapter adapter;
  final MyOrderListAdapter.ViewHolder holder;

  public DiscardClickListener(MyOrderListAdapter adapter, MyOrderListAdapter.ViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    new CommomDialog(MyOrderListAdapter.dialogContext(adapter), R.style.dialog,
        "您确定放弃此任务吗？", new DiscardConfirmListener(this))
        .setTitle("提示")
        .show();
  }
}
