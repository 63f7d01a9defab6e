package com.velmevia.youmi.adapter;

import android.app.Dialog;

import com.velmevia.youmi.view.CommomDialog;

public class DiscardConfirmListener implements CommomDialog.OnCloseListener {
  final DiscardClickListener outer;

  public DiscardConfirmListener(DiscardClickListener outer) {
    this.outer = outer;
  }

  @Override
  public void onClick(Dialog dialog, boolean confirm) {
    if (!confirm) {
      dialog.dismiss();
    } else {
      dialog.dismiss(); //取消订单
      outer.adapter.loadingDialog.show();
      MyOrderListAdapter.cancelAt(outer.adapter, outer.holder.getAdapterPosition());
    }
  }

}
