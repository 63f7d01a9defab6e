/*
 * Shows a paged list of tasks for the assist type and title passed in the launching Intent.
 * initView reads the "type" and "name" extras, initListener wires the list, adapter,
 * pull-to-refresh and load-more, and initData asks for the first page. Every load goes through
 * loadData, which posts page number, page size, type and user id. On success it replaces the
 * adapter's items when page 0 was asked for and appends them otherwise. pageIndex is the shared
 * state: refresh resets it, load-more advances it and a failed request steps it back. Tapping an
 * item opens TaskDetailActivity with that item's id.
 */
package com.velmevia.youmi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.TaskListAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.IndexDataBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.view.ClassicalRefreshLayout;
import com.velmevia.youmi.view.JRefreshLayout;
import com.velmevia.youmi.view.SakuraRecycleView;
import com.velmevia.youmi.view.refresh.LoadMoreListener;

import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OtherTaskActivity extends BaseActivity {

    /**
     * pageIndex starts at 0 and is sent with every request; pageSize is both the requested count
     * and the size handed to the footer logic, so a page of 50 is a full page.
     */
    public int pageIndex = 0, pageSize = 50;
    /**
     * Replaced in initView by the "type" extra, which is null when that extra is absent.
     */
    public String assistType = "0";
    /**
     * Overwritten in initView by the "name" extra; the text reaches tvTitle only when that extra
     * is non-empty, otherwise the layout's own title text stays.
     */
    public String title = "任务列表";

    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.tv_Title)
    public TextView tvTitle;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.view)
    public View view;
    @BindView(R.id.recyclerView)
    public SakuraRecycleView mRecyclerView;
    @BindView(R.id.view_item_empty_message)
    public TextView viewItemEmptyMessage;
    @BindView(R.id.view_item_empty_data)
    public RelativeLayout viewItemEmptyData;
    @BindView(R.id.refreshLayout)
    public ClassicalRefreshLayout refreshLayout;
    @Override
    public int getLayoutId() {
        return R.layout.activity_other_task;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this call, which looks them up in the window's
        // decor view, so the layout must be set by then.
        ButterKnife.bind(this);
    }

    @Override
    public void initListener() {
        //初始化刷新控件
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new TaskListAdapter();
        mRecyclerView.setAdapter(adapter);
        //设置上拉加载监听
        mRecyclerView.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advanced before loading so the request asks for the next page, and onSuccess
                // appends because pageIndex is no longer 0.
                pageIndex++;
                loadData();
            }
        });
        //设置下拉刷新
        refreshLayout.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(JRefreshLayout jRefreshLayout) {
                // Going back to 0 makes onSuccess replace the adapter's items instead of appending
                // to them.
                pageIndex = 0;
                // loadData runs right after this check whether or not initLogin was needed.
                if (!App.instance.isLoggedIn()) {
                    App.instance.initLogin();
                }
                loadData();
            }
        });
    }

    /**
     * Assigned only in initListener; the success callback and item clicks read it, so it must
     * exist before the first response is handled.
     */
    public TaskListAdapter adapter;

    @Override
    public void initData() {

        loadData();
    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>(1);
        // Numbers go as decimal strings, e.g. the third page of 50 sends pageindex "2" and
        // pagesize "50".
        map.put("pageindex", String.valueOf(pageIndex));
        map.put("pagesize", String.valueOf(pageSize));
        map.put("assisttype",assistType);
        map.put("uid", App.instance.getUserId());
        VolleyHelper.sendPost(context,
                ApiConfig.APP_URL + "index2data",
                "index2data",
                map,
                new BaseApiCallback(context) {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            //结束刷新
                            if (refreshLayout != null) {
                                // Finished as a success before parsing; if parsing then throws,
                                // the catch calls refreshComplete(false) as well.
                                refreshLayout.refreshComplete(true);
                            }
                            mRecyclerView.clearFootViewStatus();
                            Gson gson = new Gson();
                            // An empty body makes Gson return null, so the getCode call below
                            // throws and the catch shows the internal-error message.
                            IndexDataBean bean = gson.fromJson(result, IndexDataBean.class);
                            // String.valueOf lets the check match a code of 0 whatever type
                            // getCode returns.
                            if ("0".equals(String.valueOf(bean.getCode()))) {
                                // Missing data or a missing task list counts as 0 items; a full
                                // page gives 50.
                                int newDataCount = bean.getData() == null || bean.getData().getRenwu() == null ? 0 : bean.getData().getRenwu().size();
                                // An empty result leaves the adapter's current items in place,
                                // even when page 0 was requested.
                                if (newDataCount > 0) {
                                    if (pageIndex == 0) {
                                        adapter.setNewData(bean.getData().getRenwu());
                                    } else {
                                        adapter.addData(bean.getData().getRenwu());
                                    }
                                }
                                mRecyclerView.setFooterViewStatus(pageIndex, newDataCount, "没有悬赏任务", pageSize);
                                // Set again after each successful load; it reads the adapter at
                                // click time, so appended pages are reachable too.
                                mRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Clicks at a position with no backing item, at or past
                                        // the data size, are ignored.
                                        if (adapter.getData().size() != 0 && position < adapter.getData().size()) {
                                            List<String> strings = new ArrayList<>();
                                            for (IndexDataBean.DataBean.RenwuBean bean : adapter.getData()) {
                                                strings.add(bean.getId());
                                            }
                                            // Only the clicked item's id is passed, under the "id"
                                            // extra.
                                            startActivity(new Intent(context, TaskDetailActivity.class)
                                                    .putExtra("id", adapter.getData().get(position).getId()));
                                        }
                                    }
                                });
                            } else {
                                // A non-zero code shows the server's message and leaves the list
                                // and pageIndex as they were.
                                EasyToast.showShort(context, bean.getMsg());
                            }

                        } catch (Exception e) {
                            if (refreshLayout != null) {
                                refreshLayout.refreshComplete(false);
                            }
                            EasyToast.showShort(context, R.string.internal_error);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (refreshLayout != null) {
                            refreshLayout.refreshComplete(false);
                        }
                        // The page that failed is asked for again by the next load-more.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        mRecyclerView.clearFootViewStatus();
                        EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                        error.printStackTrace();
                    }
                });
    }

    @Override
    public void initView() {
        assistType = getIntent().getStringExtra("type");
        // An absent "name" extra makes title null, which the isEmpty check below treats like an
        // empty string.
        title = getIntent().getStringExtra("name");

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

    }
}
