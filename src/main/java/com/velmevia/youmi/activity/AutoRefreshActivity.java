/*
 * Lists the current user's auto-refresh tasks for the id received as the "rid" extra, loading them
 * from the "refreshlist" endpoint at startup, on resume and on pull-to-refresh. Tapping a row
 * opens AutoRefreshDetailActivity with that row's bean, while the add and refresh buttons open it
 * with only the rid. A row's child click toggles the task's state and a long press deletes it,
 * both through editRefresh, which reloads the list when the server answers code 0. Both requests
 * build the same signed parameter set, and every request path shows or dismisses the one
 * loadingDialog created in initView.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.AutoRefreshAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.AutoRefreshBean;
import com.velmevia.youmi.bean.BaseBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.ClassicsHeader;
import com.velmevia.youmi.view.CommomDialog;

import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

/**
 * 自动刷新页面
 */
public class AutoRefreshActivity extends BaseActivity implements OnRefreshListener {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.classics_header)
    public ClassicsHeader classicsHeader;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_refresh)
    public TextView tvRefresh;
    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.rl_add)
    public FrameLayout rlAdd;
    /**
     * Read from the launching intent's "rid" extra; sent with every list request and handed to the
     * detail screen when adding a task. If the extra is absent this is null and goes into the map
     * as null.
     */
    public String rid;
    public AutoRefreshAdapter adapter;
    /**
     * Created only in initView; initData and editRefresh call show() on it directly, so initView
     * must have run before them or they throw a NullPointerException.
     */
    public Dialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auto_refresh;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler through
        // AutoRefreshActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means that returning from the detail screen shows any task
        // added or changed there.
        refreshList();
    }

    @Override
    public void initData() {
        loadingDialog.show();
        refreshList();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // The null check keeps a repeated initView from replacing a dialog that may still be on
        // screen.
        if (loadingDialog == null)
            loadingDialog = Utils.showLoadingDialog(context);
        rid = getIntent().getStringExtra("rid");

        refreshLayout.setOnRefreshListener(this);
        //设置空视图
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_full_empty_data, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(View.VISIBLE);
        TextView tvEmptyMessage = emptyView.findViewById(R.id.view_item_empty_message);
        tvEmptyMessage.setText("还没有刷新记录~");
        adapter = new AutoRefreshAdapter();
        adapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        //Adapter点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter parameter shadows the field; its data is the list last passed to
                // setNewData in refreshList, so position indexes straight into the server rows.
                AutoRefreshBean.DataBean dataBean = (AutoRefreshBean.DataBean) adapter.getData().get(position);
                startActivity(new Intent(AutoRefreshActivity.this, AutoRefreshDetailActivity.class).putExtra("dataBean", dataBean));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AutoRefreshBean.DataBean dataBean = (AutoRefreshBean.DataBean) adapter.getData().get(position);
                try {
                    // A state of 0 first asks for confirmation, showing the row's server-supplied
                    // msg, and only on confirm sends state "1"; any other state is sent at once as
                    // "0". Type stays empty so the request changes only the state.
                    if (dataBean.getState() == 0) {
                        new CommomDialog(context, R.style.dialog, dataBean.getMsg(), new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (!confirm) {
                                    dialog.dismiss();
                                } else {
                                    editRefresh("" + dataBean.getId(), "", "1");
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("提示").show();
                    } else
                        editRefresh("" + dataBean.getId(), "", "0");
                } catch (Exception e) {
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                AutoRefreshBean.DataBean dataBean = (AutoRefreshBean.DataBean) adapter.getData().get(position);
                new CommomDialog(context, R.style.dialog, "是否删除刷新任务？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (!confirm) {
                            dialog.dismiss();
                        } else {
                            // Type "3" with an empty state is the request sent once the user
                            // confirms deleting the task.
                            editRefresh("" + dataBean.getId(), "3", "");
                            dialog.dismiss();
                        }
                    }
                }).setTitle("提示").show();
                // Returning true consumes the long press so the plain item click does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshList();
    }

    @OnClick({R.id.rl_add, R.id.rl_back, R.id.tv_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            // Add and refresh share one case: both open the detail screen with only rid, unlike
            // row taps, which pass a dataBean.
            case R.id.rl_add:
            case R.id.tv_refresh:
                startActivity(new Intent(this, AutoRefreshDetailActivity.class).putExtra("rid", rid));
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * 获取列表
     */
    private void refreshList() {
        //sign参数
        long time = System.currentTimeMillis() / 100;
        // The sign input is the user id, then the timestamp, then a fixed suffix, joined with no
        // separators; the Utils.md5 result of it is sent as "sign".
        String signData = App.instance.getUserId() + time + "SIGN_SALT_PLACEHOLDER";
        HashMap<String, String> map = new HashMap<String, String>(2);
        map.put("uid", App.instance.getUserId());
        map.put("timestamp", String.valueOf(time));
        map.put("sign", Utils.md5(signData));
        map.put("rid", rid);
        VolleyHelper.sendPost(this, ApiConfig.APP_URL + "refreshlist", "refreshlist", map, new BaseApiCallback(this) {
            @Override
            public void onError(VolleyError e) {
                loadingDialog.dismiss();
                // finishRefresh(false) ends the header's refreshing state as failed so the pull
                // gesture works again.
                refreshLayout.finishRefresh(false);
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String result) {

                try {
                    // Dismissing the dialog and finishing the refresh before parsing makes sure
                    // both stop even when the JSON is malformed and the catch block runs.
                    loadingDialog.dismiss();
                    refreshLayout.finishRefresh(true);
                    Gson jsonParser = new Gson();
                    AutoRefreshBean refreshBean = jsonParser.fromJson(result, AutoRefreshBean.class);
                    // Only code "0" replaces the rows; any other code keeps the old list and shows
                    // the server's msg instead.
                    if ("0".equals(String.valueOf(refreshBean.getCode())))
                        adapter.setNewData(refreshBean.getData());
                    else
                        EasyToast.showShort(context, refreshBean.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 修改刷新任务
     */
    private void editRefresh(String id, String type, String state) {
        // Shown here and dismissed in both callbacks; on code 0 the following refreshList
        // dismisses it once more.
        loadingDialog.show();
        //sign参数
        long time = System.currentTimeMillis() / 100;
        String signData = App.instance.getUserId() + time + "SIGN_SALT_PLACEHOLDER";
        HashMap<String, String> map = new HashMap<String, String>(2);
        map.put("uid", App.instance.getUserId());
        map.put("timestamp", String.valueOf(time));
        map.put("sign", Utils.md5(signData));
        map.put("id", id);
        // Empty strings stand for the unused type or state instead of leaving the keys out, so all
        // six parameters are always sent.
        map.put("type", type);
        map.put("state", state);
        VolleyHelper.sendPost(this, ApiConfig.APP_URL + "refreshedit", "refreshedit", map, new BaseApiCallback(this) {
            @Override
            public void onError(VolleyError e) {
                loadingDialog.dismiss();
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String result) {
                try {
                    loadingDialog.dismiss();

                    Gson jsonParser = new Gson();
                    BaseBean baseBean = jsonParser.fromJson(result, BaseBean.class);
                    // The server message is shown whether or not the edit worked; only code "0"
                    // reloads the list.
                    EasyToast.showShort(context, baseBean.getMsg());
                    if ("0".equals(String.valueOf(baseBean.getCode())))
                        refreshList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
