/*
 * Shows the outcome screen after a payment. The result type and order number arrive as intent
 * extras. initView picks the success or failure panel; "wait" shows the failure panel with a
 * pending text, and a missing type counts as "bad". Only for "bad" with an order number it sends a
 * signed cancel request and ignores the response. The back button returns RESULT_OK and closes the
 * screen.
 */
package com.velmevia.youmi.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.utils.Utils;

import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import java.util.HashMap;

/**
 * 支付结果回调
 */
public class GoodPayActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout backButton;
    private LinearLayout badPayLayout;
    private LinearLayout goodPayLayout;
    private TextView contentText;
    private String orderNum;
    private String payType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_good_pay;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    private void cancelOrder() {
        // payType is never null here because initView replaces an empty extra with "bad" before
        // calling this. "wait" and "good" never cancel.
        if (payType.equals("bad")&&!TextUtils.isEmpty(orderNum)) {
            // Same signing scheme as the other requests: MD5 of user id, tenths-of-a-second
            // timestamp and a fixed suffix.
            long timestamp = System.currentTimeMillis()/100;
            String sign = App.instance.getUserId() + timestamp + "SIGN_SALT_PLACEHOLDER";
            HashMap<String, String> map = new HashMap<>(2);
            map.put("uid", App.instance.getUserId());
            map.put("timestamp", String.valueOf(timestamp));
            map.put("sign", Utils.md5(sign));
            map.put("ordernum", orderNum);
            VolleyHelper.sendPost(context, ApiConfig.APP_URL + "cancelorder", "cancelorder", map, new BaseApiCallback(context) {
                @Override
                public void onError(VolleyError volley) {
                    volley.printStackTrace();
                }

                @Override
                public void onSuccess(String jsonStr) {
                }
            });
        }

    }
    @Override
    public void initView() {
        backButton = findViewById(R.id.rl_back);
        badPayLayout = findViewById(R.id.ll_badPay);
        goodPayLayout = findViewById(R.id.ll_goodPay);
        contentText = findViewById(R.id.tv_content);
        backButton.setOnClickListener(this);
        payType = getIntent().getStringExtra("type");
        orderNum=getIntent().getStringExtra("ordernum");

        // A missing or empty type is treated as a failed payment, which also makes the order
        // eligible for cancellation below.
        if (TextUtils.isEmpty(payType))
            payType = "bad";
        if (payType.equals("good")) {
            goodPayLayout.setVisibility(View.VISIBLE);
            badPayLayout.setVisibility(View.GONE);
        }else {
            goodPayLayout.setVisibility(View.GONE);
            badPayLayout.setVisibility(View.VISIBLE);
            // "wait" reuses the failure panel and only changes its text to say the result is still
            // being confirmed.
            if (payType.equals("wait")) {
                contentText.setText("支付结果确认中");
            }
        }

        // Runs on every creation of this screen, so a recreated "bad" screen sends the cancel
        // request again.
        cancelOrder();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // The caller receives RESULT_OK whatever the payment outcome was.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
