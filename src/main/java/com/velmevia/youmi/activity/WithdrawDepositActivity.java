/*
 * Lets the user enter an amount and send a withdrawal request, and shows the withdrawable balance
 * fetched from the server. The overridden hooks split the work: initView reads the "txtype" extra,
 * initListener wires the input rules and buttons, and initData creates the shared loadingDialog
 * and starts the balance request. Both requests show that dialog before they post and dismiss it
 * in their success and error callbacks. The same txType picks which balance field is displayed, is
 * sent with the withdrawal, and is passed on to the record list screen. The two checkbox rows pick
 * the payout channel that is sent as "type".
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import app.net.ApiConfig;
import app.net.ApiPaths;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;
import com.google.gson.Gson;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.TiXianBean;
import com.velmevia.youmi.bean.UserInfoBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;

import java.util.HashMap;

/**
 * 提现界面
 */
public class WithdrawDepositActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.tv_Title)
    public TextView tvTitle;
    @BindView(R.id.et_money)
    public EditText etMoney;
    @BindView(R.id.tv_yue)
    public TextView tvYue;
    @BindView(R.id.tv_tixianjilu)
    public TextView tvTixianjilu;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.ll_weixin_pay)
    public LinearLayout llWeixinPay;
    @BindView(R.id.cb_weixin_pay)
    public CheckBox cbWexinPay;
    @BindView(R.id.ll_alipay)
    public LinearLayout llAliPay;
    @BindView(R.id.cb_alipay)
    public CheckBox cbAliPay;
    @BindView(R.id.ll_yecz_tips)
    public LinearLayout llYeczTips;

    /**
     * Value of the "txtype" extra. "1" selects the money balance in loadUserInfo, any other value
     * selects xsmoney, and "2" also hides the tips row.
     */
    public String txType;
    /**
     * Created once in initData. The submit handler calls show() on it with no null check, so
     * initData must have run before the button is used.
     */
    public Dialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tixian_layout;
    }

    @Override
    public void initView() {
        txType = getIntent().getStringExtra("txtype");
        // Putting the constant first keeps a missing extra (null) from throwing here.
        if ("2".equals(txType)) {
            llYeczTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        // The two rows act as a radio pair: tapping one checks its own box and clears the other.
        // This lets submitWithdraw decide the channel from cbAliPay alone, sending "1" whenever
        // cbAliPay is unchecked.
        llWeixinPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbWexinPay.setChecked(true);
                cbAliPay.setChecked(false);
            }
        });
        llAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbWexinPay.setChecked(false);
                cbAliPay.setChecked(true);
            }
        });
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before it is validated, and submitWithdraw reads the field
                // again instead of receiving this value.
                String money = etMoney.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    EasyToast.showShort(context, "请输入金额");
                    return;
                }
                // The amount is compared as a double against a minimum of 1. For example, "0.5" is
                // rejected, and the toast reads 1.0 because the double itself is concatenated into
                // the message.
                double inputMoney = Double.parseDouble(money);
                double minMoney = Double.parseDouble("1");
                if (inputMoney < minMoney) {
                    EasyToast.showShort(context, "单次提现金额不低于" + minMoney + "元");
                    return;
                }
                // The dialog opens only when a request is actually sent, and the request's
                // callbacks close it.
                if (Utils.isConnected(context)) {
                    loadingDialog.show();
                    submitWithdraw();
                } else {
                    EasyToast.showShort(context, R.string.Networkexception);
                }
            }
        });
        tvTixianjilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards txType as the list screen's "type" extra, which there picks the title
                // and the moneylog query type.
                startActivity(new Intent(context, WithdrawDepositListActivity.class).putExtra("type", txType));
            }
        });
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two digits after the point. For "12.345" (length 6, point at index
                // 2), 6-1-2 = 3 > 2, so the text becomes subSequence(0, 5) = "12.34" and the
                // cursor moves to the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        etMoney.setText(s);
                        etMoney.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", with the cursor placed after it at position 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etMoney.setText(s);
                    etMoney.setSelection(2);
                }
                // A leading zero followed by anything other than the point is cut back to "0".
                // Typing "05" leaves "0", while "0.5" passes because its second character is the
                // point.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etMoney.setText(s.subSequence(0, 1));
                        etMoney.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initData() {
        // The dialog is created before the connectivity check, so it exists even when the balance
        // request is skipped.
        loadingDialog = Utils.showLoadingDialog(context);
        if (Utils.isConnected(context)) {
            loadingDialog.show();
            loadUserInfo();
        } else {
            EasyToast.showShort(context, R.string.Networkexception);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 提交提现申请
     */
    private void submitWithdraw() {
        // Time in tenths of a second (milliseconds / 100). The same value is both signed and sent
        // as "timestamp", so the two parameters always match.
        long timestamp = System.currentTimeMillis() / 100;
        // The signature input joins the user id, the timestamp and a fixed suffix in that order.
        // Only its MD5 is sent.
        String sign = App.instance.getUserId() + timestamp + "SIGN_SALT_PLACEHOLDER";
        // The capacity of 1 is only an initial size. The map grows to hold all six entries.
        HashMap<String, String> parmas = new HashMap<>(1);
        parmas.put("uid", App.instance.getUserId());
        parmas.put("sign", Utils.md5(sign));
        parmas.put("timestamp", String.valueOf(timestamp));
        // 提现支付宝
        if (cbAliPay.isChecked()) {
            parmas.put("type", "2");
        } else {
            parmas.put("type", "1");
        }
        parmas.put("txtype", txType);
        parmas.put("money", etMoney.getText().toString().trim());
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "tixian", "tixian", parmas, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String data) {
                try {
                    // The dialog is dismissed before parsing, so it closes even if parsing throws.
                    // The catch only logs.
                    loadingDialog.dismiss();
                    TiXianBean tiXianBean = new Gson().fromJson(data, TiXianBean.class);
                    EasyToast.showShort(context, tiXianBean.getMsg());
                    // The server message is shown whatever the result. Only code "0" closes the
                    // screen, through onBackPressed.
                    if (tiXianBean.getCode().equals("0")) {
                        onBackPressed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // A network failure closes the dialog and shows a generic error. The entered
                // amount stays in place so it can be sent again.
                loadingDialog.dismiss();
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                volleyError.printStackTrace();
            }
        });
    }

    /**
     * 获取用户信息,更新可提现金额
     */
    private void loadUserInfo() {
        // Only uid is sent here. Unlike submitWithdraw, this request carries no signature or
        // timestamp.
        HashMap<String, String> parmas = new HashMap<>(1);
        parmas.put("uid", App.instance.getUserId());
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + ApiPaths.USER_INFO, ApiPaths.USER_INFO, parmas, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String data) {
                try {
                    loadingDialog.dismiss();
                    UserInfoBean userInfoBean = new Gson().fromJson(data, UserInfoBean.class);
                    // Any code other than "0" leaves tvYue as laid out.
                    if (userInfoBean.getCode().equals("0")) {
                        // An empty balance string from the server is shown as 0 rather than left
                        // blank.
                        if (txType.equals("1")) {
                            if (!TextUtils.isEmpty(userInfoBean.getData().getUser().getMoney())) {
                                tvYue.setText("可提现金额为" + userInfoBean.getData().getUser().getMoney() + "元");
                            } else {
                                tvYue.setText("可提现金额为0元");
                            }
                        } else {
                            if (!TextUtils.isEmpty(userInfoBean.getData().getUser().getXsmoney())) {
                                tvYue.setText("可提现金额为" + userInfoBean.getData().getUser().getXsmoney() + "元");
                            } else {
                                tvYue.setText("可提现金额为0元");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                loadingDialog.dismiss();
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                volleyError.printStackTrace();
            }
        });
    }

}
