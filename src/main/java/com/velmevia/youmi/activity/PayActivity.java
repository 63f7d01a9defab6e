/*
 * Runs a payment screen for balance top-up, deposits or membership cards. The launching intent's
 * "type" extra picks the mode: a deposit needs the agreement box ticked and at least 1000; a
 * membership card has a fixed price; any other type lets the user enter an amount. The pay button
 * asks the server to create an order, which is then paid through either the WeChat SDK or Alipay's
 * PayTask. The Alipay result comes back to the main thread through handler and is posted as a
 * TextPair on EventBus. onEventMainThread turns a pair whose second value is "pay" into a
 * GoodPayActivity launch and closes this screen. orderNum is shared between the order callbacks
 * and that navigation step.
 */
package com.velmevia.youmi.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.OrderWxpayBean;
import com.velmevia.youmi.bean.PayResult;
import com.velmevia.youmi.bean.ZfpayBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.LogUtil;
import com.velmevia.youmi.utils.Utils;

import app.model.TextPair;
import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.tv_money)
    public EditText tvMoney;
    @BindView(R.id.img_weixin)
    public ImageView imgWeixin;
    @BindView(R.id.Choosedweixin)
    public CheckBox Choosedweixin;
    @BindView(R.id.rl_weixinpay)
    public LinearLayout rlWeixinpay;
    @BindView(R.id.img_yue)
    public ImageView imgYue;
    @BindView(R.id.Choosedyue)
    public CheckBox Choosedyue;
    @BindView(R.id.rl_yuepay)
    public LinearLayout rlYuepay;
    @BindView(R.id.btn_paynow)
    public Button btnPaynow;

    @BindView(R.id.tv_business_title)
    public TextView tvBusinessTitle;//充值标题
    @BindView(R.id.ll_allow_cash_argeement)
    public LinearLayout llAllowCashArgeement;
    @BindView(R.id.cb_allow_cash_argeement)
    public CheckBox cbAllowCashArgeement;//是否同意提现协议
    @BindView(R.id.tv_text_cash_argeement)
    public TextView tvTextCashArgeement;//保证金提现协议
    @BindView(R.id.ll_yecz_tips)
    public LinearLayout llYeczTips;//余额充值说明
    @BindView(R.id.ll_bzj_tips)
    public LinearLayout llBzjTips;//保证金充值说明
    @BindView(R.id.tv_money_tips)
    public TextView tvMoneyTips;//显示金额提示
    @BindView(R.id.tv_money_currency)
    public TextView tvMoneyCurrency;


    /**
     * Created and registered in initView; payByWechat sends nothing while it is still null.
     */
    public IWXAPI wxApi;
    /**
     * Created once in initView and reused for every attempt; each order callback dismisses it when
     * the server answers, before the wallet app takes over.
     */
    public Dialog loadingDialog;
    /**
     * Copied from the "type" extra. Besides the card codes "3" and "4", the value "2" selects
     * deposit mode. The same extra is also sent to the server as the order "type".
     */
    public String payType;//3月卡,4年卡
    /**
     * Set from the server's order response in either payment path; only the "bad" branch of
     * onEventMainThread forwards it.
     */
    public String orderNum;
    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    public void initListener() {
        // The pay button and back button go through onClick. The two payment rows act as a radio
        // pair: tapping one checks its box and clears the other.
        btnPaynow.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        rlWeixinpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Choosedweixin.setChecked(true);
                Choosedyue.setChecked(false);
            }
        });
        rlYuepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Choosedweixin.setChecked(false);
                Choosedyue.setChecked(true);
            }
        });

        tvTextCashArgeement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the deposit agreement page in H5Activity, built on ApiConfig.BASE_URL.
                startActivity(new Intent(context,H5Activity.class)
                        .putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=2")
                        .putExtra("title", "保证金协议"));
            }
        });

        // Keeps the amount in money format by rewriting the text in place. Each setText calls this
        // watcher again, but the rewritten text matches none of the rules, so it stops after one
        // extra pass.
        tvMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the fraction at two digits. For "12.345", indexOf(".") is 2 and 6 - 1 - 2 =
                // 3 > 2, so the text is cut to subSequence(0, 5) = "12.34" and the cursor moves to
                // its end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        tvMoney.setText(s);
                        tvMoney.setSelection(s.length());
                    }
                }
                // A text of just "." becomes "0." with the cursor placed after the dot, at
                // position 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    tvMoney.setText(s);
                    tvMoney.setSelection(2);
                }

                // Blocks leading zeros. "05" starts with "0" and its second character is not ".",
                // so it is cut back to "0"; "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        tvMoney.setText(s.subSequence(0, 1));
                        tvMoney.setSelection(1);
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
        // finish() does not end this method, so the network toast still shows as the screen
        // closes.
        if(!Utils.isConnected(context)){
            finish();
            EasyToast.showShort(context,getString(R.string.Networkexception));
        }
    }


    @Override
    public void initView() {
        // The check avoids registering twice if initView runs again; EventBus treats a double
        // registration as an error.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        // The deposit and card branches below only change visibility and texts; any other type
        // keeps the default free-amount layout.
        loadingDialog = Utils.showLoadingDialog(context);
        payType = getIntent().getStringExtra("type");
        // Shows the agreement checkbox that onClick insists on, and swaps the top-up tips for the
        // deposit tips.
        if ("2".equals(payType)) {//保证金
            llYeczTips.setVisibility(View.GONE);
            llAllowCashArgeement.setVisibility(View.VISIBLE);
            llBzjTips.setVisibility(View.VISIBLE);
            tvBusinessTitle.setText("保证金充值");
        }

        if ("3".equals(payType) || "4".equals(payType)) {//月卡、年卡
            llYeczTips.setVisibility(View.GONE);
            tvBusinessTitle.setText("会员购买");
            if ("3".equals(payType)) {
                tvMoneyTips.setText("月卡会员");
            } else {
                tvMoneyTips.setText("年卡会员");
            }
            // Disabled so the user cannot change the card price, which comes from the "money"
            // extra.
            tvMoney.setEnabled(false);
            tvMoney.setText(getIntent().getStringExtra("money"));
            tvMoney.setBackgroundColor(getResources().getColor(R.color.text3f3));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_paynow:
                // A blank amount stops here, before any number parsing.
                if (TextUtils.isEmpty(tvMoney.getText().toString().trim())) {
                    EasyToast.showShort(context, "请输入金额");
                    return;
                }
                if ("2".equals(payType)) {//保证金时，判断是否同意协议，判断充值金额
                    if (!cbAllowCashArgeement.isChecked()) {
                        EasyToast.showShort(context, "未勾选《保证金服务协议》，请查阅后再操作！");
                        return;
                    }else if (Float.parseFloat(tvMoney.getText().toString())<1000) {
                        EasyToast.showShort(context, "保证金最低为1000元");
                        return;
                    }
                }
                // If neither payment box is checked, nothing is sent and the button stays enabled.
                if(Utils.isConnected(context)){
                    if (Choosedweixin.isChecked()) {
                        payByWechat();
                        // Greying the button and making it unclickable blocks a second order while
                        // one is pending; onResume restores it when the screen comes back.
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                            btnPaynow.setBackground(context.getResources().getDrawable(R.drawable.bg_login_dark));
                            btnPaynow.setClickable(false);
                        }
                    } else if (Choosedyue.isChecked()) {
                        payByYue();
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                            btnPaynow.setBackground(context.getResources().getDrawable(R.drawable.bg_login_dark));
                            btnPaynow.setClickable(false);
                        }
                    }
                }else{
                    EasyToast.showShort(context,getString(R.string.Networkexception));
                }
                break;
        }
    }

    /**
     * Creates an order with paytype 1. When the server answers code "0", it pays that order
     * through Alipay's PayTask, using the order text from the response.
     */
    private void payByYue() {
        // Dividing by 100 gives tenths of a second, e.g. 12,345 ms becomes 123. The same value is
        // used in the sign and in the timestamp parameter, so the two must agree.
        final long timesTamp = System.currentTimeMillis() / 100;
        // 签名: md5(uid + 时间戳 + 盐)
        String temp = App.instance.getUserId() + timesTamp + "YOUR_SIGN_SALT";
        HashMap params = new HashMap<String, String>(2);
        params.put("uid", App.instance.getUserId());
        params.put("timestamp", String.valueOf(timesTamp));
        params.put("sign", Utils.md5(temp));
        // The money sent is the raw field text as the watcher left it, e.g. "12.34".
        params.put("type", getIntent().getStringExtra("type"));
        params.put("money", tvMoney.getText().toString());
        params.put("paytype", 1 + "");
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "addorder", "addorder",params,  new BaseApiCallback(context) {
            @Override
            public void onSuccess(String json) {
                // Dismissed before parsing, so a malformed reply still clears the spinner.
                loadingDialog.dismiss();
                try {
                    Gson jsonParser = new Gson();
                    final ZfpayBean bean = jsonParser.fromJson(json, ZfpayBean.class);
                    if (bean.getCode().equals("0")) {
                        orderNum=bean.getData().getOrdernum();//返回的支付订单号
                        // payV2 must not run on the main thread, so it gets a new thread. Its
                        // result map is handed to handler as what = 1, which equals
                        // MSG_PAY_RESULT.
                        Runnable payRunnable=new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(PayActivity.this);
                                Map<String, String> result = alipay.payV2(bean.getData().getText(), true);
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                handler.sendMessage(msg);
                            }
                        };
                        Thread payThread=new Thread(payRunnable);
                        payThread.start();
                    } else {
                        EasyToast.showShort(context,
                                bean.getMsg());
                    }
                } catch (Exception e) {
                    // Any parse failure or missing field in the reply ends here with the
                    // server-error toast.
                    e.printStackTrace();
                    EasyToast.show(context,
                            getString(R.string.Abnormalserver));
                }
            }

            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                error.printStackTrace();
                EasyToast.show(context,
                        getString(R.string.Abnormalserver));
            }
        });
    }



    /**
     * Sends the same order request as payByYue, but with paytype 2. On code "0", the prepay fields
     * from the response fill a PayReq, which wxApi sends to the WeChat app.
     */
    private void payByWechat() {//微信支付
        final long timesTamp = System.currentTimeMillis() / 100;
        // 签名: md5(uid + 时间戳 + 盐)
        String temp = App.instance.getUserId() + timesTamp + "YOUR_SIGN_SALT";
        HashMap params = new HashMap<String, String>(2);
        params.put("uid", App.instance.getUserId());
        params.put("timestamp", String.valueOf(timesTamp));
        params.put("sign", Utils.md5(temp));
        params.put("type", getIntent().getStringExtra("type"));
        params.put("money", tvMoney.getText().toString());
        params.put("paytype", 2 + "");
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "addorder", "addorder",params,  new BaseApiCallback(context) {
            @Override
            public void onSuccess(String json) {
                loadingDialog.dismiss();
                try {
                    loadingDialog.dismiss();
                    Gson jsonParser = new Gson();
                    OrderWxpayBean bean = jsonParser.fromJson(json, OrderWxpayBean.class);
                    if (bean.getCode().equals("0")) {
                        // 调起微信支付
                        if (wxApi != null) {
                            PayReq request = new PayReq();
                            orderNum=bean.getData().getOrdernum();//返回的支付订单号
                            request.appId = "YOUR_WX_APP_ID";
                            request.partnerId = bean.getData().getPartnerid();
                            request.prepayId = bean.getData().getPrepayid();
                            // "Sign=WXPay" is the fixed package value the WeChat SDK expects for
                            // app payments.
                            request.packageValue = "Sign=WXPay";
                            request.nonceStr = bean.getData().getNoncestr();
                            request.timeStamp = bean.getData().getTimestamp();
                            request.sign = "aaaaa";
                            wxApi.sendReq(request);
                        }
                    } else {
                        EasyToast.showShort(context,
                                bean.getMsg());
                    }
                } catch (Exception e) {
                    // Unlike payByYue, a parse failure here shows no toast; only the stack trace
                    // is printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // This path shows internal_error, while payByYue shows Abnormalserver for the same
                // kind of failure.
                loadingDialog.dismiss();
                EasyToast.showShort(context,
                        getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }

    /**
     * The Alipay thread in payByYue writes the literal 1, so these two values must stay equal.
     */
    public static final int MSG_PAY_RESULT = 1;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == MSG_PAY_RESULT) {
                PayResult result = new PayResult((Map<String, String>) msg.obj);
                LogUtil.e("PayActivity " + result.getResult().toString());
                String resultStatus = result.getResultStatus();
                LogUtil.e("PayActivity " + resultStatus.toString());
                // resultStatus 为9000代表支付成功，6001代表取消
                if (TextUtils.equals(resultStatus, "9000")) {
                    EasyToast.showShort(
                            context,
                            "支付成功");
                    EventBus.getDefault().post(new TextPair("good", "pay"));
                } else if(TextUtils.equals(resultStatus, "6001")){
                    EasyToast.showShort(
                            context,
                            "支付取消");
                    EventBus.getDefault().post(new TextPair("bad", "pay"));
                }else {
                    // Any status other than 9000 or 6001 is treated as not yet settled.
                    EasyToast.showShort(
                            context,
                            "支付结果确认中");
                    EventBus.getDefault().post(new TextPair("wait", "pay"));
                }
            }
        };
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code of every GoodPayActivity launch made in onEventMainThread.
        if(requestCode==1000&&resultCode==RESULT_OK){
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores what onClick removed while an order was pending, so returning from the wallet
        // app lets the user pay again.
        if(btnPaynow!=null){
            btnPaynow.setBackground(context.getResources().getDrawable(R.drawable.bg_login));
            btnPaynow.setClickable(true);
        }
    }

    /**
     * Receives every TextPair on the main thread, including the ones handler posts. Only pairs
     * whose second value is "pay" are acted on; each branch opens GoodPayActivity and then closes
     * this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextPair item) {
        if (!TextUtils.isEmpty(item.getSecond())) {

                if ("good".equals(item.getFirst())&& "pay".equals(item.getSecond())) {
                    // "oid" is passed on in every branch. A "room" extra is forwarded only as a
                    // fixed "room" = "good" marker.
                    if(TextUtils.isEmpty(getIntent().getStringExtra(  "room"))){
                        startActivityForResult(new Intent(context,GoodPayActivity.class)
                                .putExtra("type","good")
                                .putExtra("oid",getIntent().getStringExtra("oid")),1000);
                    }else{
                        startActivityForResult(new Intent(context,GoodPayActivity.class)
                                .putExtra("type","good")
                                .putExtra("room","good")
                                .putExtra("oid",getIntent().getStringExtra("oid")),1000);
                    }
                    finish();
                }else if ("bad".equals(item.getFirst())&& "pay".equals(item.getSecond())) {
                    // The cancelled branch passes orderNum and sends no "type" extra.
                    startActivityForResult(new Intent(context,GoodPayActivity.class)
                            .putExtra("ordernum", orderNum)
                            .putExtra("oid",getIntent().getStringExtra("oid")),1000);
                    finish();
                }else if ("wait".equals(item.getFirst())&& "pay".equals(item.getSecond())) {
                    startActivityForResult(new Intent(context, GoodPayActivity.class)
                            .putExtra("type", "wait")
                            .putExtra("oid", getIntent().getStringExtra("oid")), 1000);
                    finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so a destroyed screen gets no more events.
        EventBus.getDefault().unregister(this);
        System.gc();
    }
}
