/*
 * Shows the user's referral summary and lets them share the app or open the invite poster screen.
 * initData shows a loading dialog and, when online, loadInviteInfo posts the user id. A reply with
 * code "0" fills the amount, friend count, award, profit and level views, stores invite and
 * shareUrl, and renders the optional rules HTML. shareApp and the poster button read those two
 * fields later, so they stay null until a good reply arrives. Views are bound by ButterKnife in
 * onCreate, and RichText is released in onDestroy.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.VolleyError;
import com.gyf.immersionbar.ImmersionBar;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.TuiGuangBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;

import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;
import com.google.gson.Gson;
import com.zzhoujay.richtext.RichText;

import java.util.HashMap;

/**
 * description : 推广
 */

public class InviteActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.tv_Title)
    public TextView tvTitle;
    @BindView(R.id.tv_bytc)
    public TextView tvBytc;
    @BindView(R.id.tv_ljhy)
    public TextView tvLjhy;
    @BindView(R.id.ll_ljtc)
    public LinearLayout llLjtc;
    @BindView(R.id.ll_ljhy)
    public LinearLayout llLjhy;
    @BindView(R.id.tv_invite_share_button)
    public TextView tvInviteShareButton;
    @BindView(R.id.tv_invite_image_button)
    public TextView tvInviteImageButton;
    @BindView(R.id.tv_invite_rules)
    public TextView tvInviteRules;
    @BindView(R.id.tv_max_award)
    public TextView tvMaxAward;
    @BindView(R.id.tv_max_award_red_packet)
    public TextView tvMaxAwardRedPacket;
    @BindView(R.id.tv_max_profit)
    public TextView tvMaxProfit;
    @BindView(R.id.tv_invite_level)
    public TextView tvInviteLevel;

    /**
     * Created in initData but shown only when a request is actually sent; both network callbacks
     * dismiss it.
     */
    public Dialog loadingDialog;
    /**
     * Filled only by a successful tuiguang reply with code "0". They stay null if the request
     * fails, is never sent, or returns another code.
     */
    public String shareUrl, invite;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tuiguang_layout;
    }

    @Override
    public void beforeContentView() {
        super.beforeContentView();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The dialog is built even when offline, but it is shown only before a request, so the
        // offline path only shows a toast.
        loadingDialog = Utils.showLoadingDialog(context);
        if (Utils.isConnected(context)) {
            loadingDialog.show();
            loadInviteInfo();
        } else {
            EasyToast.showShort(context, R.string.Networkexception);
        }
    }

    /**
     * Description  获取推广信息
     */
    private void loadInviteInfo() {
        HashMap<String, String> params = new HashMap<>(1);
        // The request carries only the user id, taken from App.instance; the map is sized for that
        // single entry.
        params.put("uid", App.instance.getUserId());
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "tuiguang", "tuiguang", params,
                new BaseApiCallback(context) {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The dialog is dismissed before parsing, so a parse failure below
                            // still clears it. The catch only prints the error and leaves the
                            // views at their layout values.
                            loadingDialog.dismiss();
                            TuiGuangBean tuiGuangBean = new Gson().fromJson(response, TuiGuangBean.class);
                            // Only code "0" updates the screen; any other code is ignored with no
                            // message. A null code or null data throws here and is swallowed by
                            // the catch.
                            if (tuiGuangBean.getCode().equals("0")) {
                                tvBytc.setText(tuiGuangBean.getData().getMoney());
                                //设置下划线
                                tvBytc.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                tvLjhy.setText(tuiGuangBean.getData().getSonnum());
                                //设置下划线
                                tvLjhy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                invite = tuiGuangBean.getData().getInvite();
                                shareUrl = tuiGuangBean.getData().getHref();
                                tvMaxAward.setText(tuiGuangBean.getData().getMaxaward());
                                // The red-packet label shows the same maxaward value as
                                // tvMaxAward.
                                tvMaxAwardRedPacket.setText(tuiGuangBean.getData().getMaxaward());
                                tvMaxProfit.setText(tuiGuangBean.getData().getMaxprofit());
                                tvInviteLevel.setText(tuiGuangBean.getData().getInvitelevel());
                                // The rules view is filled only when the reply has non-empty HTML;
                                // otherwise it keeps whatever text it already has.
                                if (!TextUtils.isEmpty(tuiGuangBean.getData().getZhuyi())) {
                                    // Registers with this activity. onDestroy releases it with
                                    // RichText.clear(this).
                                    RichText.fromHtml(tuiGuangBean.getData().getZhuyi()).bind(InviteActivity.this)
                                            .autoFix(true).clickable(false).resetSize(false)
                                            .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                                            .into(tvInviteRules);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        loadingDialog.dismiss();
                        // A network or server failure shows a generic toast, and invite and
                        // shareUrl keep their previous values.
                        EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                        error.printStackTrace();
                    }
                });
    }

    /**
     * Description  分享APP
     */
    private void shareApp() {
        // Both the title link and the page link come from the last successful load. The logo
        // resource must be a bitmap drawable, or the cast below throws ClassCastException.
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(getResources().getString(R.string.app_name) + "，一款帮你赚钱的神奇APP，一元提现秒到账！");
        oks.setTitleUrl(shareUrl);
        oks.setText("每天一分钟，赚钱好轻松");
        //分享本地图片
        oks.setImageData(((BitmapDrawable) getResources().getDrawable(R.mipmap.youmi_logo)).getBitmap());
        oks.setUrl(shareUrl);
        // 启动分享GUI
        oks.show(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .init();
        // Fills the @BindView fields through the generated InviteActivity_ViewBinding, which looks
        // the views up in the window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RichText.clear(this);
    }

    @Override
    public void initListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llLjtc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, WithdrawDepositListActivity.class).putExtra("type", "4"));
            }
        });
        llLjhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SumFriendListActivity.class));
            }
        });
        tvInviteShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });
        tvInviteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keys "invite" and "shareurl" must match those read in
                // InviteImageActivity.initView. Null values there mean no QR code is drawn.
                startActivity(new Intent(context, InviteImageActivity.class).putExtra("invite", invite).putExtra("shareurl", shareUrl));
            }
        });
    }
}
