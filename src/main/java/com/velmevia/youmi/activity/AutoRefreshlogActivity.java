/*
 * Shows the automatic-refresh history for one entry, chosen by the "id" intent extra, in a
 * pull-to-refresh list. initView builds the loading dialog, the adapter with an empty-state view,
 * and the item click handling. initData then shows the dialog and sends the first request, and
 * each pull-down sends the same request again. loadRefreshLog signs the request with the user id
 * and a timestamp and posts it. On a zero result code it replaces the whole adapter list; any
 * other code shows the server's message.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.AutoRefreshLogAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.AutoRefreshLogBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.ClassicsHeader;
import com.velmevia.youmi.view.CommomDialog;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import java.util.HashMap;

public class AutoRefreshlogActivity extends BaseActivity implements OnRefreshListener {

    @BindView(R.id.rl_back)
    FrameLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.classics_header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds the full log; every successful load replaces its data, and there is no paging.
     */
    private AutoRefreshLogAdapter adapter;
    /**
     * Sent as "id" with every request and read once in initView, so the log shown stays fixed for
     * the activity's life.
     */
    private String refreshId;
    private Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auto_refreshlog;
    }

    @Override
    public void initView() {
        // Created only if absent; initData calls show on it, so initView has to run before
        // initData.
        if (null == loadingDialog) {
            loadingDialog = Utils.showLoadingDialog(context);
        }
        refreshId = getIntent().getStringExtra("id");
        refreshLayout.setOnRefreshListener(this);
        // Inflated against the list's parent so its layout params suit that container, but not
        // attached there; it is handed to the adapter through setEmptyView instead.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_full_empty_data, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
        TextView viewItemEmptyMessage = emptyView.findViewById(R.id.view_item_empty_message);
        viewItemEmptyMessage.setText("还没有刷新记录~");
        adapter = new AutoRefreshLogAdapter();
        adapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            AutoRefreshLogBean.DataBean dataBean = (AutoRefreshLogBean.DataBean) adapter.getData().get(position);
            // A dialog opens only for entries whose state is not 1 and that carry a message. For
            // example, state 0 with message "timeout" opens it, while state 1 is ignored whatever
            // its message.
            if (dataBean.getState()!=1&&!TextUtils.isEmpty(dataBean.getMsg())){
                new CommomDialog(context, false, R.style.dialog,
                        dataBean.getMsg(), (dialog, confirm) -> {
                    dialog.dismiss();

                }).setTitle("提示").show();

            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        loadingDialog.show();
        loadRefreshLog();
    }

    @OnClick(R.id.rl_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-down reloads without showing the loading dialog; the refresh header's own
        // indicator is ended in the callback.
        loadRefreshLog();
    }
    private void loadRefreshLog() {
        // The same value goes into both the signature input and the timestamp parameter, so the
        // two always match. It counts tenths of a second: 123456789 ms becomes 1234567.
        long timestamp = System.currentTimeMillis() / 100;
        // The signature input is the user id, then the timestamp, then a fixed suffix, joined with
        // no separators before MD5 hashing.
        String signData = App.instance.getUserId() + timestamp + "SIGN_SALT_PLACEHOLDER";
        HashMap<String, String> map = new HashMap<>(2);
        map.put("uid", App.instance.getUserId());
        map.put("timestamp", String.valueOf(timestamp));
        map.put("sign", Utils.md5(signData));
        map.put("id", refreshId);
        VolleyHelper.sendPost(this, ApiConfig.APP_URL + "refreshlog", "refreshlog", map, new BaseApiCallback(this) {
            @Override
            public void onSuccess(String result) {
                try {
                    // The dialog and refresh indicator are ended before parsing, so a malformed
                    // reply, swallowed by the catch below, still leaves no spinner running.
                    loadingDialog.dismiss();
                    refreshLayout.finishRefresh(true);
                    Gson parser = new Gson();
                    AutoRefreshLogBean requestBean = parser.fromJson(result, AutoRefreshLogBean.class);
                    // The code is compared as text, so a numeric 0 and a string "0" both count as
                    // success.
                    if ("0".equals(String.valueOf(requestBean.getCode()))) {
                        adapter.setNewData(requestBean.getData());
                    } else {
                        EasyToast.showShort(context,
                                requestBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                loadingDialog.dismiss();
                // Passing false reports a failed refresh; the list keeps whatever data it had
                // before.
                refreshLayout.finishRefresh(false);
                EasyToast.showShort(context,
                        getResources().getString(R.string.internal_error));
                volleyError.printStackTrace();
            }
        });
    }
}
