/*
 * Screen for the deposit refund. initData creates the loading dialog and fetches the explanatory
 * text for the current uid from baozhengsm. When the device is connected, the submit button shows
 * that dialog and posts a signed refund request to ApiPaths.GUARANTEE. Every reply's message
 * appears as a toast, and code "0" also closes the screen.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.BaoZhengSmBean;
import com.velmevia.youmi.bean.CodeBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;

import app.net.ApiConfig;
import app.net.ApiPaths;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import java.util.HashMap;

/**
 * 保证金退款
 */
public class CashDepositActivity extends BaseActivity {
    public FrameLayout rlBack;
    public TextView tvContent;
    public Button btnSubmit;
    /**
     * Created in initData; the submit handler shows it and both refund callbacks dismiss it, so it
     * must exist before the first tap.
     */
    public Dialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_deposit;
    }

    @Override
    public void initView() {
        rlBack = findViewById(R.id.rl_back);
        tvContent = findViewById(R.id.tv_content);
        btnSubmit = findViewById(R.id.btn_submit);
    }

    @Override
    public void initListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isConnected(context)) {
                    loadingDialog.show();
                    submitRefund();
                } else {
                    EasyToast.showShort(context, R.string.Networkexception);
                }
            }
        });
    }

    @Override
    public void initData() {
        loadingDialog = Utils.showLoadingDialog(context);
        HashMap<String, String> params = new HashMap<>(1);
        params.put("uid", App.instance.getUserId());
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "baozhengsm", "baozhengsm", params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                try {
                    BaoZhengSmBean bean = new Gson().fromJson(response, BaoZhengSmBean.class);
                    // Any other code leaves the text view as the layout defines it; parse errors
                    // are only logged.
                    if (bean.getCode().equals("0")) {
                        tvContent.setText(bean.getData().getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }

    /**
     * 申请退还保证金
     */
    private void submitRefund() {
        // The timestamp is in tenths of a second: 12,345 ms becomes 123. The same value feeds both
        // the sign and the timestamp parameter, so both must keep coming from this one variable.
        long timestamp = System.currentTimeMillis() / 100;
        // The sign joins uid, timestamp and a fixed suffix into one string, and only its Utils.md5
        // hash is sent.
        String sign = App.instance.getUserId() + timestamp + "SIGN_SALT_PLACEHOLDER";
        HashMap<String, String> params = new HashMap<>(1);
        params.put("uid", App.instance.getUserId());
        params.put("sign", Utils.md5(sign));
        params.put("timestamp", String.valueOf(timestamp));
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + ApiPaths.GUARANTEE, ApiPaths.GUARANTEE, params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                try {
                    // Dismissed before parsing, so the dialog closes even when the body is not
                    // valid JSON.
                    loadingDialog.dismiss();
                    CodeBean bean = new Gson().fromJson(response, CodeBean.class);
                    EasyToast.showShort(context, bean.getMsg());
                    // Only success closes the screen; on any other code the user stays and can tap
                    // submit again.
                    if (bean.getCode().equals("0")) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }
}
