/*
 * Copies the withdrawal screen's eleven views, found by ID, onto the activity's public fields and
 * clears them again on unbind. The activity's ButterKnife.bind call leads here, and every field
 * the activity uses depends on this having run.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;

public class WithdrawDepositActivity_ViewBinding implements Unbinder {
  public WithdrawDepositActivity target;

  /**
   * Uses the window's decor view as the search root, so it can only find the views once the
   * content view has been set.
   */
  @UiThread
  public WithdrawDepositActivity_ViewBinding(WithdrawDepositActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing ID or a view of the wrong type fails at bind time with an
   * error naming the quoted field, instead of leaving a null field.
   */
  @UiThread
  public WithdrawDepositActivity_ViewBinding(WithdrawDepositActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'tvTitle'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvYue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tvYue'", TextView.class);
    target.tvTixianjilu = Utils.findRequiredViewAsType(source, R.id.tv_tixianjilu, "field 'tvTixianjilu'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.llWeixinPay = Utils.findRequiredViewAsType(source, R.id.ll_weixin_pay, "field 'llWeixinPay'", LinearLayout.class);
    target.cbWexinPay = Utils.findRequiredViewAsType(source, R.id.cb_weixin_pay, "field 'cbWexinPay'", CheckBox.class);
    target.llAliPay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAliPay'", LinearLayout.class);
    target.cbAliPay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAliPay'", CheckBox.class);
    target.llYeczTips = Utils.findRequiredViewAsType(source, R.id.ll_yecz_tips, "field 'llYeczTips'", LinearLayout.class);
  }

  /**
   * Single use: target is cleared first, so a second call throws IllegalStateException instead of
   * clearing the fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    WithdrawDepositActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference taken in the constructor, leaving each bound field null.
    target.rlBack = null;
    target.tvTitle = null;
    target.etMoney = null;
    target.tvYue = null;
    target.tvTixianjilu = null;
    target.btnSubmit = null;
    target.llWeixinPay = null;
    target.cbWexinPay = null;
    target.llAliPay = null;
    target.cbAliPay = null;
    target.llYeczTips = null;
  }
}
