/*
 * Shows the current user's commission list by posting the user id to the commission endpoint,
 * parsing the JSON reply with Gson and filling a vertical recycler list, or showing an empty
 * placeholder when the reply code is not "0". A single loading dialog is created lazily in
 * initData, shown before the request, dismissed by either callback and released in onDestroy.
 * initView sets the list's layout manager, and the request callbacks use the list and placeholder
 * fields that ButterKnife fills.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.RoyaltiesListAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.TiChengBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.LogUtil;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.SakuraLinearLayoutManager;
import com.velmevia.youmi.view.SakuraRecycleView;

import app.net.ApiConfig;
import app.net.ApiPaths;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;
import com.google.gson.Gson;

import java.util.HashMap;

public class RoyaltiesListActivity extends BaseActivity {
    /**
     * A new instance replaces this one on each successful load; it is not updated in place.
     */
    public RoyaltiesListAdapter adapter;
    @BindView(R.id.LL_empty)
    public RelativeLayout LLEmpty;
    public Dialog loadingDialog;
    public SakuraLinearLayoutManager mmanager;
    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.rv_msg_list_list)
    public SakuraRecycleView rvMsgListList;

    private void loadRoyalties() {
        // A capacity of 1 fits the single uid parameter sent with the request.
        HashMap hashMap = new HashMap(1);
        hashMap.put("uid", App.instance.getUserId());
        LogUtil.e("ticheng params:" + hashMap);
        VolleyHelper.sendPost(this.context, ApiConfig.APP_URL + ApiPaths.COMMISSION, ApiPaths.COMMISSION, hashMap, new BaseApiCallback(this.context) {
            @Override // app.net.BaseApiCallback
            public void onSuccess(String response) {
                try {
                    loadingDialog.dismiss();
                    TiChengBean tiChengBean = new Gson().fromJson(response, TiChengBean.class);
                    // String.valueOf lets this check work whether code is a number or a string: a
                    // code of 0 or "0" takes the data branch, and any other value, including a
                    // missing code read as "null", falls through to the empty state.
                    if ("0".equals(String.valueOf(tiChengBean.getCode()))) {
                        // Hides the empty placeholder while data is shown.
                        LLEmpty.setVisibility(View.GONE);
                        if (rvMsgListList != null) {
                            rvMsgListList.setEnabled(true);
                            rvMsgListList.loadMoreComplete();
                            rvMsgListList.setCanloadMore(true);
                        }
                        // Any earlier list is dropped, so repeated loads replace rows rather than
                        // append them.
                        adapter = new RoyaltiesListAdapter(tiChengBean.getData(), context);
                        rvMsgListList.setAdapter(adapter);
                        return;
                    }
                    // Any code other than "0" shows this toast, reveals the placeholder and stops
                    // further load-more requests.
                    EasyToast.show(context, "没有更多了");
                    LLEmpty.setVisibility(View.VISIBLE);
                    rvMsgListList.setCanloadMore(false);
                    rvMsgListList.loadMoreEnd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override // app.net.BaseApiCallback
            public void onError(VolleyError volleyError) {
                loadingDialog.dismiss();
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                volleyError.printStackTrace();
            }
        });
    }

    @Override // com.velmevia.youmi.base.BaseActivity
    public int getLayoutId() {
        return R.layout.activity_bytc_list;
    }

    @Override // com.velmevia.youmi.base.BaseActivity
    public void initData() {
        // The dialog is created only once, so repeated initData calls reuse the same instance.
        if (this.loadingDialog == null) {
            this.loadingDialog = Utils.showLoadingDialog(this.context);
        }
        // Without a connection no request is sent and the dialog is never shown, so the list stays
        // empty.
        if (!Utils.isConnected(this.context)) {
            EasyToast.showShort(this.context, R.string.Networkexception);
            return;
        }
        this.loadingDialog.show();
        loadRoyalties();
    }

    @Override // com.velmevia.youmi.base.BaseActivity
    public void initListener() {
        this.rlBack.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override // com.velmevia.youmi.base.BaseActivity
    public void initView() {
        this.mmanager = new SakuraLinearLayoutManager(this.context);
        this.mmanager.setOrientation(SakuraLinearLayoutManager.VERTICAL);
        this.rvMsgListList.setLayoutManager(this.mmanager);
        this.rvMsgListList.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This fills the @BindView fields from the current window through
        // RoyaltiesListActivity_ViewBinding, so the layout must already be set when it runs.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Dialog dialog = this.loadingDialog;
        // A showing dialog is dismissed before the activity goes away so its window does not
        // outlive the activity, and the field is cleared so the dialog can be collected.
        if (dialog != null && dialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        this.loadingDialog = null;
    }
}
