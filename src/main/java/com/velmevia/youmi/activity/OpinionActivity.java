/*
 * Shows the handling result for one report: each time the screen resumes it posts the user id and
 * the "jid" intent extra to the opinion endpoint, then fills the description, time, picture and
 * reply views from the parsed response. The loading dialog is created once and reused; every
 * response path dismisses it. The picture URL returned by the server is kept in a field so that
 * tapping the image can open it in a dialog.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.ChuLiYiJianBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;

import app.net.ApiConfig;
import app.net.ApiPaths;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;
import com.google.gson.Gson;

import java.util.HashMap;

public class OpinionActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_miaoshu)
    public TextView tvMiaoshu;
    @BindView(R.id.SimpleDraweeView)
    public SimpleDraweeView SimpleDraweeView;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_yijian)
    public TextView tvYijian;
    @BindView(R.id.ll_jubao_picture)
    public LinearLayout llJubaoPicture;
    /**
     * Stays null until a successful response carries a non-empty picture, so a tap before then
     * passes null to showImageDialog.
     */
    private String picUrl;

    /**
     * Created lazily in onResume and reused on every later resume, so repeated resumes never stack
     * several dialogs.
     */
    private Dialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clyj;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The request runs on every resume, not once in onCreate, so returning from another screen
        // reloads the result.
        if (loadingDialog == null) {
            loadingDialog = Utils.showLoadingDialog(context);
        }
        if (Utils.isConnected(context)) {
            loadingDialog.show();
            requestOpinion();
        } else {
            EasyToast.showShort(context, R.string.Networkexception);
        }
    }

    @Override
    public void initListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        SimpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageDialog(picUrl);
            }
        });
    }

    @Override
    public void initData() {
    }

    // 请求处理意见
    private void requestOpinion() {
        // The user id comes from the App singleton and the report id from the launching intent; a
        // missing extra is sent as a null "jid" value.
        HashMap<String, String> params = new HashMap<>(1);
        params.put("uid", App.instance.getUserId());
        params.put("jid", getIntent().getStringExtra("jid"));
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + ApiPaths.HANDLE_OPINION, ApiPaths.HANDLE_OPINION, params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                try {
                    // Dismissed before parsing so the dialog closes even when parsing throws and
                    // the catch block runs.
                    loadingDialog.dismiss();
                    ChuLiYiJianBean bean = new Gson().fromJson(response, ChuLiYiJianBean.class);
                    // Only code "0" fills the views; any other code leaves the layout as it was
                    // inflated, with no message.
                    if (bean.getCode().equals("0")) {
                        // An empty picture path hides the whole picture row instead of leaving a
                        // blank image; a non-empty one is turned into a full URL by
                        // ApiConfig.resolveUrl.
                        if (!TextUtils.isEmpty(bean.getData().getPic().getPic())) {
                            picUrl = ApiConfig.resolveUrl(bean.getData().getPic().getPic());
                            SimpleDraweeView.setImageURI(picUrl);
                        } else {
                            llJubaoPicture.setVisibility(View.GONE);
                        }
                        // An empty reply means nothing has been handled yet, so fixed pending text
                        // is shown in its place.
                        if (TextUtils.isEmpty(bean.getData().getYijian())) {
                            tvYijian.setText("待官方核实处理！");
                        } else {
                            tvYijian.setText(bean.getData().getYijian());
                        }
                        tvTime.setText(bean.getData().getAddtime());
                        tvMiaoshu.setText(bean.getData().getMiaoshu());
                    }
                } catch (Exception e) {
                    EasyToast.showShort(context, getResources().getString(R.string.internal_error));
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
