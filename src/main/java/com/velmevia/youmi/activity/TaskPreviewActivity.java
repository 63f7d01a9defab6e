/*
 * Shows a read-only preview of a task assembled from intent string extras, in the same screen
 * layout as a task detail. initView sets up a step list that doesn't scroll by itself and hides
 * the operation bar. initData fills the header fields and parses the "buzhou" JSON into step beans
 * for TaskDetailListAdapter. The more button opens a menu of web pages and a share of an invite
 * registration link carrying the current user's id.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.TaskDetailListAdapter;
import com.velmevia.youmi.bean.TaskBean;
import com.velmevia.youmi.utils.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.net.ApiConfig;

import razerdp.basepopup.QuickPopupConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.widget.QuickPopup;

public class TaskPreviewActivity extends TaskBaseActivity {
    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.rl_more)
    public FrameLayout rlMore;
    @BindView(R.id.rv_renwu)
    public RecyclerView rvRenwu;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_shebei)
    public TextView tvShebei;
    @BindView(R.id.tv_miaoshu)
    public TextView tvMiaoshu;
    @BindView(R.id.tv_sysl)
    public TextView tvSysl;
    @BindView(R.id.tv_wcsl)
    public TextView tvWcsl;
    @BindView(R.id.tv_zdsj)
    public TextView tvZdsj;
    @BindView(R.id.tv_shsj)
    public TextView tvShsj;
    @BindView(R.id.SimpleDraweeView)
    public SimpleDraweeView SimpleDraweeView;
    @BindView(R.id.ll_renwu_operation)
    public LinearLayout llRenwuOperation;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    /**
     * A new popup is built on every more-button click, and its item handlers dismiss whichever one
     * this field holds when they run.
     */
    public QuickPopup morePopup;

    public Dialog loadingDialog;
    public TaskDetailListAdapter listAdapter;

    @Override
    public void initView() {
        // Returning false stops the list from scrolling vertically on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvRenwu.setLayoutManager(layoutManager);
        rvRenwu.setItemAnimator(new DefaultItemAnimator());

        // The operation bar is hidden for the preview, and nothing in this class shows it again.
        llRenwuOperation.setVisibility(View.GONE);


    }

    @Override
    public void initData() {
        loadingDialog = Utils.showLoadingDialog(context);

        SimpleDraweeView.setImageURI(ApiConfig.resolveUrl(App.instance.getHeadPic()));

        // Every value arrives as a string extra. "shebei" must be present because equals is called
        // on it below, while the others go straight into text views or helpers.
        String xiangmu = getIntent().getStringExtra("xiangmu");
        String title = getIntent().getStringExtra("title");
        String shuoming = getIntent().getStringExtra("shuoming");
        String jiedan = getIntent().getStringExtra("jiedan");
        String shenhe = getIntent().getStringExtra("shenhe");
        String price = getIntent().getStringExtra("price");
        String num = getIntent().getStringExtra("num");
        String buzhou = getIntent().getStringExtra("buzhou");
        String shebei = getIntent().getStringExtra("shebei");
        String className = getIntent().getStringExtra("classname");

        tvTitle.setText(title);
        tvType.setText(className + " | " + xiangmu);
        // This ￥ prefix is what shareInviteLink strips with substring(1).
        tvPrice.setText("￥" + price);
        // "1", "2" and "3" pick the device text; any other value leaves tvShebei as the layout set
        // it.
        if (shebei.equals("1")) {
            tvShebei.setText("支持设备：安卓  苹果");
        } else if (shebei.equals("2")) {
            tvShebei.setText("支持设备：安卓");
        } else if (shebei.equals("3")) {
            tvShebei.setText("支持设备：苹果");
        }
        tvMiaoshu.setText(shuoming);
        tvSysl.setText(num);
        // Fixed at "0" because the preview has no completions to count.
        tvWcsl.setText("0");
        tvZdsj.setText(formatDuration(jiedan));
        tvShsj.setText(formatDuration(shenhe));
        // The anonymous TypeToken subclass keeps the generic type ArrayList<BuzhouBean>, so Gson
        // builds step beans instead of generic maps.
        Type mType = new TypeToken<ArrayList<TaskBean.DataBean.BuzhouBean>>() {
        }.getType();
        List<TaskBean.DataBean.BuzhouBean> buzhouList = new Gson().fromJson(buzhou, mType);

        listAdapter = new TaskDetailListAdapter(buzhouList, "0", this);
        rvRenwu.setAdapter(listAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopup = QuickPopupBuilder.with(context)
                        .contentView(R.layout.renwu_fabu_content)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.BOTTOM | Gravity.RIGHT)
                                .withClick(R.id.tv_JDGZ, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(context, H5Activity.class)
                                                .putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=9")
                                                .putExtra("title", "接单规则"));
                                        morePopup.dismiss();
                                    }
                                })
                                .withClick(R.id.tv_MZSM, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(context, H5Activity.class)
                                                .putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=10")
                                                .putExtra("title", "免责声明"));
                                        morePopup.dismiss();
                                    }
                                })
                                .withClick(R.id.tv_FXWX, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        shareInviteLink();
                                        morePopup.dismiss();
                                    }
                                })
                        )
                        .show(rlMore);
            }
        });
    }

    // 分享邀请注册链接
    private void shareInviteLink() {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(tvPrice.getText().toString().substring(1) +
                "元悬赏任务，快来和我一起瓜分赏金吧！- " + getResources().getString(R.string.app_name));
        oks.setTitleUrl(ApiConfig.BASE_URL + "index.php/index/index/register?uid=" +
                App.instance.getUserId());
        oks.setText("下载" + getResources().getString(R.string.app_name) + "APP，完成任务即可提现！");
        oks.setImageData(((BitmapDrawable) getResources().getDrawable(R.mipmap.youmi_logo)).getBitmap());
        oks.setUrl(ApiConfig.BASE_URL + "index.php/index/index/register?uid=" +
                App.instance.getUserId());
        oks.show(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activcity_edit_task_detail;
    }
}
