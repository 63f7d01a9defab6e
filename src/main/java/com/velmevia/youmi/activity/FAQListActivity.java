/*
 * Shows two server-provided question lists in two vertical RecyclerViews, with an empty-state
 * panel when the server reports a non-zero code. onCreate binds the annotated views, and initView
 * gives each list its own layout manager. initData creates a loading dialog and, if the device is
 * online, shows it and starts loadQuestions. The request callback dismisses the dialog, then fills
 * the first list from getChangjin and the second from getShenhe. The dialog is shared between
 * initData, both callbacks and onDestroy, which dismisses and drops it.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.ChangJianWenTiListAdapter;
import com.velmevia.youmi.adapter.FAQListAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.QuestionBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.SakuraLinearLayoutManager;

import app.net.ApiConfig;
import app.net.ApiPaths;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;
import com.google.gson.Gson;

import java.util.HashMap;

public class FAQListActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.LL_empty)
    public RelativeLayout LLEmpty;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rv_cjwt_list)
    public RecyclerView rvCjwtList;
    @BindView(R.id.rv_shwt_list)
    public RecyclerView rvShwtList;
    /**
     * Two managers are kept because a RecyclerView LayoutManager can be attached to only one
     * RecyclerView at a time.
     */
    public SakuraLinearLayoutManager cjwtLayoutManager;
    public SakuraLinearLayoutManager shwtLayoutManager;
    public Dialog progressDialog;
    public ChangJianWenTiListAdapter changJianWenTiAdapter;
    public FAQListAdapter faqAdapter;

    private void loadQuestions() {
        // The request carries no parameters of its own; the map is still empty when it is passed
        // to sendSignedPost.
        HashMap<String, String> params = new HashMap<>(1);

        VolleyHelper.sendSignedPost(context, ApiConfig.APP_URL + ApiPaths.QUESTION, params, new BaseApiCallback(context) {
            @Override
            public void onError(VolleyError error) {
                // A failed request leaves both lists and the empty panel as they were and only
                // reports a generic error.
                progressDialog.dismiss();
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // Dismissed before parsing so the dialog closes even when parsing or a null
                    // getData throws into the catch below, which only logs.
                    progressDialog.dismiss();

                    QuestionBean bean = new Gson().fromJson(response, QuestionBean.class);
                    // String.valueOf turns whatever getCode returns into text, so a code of 0
                    // matches "0". A null code becomes "null" and shows the empty panel.
                    if ("0".equals(String.valueOf(bean.getCode()))) {
                        LLEmpty.setVisibility(View.GONE);
                        // Adapters are rebuilt on each successful response rather than updated in
                        // place.
                        changJianWenTiAdapter = new ChangJianWenTiListAdapter(bean.getData().getChangjin(), context);
                        rvCjwtList.setAdapter(changJianWenTiAdapter);


                        faqAdapter = new FAQListAdapter(bean.getData().getShenhe(), context);
                        rvShwtList.setAdapter(faqAdapter);

                    } else {
                        LLEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_faq_list;
    }

    @Override
    public void initData() {
        // Created once and reused, so calling initData again does not stack dialogs.
        if (progressDialog == null) {
            progressDialog = Utils.showLoadingDialog(context);//数据请求对话框
        }
        if (Utils.isConnected(context)) {
            progressDialog.show();
            loadQuestions();
        } else {
            // Offline: there is no request and no dialog, only a toast, and the lists stay as
            // initView left them.
            EasyToast.showShort(context, R.string.Networkexception);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this call returns.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        // Cleared so that a later initData call would build a fresh dialog.
        progressDialog = null;
    }

    @Override
    public void initListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        //设置为垂直布局，这也是默认的
        cjwtLayoutManager = new SakuraLinearLayoutManager(context);
        cjwtLayoutManager.setOrientation(SakuraLinearLayoutManager.VERTICAL);
        //设置为垂直布局，这也是默认的
        shwtLayoutManager = new SakuraLinearLayoutManager(context);
        shwtLayoutManager.setOrientation(SakuraLinearLayoutManager.VERTICAL);
        rvCjwtList.setLayoutManager(cjwtLayoutManager);
        rvCjwtList.setItemAnimator(new DefaultItemAnimator());
        rvShwtList.setLayoutManager(shwtLayoutManager);
        rvShwtList.setItemAnimator(new DefaultItemAnimator());
    }
}
