/*
 * Loads the two membership plans for the current user, shows their month and year prices, and
 * fills a side-by-side table of limits for the Pt column and the Hy column. initData calls
 * loadMemberPlans, which posts the user id to the hytaocan endpoint. On success the parsed
 * response is kept in hyTaoCan and written into the bound TextViews. The two open buttons read
 * that same shared field, so they can only start PayActivity after a response has been parsed;
 * before that they show a failure toast.
 */
package com.velmevia.youmi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.HyTaoCan;
import com.velmevia.youmi.utils.EasyToast;

import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import java.util.HashMap;

/**
 * 购买会员
 **/
public class GouMaiHYActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_yueka)
    public TextView tvYueka;
    @BindView(R.id.tv_kt_yueka)
    public TextView tvKtYueka;
    @BindView(R.id.tv_nianka)
    public TextView tvNianka;
    @BindView(R.id.tv_kt_nianka)
    public TextView tvKtNianka;
    @BindView(R.id.tv_pt_fbs)
    public TextView tvPtFbs;
    @BindView(R.id.tv_hy_fbs)
    public TextView tvHyFbs;
    @BindView(R.id.tv_pt_fwf)
    public TextView tvPtFwf;
    @BindView(R.id.tv_hy_fwf)
    public TextView tvHyFwf;
    @BindView(R.id.tv_pt_zdfwf)
    public TextView tvPtZdfwf;
    @BindView(R.id.tv_hy_zdfwf)
    public TextView tvHyZdfwf;
    @BindView(R.id.tv_pt_sx)
    public TextView tvPtSx;
    @BindView(R.id.tv_hy_sx)
    public TextView tvHySx;
    @BindView(R.id.tv_pt_tx)
    public TextView tvPtTx;
    @BindView(R.id.tv_hy_tx)
    public TextView tvHyTx;
    @BindView(R.id.tv_pt_sxf)
    public TextView tvPtSxf;
    @BindView(R.id.tv_hy_sxf)
    public TextView tvHySxf;
    @BindView(R.id.tv_pt_zd)
    public TextView tvPtZd;
    @BindView(R.id.tv_hy_zd)
    public TextView tvHyZd;
    @BindView(R.id.tv_pt_tj)
    public TextView tvPtTj;
    @BindView(R.id.tv_hy_tj)
    public TextView tvHyTj;

    /** 会员套餐信息*/
    public HyTaoCan hyTaoCan;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding searches the window's decor view, so the layout from getLayoutId must
        // already be installed when this runs, or every required lookup fails.
        ButterKnife.bind(this);
    }
    @Override
    public int getLayoutId() {
        return R.layout.goumaihy_activity_layout;
    }

    @Override
    public void initData() {
        // Each call sends a fresh request. When it answers, it overwrites hyTaoCan and the views,
        // so calling again refreshes the page.
        loadMemberPlans();
    }

    private void loadMemberPlans() {
        // The request carries a single parameter, uid, which is why the map is sized for one
        // entry.
        HashMap<String, String> postParams = new HashMap<>(1);
        postParams.put("uid", App.instance.getUserId());
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "hytaocan", "hytaocan", postParams, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                try {
                    // hyTaoCan is assigned before the code is checked. Any exception here or below
                    // is caught at the end: a null data, pt or vip part, a null field, or a rate
                    // that is not a number. When that happens, the views filled so far keep their
                    // new text and the rest keep their old text.
                    hyTaoCan = new Gson().fromJson(response, HyTaoCan.class);
                    // The views are filled only when the code is the string "0". Any other code
                    // leaves the page unchanged and shows no message.
                    if (hyTaoCan.getCode().equals("0")) {
                        tvYueka.setText("月卡："+hyTaoCan.getData().getMonth()+"元");
                        tvNianka.setText("年卡："+hyTaoCan.getData().getYear()+"元");
                        // Each limit shows "不限" only when its string is exactly "0". A value such
                        // as "0.0" fails equals and is displayed as it is, or as a percentage for
                        // the rate rows.
                        if (hyTaoCan.getData().getPt().getRwnum().equals("0")){
                            tvPtFbs.setText("不限");
                        }else {
                            tvPtFbs.setText(hyTaoCan.getData().getPt().getRwnum());
                        }
                        if (hyTaoCan.getData().getPt().getRwfl().equals("0")){
                            tvPtFwf.setText("不限");
                        }else {
                            // The rate rows hold fractions: "0.5" gives 0.5f*100 = 50.0, and float
                            // concatenation gives "50.0%". Text that is not a number throws
                            // NumberFormatException, which the catch below handles.
                            tvPtFwf.setText(Float.parseFloat(hyTaoCan.getData().getPt().getRwfl())*100+"%");
                        }
                        if (hyTaoCan.getData().getPt().getFwmoney().equals("0")){
                            tvPtZdfwf.setText("不限");
                        }else {
                            tvPtZdfwf.setText(hyTaoCan.getData().getPt().getFwmoney());
                        }
                        if (hyTaoCan.getData().getPt().getSxnum().equals("0")){
                            tvPtSx.setText("不限");
                        }else {
                            tvPtSx.setText(hyTaoCan.getData().getPt().getSxnum());
                        }
                        if (hyTaoCan.getData().getPt().getTxnum().equals("0")){
                            tvPtTx.setText("不限");
                        }else {
                            // txnum is turned into a percentage the same way as rwfl: "0.5"
                            // displays as "50.0%".
                            tvPtTx.setText(Float.parseFloat(hyTaoCan.getData().getPt().getTxnum())*100+"%");
                        }
                        if (hyTaoCan.getData().getPt().getSxmoney().equals("0")){
                            tvPtSxf.setText("不限");
                        }else {
                            tvPtSxf.setText(hyTaoCan.getData().getPt().getSxmoney());
                        }
                        if (hyTaoCan.getData().getPt().getZdmoney().equals("0")){
                            tvPtZd.setText("不限");
                        }else {
                            tvPtZd.setText(hyTaoCan.getData().getPt().getZdmoney());
                        }
                        if (hyTaoCan.getData().getPt().getTjmoney().equals("0")){
                            tvPtTj.setText("不限");
                        }else {
                            tvPtTj.setText(hyTaoCan.getData().getPt().getTjmoney());
                        }

                        // The vip column repeats the same eight checks, in the same order, into
                        // the tvHy* views. A row added to one block needs its twin in the other.
                        if (hyTaoCan.getData().getVip().getRwnum().equals("0")){
                            tvHyFbs.setText("不限");
                        }else {
                            tvHyFbs.setText(hyTaoCan.getData().getVip().getRwnum());
                        }
                        if (hyTaoCan.getData().getVip().getRwfl().equals("0")){
                            tvHyFwf.setText("不限");
                        }else {
                            tvHyFwf.setText(Float.parseFloat(hyTaoCan.getData().getVip().getRwfl())*100+"%");
                        }
                        if (hyTaoCan.getData().getVip().getFwmoney().equals("0")){
                            tvHyZdfwf.setText("不限");
                        }else {
                            tvHyZdfwf.setText(hyTaoCan.getData().getVip().getFwmoney());
                        }
                        if (hyTaoCan.getData().getVip().getSxnum().equals("0")){
                            tvHySx.setText("不限");
                        }else {
                            tvHySx.setText(hyTaoCan.getData().getVip().getSxnum());
                        }
                        if (hyTaoCan.getData().getVip().getTxnum().equals("0")){
                            tvHyTx.setText("不限");
                        }else {
                            tvHyTx.setText(Float.parseFloat(hyTaoCan.getData().getVip().getTxnum())*100+"%");
                        }
                        if (hyTaoCan.getData().getVip().getSxmoney().equals("0")){
                            tvHySxf.setText("不限");
                        }else {
                            tvHySxf.setText(hyTaoCan.getData().getVip().getSxmoney());
                        }
                        if (hyTaoCan.getData().getVip().getZdmoney().equals("0")){
                            tvHyZd.setText("不限");
                        }else {
                            tvHyZd.setText(hyTaoCan.getData().getVip().getZdmoney());
                        }
                        if (hyTaoCan.getData().getVip().getTjmoney().equals("0")){
                            tvHyTj.setText("不限");
                        }else {
                            tvHyTj.setText(hyTaoCan.getData().getVip().getTjmoney());
                        }
                    }
                } catch (Exception e) {
                    // A parse or display failure is only printed. The user sees no toast, unlike
                    // in onError.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Network or request failures show the internal_error string resource. hyTaoCan is
                // left as it was, so the open buttons still show their failure toast unless an
                // earlier load succeeded.
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back control simply closes this screen.
                finish();
            }
        });
        tvKtYueka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hyTaoCan stays null until a response parses, and its data can be absent. Either
                // case shows the toast instead of opening payment.
                if (hyTaoCan != null&&hyTaoCan.getData()!=null) {
                    // The month plan goes to PayActivity as type "3", with the month price string
                    // as money.
                    startActivity(new Intent(context, PayActivity.class).putExtra("type", "3").putExtra("money",hyTaoCan.getData().getMonth()));
                } else {
                    EasyToast.showShort(context, "开通会员失败，请稍后再试");
                }
            }
        });
        tvKtNianka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hyTaoCan != null&&hyTaoCan.getData()!=null) {
                    // The year plan goes to PayActivity as type "4", with the year price string as
                    // money.
                    startActivity(new Intent(context, PayActivity.class).putExtra("type", "4").putExtra("money",hyTaoCan.getData().getYear()));
                } else {
                    EasyToast.showShort(context, "开通会员失败，请稍后再试");
                }
            }
        });
    }

    @Override
    public void initView() {
        // The title is set in code, so the shared title view in the layout shows this text on this
        // screen.
        tvTitle.setText("开通会员");

    }
}
