/*
 * Receives the discard dialog's answer: either choice dismisses the dialog, but only a confirm
 * shows the adapter's loading dialog and asks the adapter to cancel the order at the holder's
 * current adapter position.
 */
package com.velmevia.youmi.adapter;

import android.app.Dialog;

import com.velmevia.youmi.view.CommomDialog;

public class DiscardConfirmListener implements CommomDialog.OnCloseListener {
  final DiscardClickListener clickListener;

  public DiscardConfirmListener(DiscardClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onClick(Dialog dialog, boolean confirm) {
    if (!confirm) {
      dialog.dismiss();
    } else {
      dialog.dismiss(); //取消订单
      clickListener.adapter.loadingDialog.show();
      MyOrderListAdapter.cancelAt(clickListener.adapter, clickListener.holder.getAdapterPosition());
    }
  }

}
