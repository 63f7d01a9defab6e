/*
 * Connects PayActivity's public view fields to the views in its layout, and later clears them. The
 * constructor looks up each id under a root view, casts the result and stores it in the matching
 * field of target. unbind undoes this by nulling the same fields. The ids and fields listed here
 * must stay in step with the @BindView declarations in PayActivity, since each one is looked up
 * and cleared by hand in both places.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;

public class PayActivity_ViewBinding implements Unbinder {
  public PayActivity target;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(PayActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", EditText.class);
    target.imgWeixin = Utils.findRequiredViewAsType(source, R.id.img_weixin, "field 'imgWeixin'", ImageView.class);
    target.Choosedweixin = Utils.findRequiredViewAsType(source, R.id.Choosedweixin, "field 'Choosedweixin'", CheckBox.class);
    target.rlWeixinpay = Utils.findRequiredViewAsType(source, R.id.rl_weixinpay, "field 'rlWeixinpay'", LinearLayout.class);
    target.imgYue = Utils.findRequiredViewAsType(source, R.id.img_yue, "field 'imgYue'", ImageView.class);
    target.Choosedyue = Utils.findRequiredViewAsType(source, R.id.Choosedyue, "field 'Choosedyue'", CheckBox.class);
    target.rlYuepay = Utils.findRequiredViewAsType(source, R.id.rl_yuepay, "field 'rlYuepay'", LinearLayout.class);
    target.btnPaynow = Utils.findRequiredViewAsType(source, R.id.btn_paynow, "field 'btnPaynow'", Button.class);
    target.tvBusinessTitle = Utils.findRequiredViewAsType(source, R.id.tv_business_title, "field 'tvBusinessTitle'", TextView.class);
    target.llAllowCashArgeement = Utils.findRequiredViewAsType(source, R.id.ll_allow_cash_argeement, "field 'llAllowCashArgeement'", LinearLayout.class);
    target.cbAllowCashArgeement = Utils.findRequiredViewAsType(source, R.id.cb_allow_cash_argeement, "field 'cbAllowCashArgeement'", CheckBox.class);
    target.tvTextCashArgeement = Utils.findRequiredViewAsType(source, R.id.tv_text_cash_argeement, "field 'tvTextCashArgeement'", TextView.class);
    target.llYeczTips = Utils.findRequiredViewAsType(source, R.id.ll_yecz_tips, "field 'llYeczTips'", LinearLayout.class);
    target.llBzjTips = Utils.findRequiredViewAsType(source, R.id.ll_bzj_tips, "field 'llBzjTips'", LinearLayout.class);
    target.tvMoneyTips = Utils.findRequiredViewAsType(source, R.id.tv_money_tips, "field 'tvMoneyTips'", TextView.class);
    target.tvMoneyCurrency = Utils.findRequiredViewAsType(source, R.id.tv_money_currency, "field 'tvMoneyCurrency'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that the binding no longer holds the activity, and
    // the fields are nulled so the activity no longer holds its views.
    this.target = null;

    target.rlBack = null;
    target.tvMoney = null;
    target.imgWeixin = null;
    target.Choosedweixin = null;
    target.rlWeixinpay = null;
    target.imgYue = null;
    target.Choosedyue = null;
    target.rlYuepay = null;
    target.btnPaynow = null;
    target.tvBusinessTitle = null;
    target.llAllowCashArgeement = null;
    target.cbAllowCashArgeement = null;
    target.tvTextCashArgeement = null;
    target.llYeczTips = null;
    target.llBzjTips = null;
    target.tvMoneyTips = null;
    target.tvMoneyCurrency = null;
  }
}
