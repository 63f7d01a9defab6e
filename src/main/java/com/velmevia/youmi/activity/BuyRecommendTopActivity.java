/*
 * Confirms the purchase of a home-page ad slot for one of the user's tasks. The caller supplies
 * the slot, the daily price and the HTML rules as intent extras, which initView displays. Tapping
 * the task row opens BuyRecommendTaskActivity for a result, and the chosen title and id are stored
 * in taskName and taskId. Confirm requires a task, then opens a modal popup. Its submit button
 * shows the loading dialog and calls purchase, which signs and posts the order and finishes with
 * RESULT_OK on success.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.BaseBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;

import app.net.ApiConfig;
import app.net.ApiPaths;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;
import com.zzhoujay.richtext.RichText;

import razerdp.basepopup.QuickPopupConfig;

import java.util.HashMap;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.widget.QuickPopup;

public class BuyRecommendTopActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.buy_postion)
    public TextView buyPostion;
    @BindView(R.id.buy_task)
    public TextView buyTask;
    @BindView(R.id.buy_price)
    public TextView buyPrice;
    @BindView(R.id.buy_rule)
    public TextView buyRule;
    @BindView(R.id.buy_cancle)
    public TextView buyCancle;
    @BindView(R.id.buy_confirm)
    public TextView buyConfirm;
    public String content;
    public String position;
    public String price;
    public String taskName;
    public String taskId;
    public QuickPopup popup;
    public Dialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_recommend_top;
    }

    @Override
    public void initView() {
        // The extra key is spelled postion, so the caller must use that exact spelling. The value
        // is sent later as adsite.
        position = getIntent().getStringExtra("postion");
        price = getIntent().getStringExtra("price");
        content = getIntent().getStringExtra("content");
        // The label is fixed text; the received position is not displayed.
        buyPostion.setText("首页广告");
        buyPrice.setText(price + "元/天");
        // The cache directory is set before any fromHtml call. bind(this) ties the loaded content
        // to this activity, so that RichText.clear in onDestroy releases it.
        RichText.initCacheDir(this);
        if (!TextUtils.isEmpty(content))
            RichText.fromHtml(content)
                    .bind(this)
                    .autoFix(true)
                    .clickable(false)
                    .resetSize(false)
                    .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                    .into(buyRule);
    }

    @Override
    public void initData() {
        // Only created here. It is shown when the user submits in the popup and dismissed by
        // either purchase callback.
        loadingDialog = Utils.showLoadingDialog(context);
    }

    @Override
    public void initListener() {
    }

    @OnClick({R.id.rl_back, R.id.buy_task_ll, R.id.buy_confirm, R.id.buy_cancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
            case R.id.buy_cancle:
                onBackPressed();
                break;
            case R.id.buy_task_ll:
                // Request code 1000 is the one onActivityResult checks for.
                startActivityForResult(new Intent(this, BuyRecommendTaskActivity.class), 1000);
                break;
            case R.id.buy_confirm:
                // taskId is set only by a successful pick, so confirm is blocked until a task has
                // been chosen.
                if (TextUtils.isEmpty(taskId)) {
                    EasyToast.show(this, "请选择要推广的任务！");
                    return;
                }
                showPopup();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the picker gives no RESULT_OK, so an earlier selection is kept.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            taskName = data.getStringExtra("taskName");
            taskId = data.getStringExtra("taskId");
            buyTask.setText(taskName);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RichText.clear(this);
    }

    private void purchase() {
        // Dividing by 100 gives the time in tenths of a second. The same value goes into both the
        // signature and the timestamp parameter.
        long timestamp = System.currentTimeMillis() / 100;
        // request signature: md5(uid + timestamp + salt)
        String sign = "SIGN_SALT_PLACEHOLDER";
        // The concatenation order is uid, then timestamp, then the salt. For example, uid 7 and
        // timestamp 123 give the text 7123 followed by the salt, and its md5 is sent as sign.
        sign = App.instance.getUserId() + timestamp + sign;
        HashMap<String, String> params = new HashMap<>(1);
        params.put("uid", App.instance.getUserId());
        params.put("sign", Utils.md5(sign));
        params.put("timestamp", String.valueOf(timestamp));
        params.put("adsite", position);
        params.put("fid", taskId);
        params.put("price", price);
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + ApiPaths.PURCHASE_ADVS, "purchaseadvs", params, new BaseApiCallback(this) {
            @Override
            public void onSuccess(String json) {
                try {
                    loadingDialog.dismiss();
                    BaseBean bean = new Gson().fromJson(json, BaseBean.class);
                    String code = String.valueOf(bean.getCode());
                    // Only code 0 counts as success, and RESULT_OK tells the starting screen that
                    // a purchase went through. Any other code shows the server's msg and keeps the
                    // screen open.
                    if ("0".equals(code)) {
                        EasyToast.showShort(BuyRecommendTopActivity.this, "购买成功！");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        EasyToast.showShort(context, bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // The dialog is dismissed on failure too, so the screen stays usable for another
                // attempt.
                loadingDialog.dismiss();
                EasyToast.showShort(BuyRecommendTopActivity.this, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }

    private void showPopup() {
        // Outside taps and the back key are disabled, so the popup closes only through its cancel
        // or submit buttons.
        popup = QuickPopupBuilder.with(this)
                .contentView(R.layout.dialog_buy_recommend)
                .config(new QuickPopupConfig().gravity(Gravity.CENTER).outSideDismiss(false).backpressEnable(false)
                        .withClick(R.id.cancel_sx, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popup.dismiss();
                            }
                        })
                        .withClick(R.id.submit_sx, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The popup closes at once, while the loading dialog stays up
                                // until purchase's callback dismisses it.
                                loadingDialog.show();
                                purchase();
                                popup.dismiss();
                            }
                        }))
                .show();
        try {
            // The amount field is filled after show, with the same price string that is sent in
            // the order.
            TextView moneySx = popup.findViewById(R.id.tv_money_sx);
            moneySx.setText(this.price);
        } catch (Exception e) {
        }
    }
}
