/*
 * Presents a consent dialog whose views are bound with ButterKnife in onCreate, after which
 * initview attaches the click handlers. The two statement links open H5Activity with a server URL
 * and a title; agreeing stores the "firstStartApp" flag through SpUtil and closes the dialog,
 * while disagreeing leaves it open and shows a separate notice dialog. The back key is ignored.
 */
package com.velmevia.youmi.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velmevia.youmi.R;
import com.velmevia.youmi.activity.H5Activity;
import com.velmevia.youmi.utils.SpUtil;
import app.net.ApiConfig;

public class UserPrivacyDialog extends Dialog {
    public Context mContext;

    @BindView(R.id.tv_user_privacy_statement)
    public TextView tvUserPrivacyStatement;
    @BindView(R.id.tv_user_service_statement)
    public TextView tvUserServiceStatement;
    @BindView(R.id.btn_agree_privacy)
    public Button btnAgreePrivacy;
    @BindView(R.id.btn_disagree_privacy)
    public Button btnDisagreePrivacy;


    public UserPrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    public void onBackPressed() {
        return;
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void initview() {

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);

        // Both links build their URL from ApiConfig.BASE_URL plus the same path with a different
        // type parameter, and pass a page title as a second extra.
        tvUserPrivacyStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, H5Activity.class)
                        .putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=3")
                        .putExtra("title", "隐私政策"));

            }
        });

        tvUserServiceStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, H5Activity.class)
                        .putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=10")
                        .putExtra("title", "服务协议"));

            }
        });

        btnAgreePrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is written before dismiss so the agreement is stored as the dialog
                // closes; the value is the string "false", not a boolean.
                SpUtil.putAndApply(mContext, "firstStartApp", "false");
                dismiss();
            }
        });

        btnDisagreePrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refusal notice is a separate dialog whose callback dismisses only itself, so
                // this consent dialog stays showing; the notice's title is the app name.
                new CommomDialog(mContext, false, R.style.dialog, "你需要同意《隐私政策协议》方可使用本软件", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();

                    }
                }).setTitle(mContext.getResources().getString(R.string.app_name)).show();

            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must happen before initview, which dereferences the bound views.
        ButterKnife.bind(this);

        initview();
    }
}
