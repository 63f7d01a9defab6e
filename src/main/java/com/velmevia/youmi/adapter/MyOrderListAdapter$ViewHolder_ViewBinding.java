/*
 * Binds and clears the view fields of an order-list row holder. ButterKnife.bind in the holder's
 * constructor finds this class from the holder's binary class name plus the _ViewBinding suffix,
 * then calls the two-argument constructor, which fills every annotated field from the row view.
 * unbind later resets those fields. Each instance binds one holder once and can be unbound only
 * once.
 */
package com.velmevia.youmi.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;

public class MyOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MyOrderListAdapter.ViewHolder target;

  @UiThread
  public MyOrderListAdapter$ViewHolder_ViewBinding(MyOrderListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. A missing id
    // or a view of the wrong type throws, with the quoted field description in the message, so
    // item_wodejiedan must hold all fourteen ids with these types.
    target.SimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.SimpleDraweeView, "field 'SimpleDraweeView'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.tvTijiaoTime = Utils.findRequiredViewAsType(source, R.id.tv_tijiao_time, "field 'tvTijiaoTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvJiezhiTime = Utils.findRequiredViewAsType(source, R.id.tv_jiezhi_time, "field 'tvJiezhiTime'", TextView.class);
    target.tvShenheTime = Utils.findRequiredViewAsType(source, R.id.tv_shenhe_time, "field 'tvShenheTime'", TextView.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.tvJubao = Utils.findRequiredViewAsType(source, R.id.tv_jubao, "field 'tvJubao'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvShibaiContent = Utils.findRequiredViewAsType(source, R.id.tv_shibai_content, "field 'tvShibaiContent'", TextView.class);
    target.tvBsolete = Utils.findRequiredViewAsType(source, R.id.tv_bsolete, "field 'tvBsolete'", TextView.class);
    target.tvGive = Utils.findRequiredViewAsType(source, R.id.tv_give, "field 'tvGive'", TextView.class);
    target.flItem = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'flItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are reset, so any later unbind hits the check
    // above.
    this.target = null;

    target.SimpleDraweeView = null;
    target.tvTitle = null;
    target.tvUserId = null;
    target.tvTijiaoTime = null;
    target.tvMoney = null;
    target.tvJiezhiTime = null;
    target.tvShenheTime = null;
    target.tvCancle = null;
    target.tvJubao = null;
    target.tvSubmit = null;
    target.tvShibaiContent = null;
    target.tvBsolete = null;
    target.tvGive = null;
    target.flItem = null;
  }
}
