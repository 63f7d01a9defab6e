/*
 * Shows a paged list of items the current user has published, filtered by a "type" argument set
 * through newInstance. onCreate copies that type into issueType. onCreateView binds the annotated
 * views, and onDestroyView unbinds them. initView builds the loading dialog and list, and wires
 * refresh to page 0 and load-more to the next page. loadData shows the dialog and calls
 * loadIssues, which posts page, size, type and user id. Page 0 replaces the adapter and later
 * pages append to it. loadData depends on initView having created loadingDialog.
 */
package com.velmevia.youmi.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.activity.RewardDetailActivity;
import com.velmevia.youmi.activity.TaskDetailActivity;
import com.velmevia.youmi.adapter.MyIssueListAdapter;
import com.velmevia.youmi.base.BaseLazyFragment;
import com.velmevia.youmi.bean.MyIssueBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.ClassicsFooter;
import com.velmevia.youmi.view.SakuraRecycleView;
import com.velmevia.youmi.view.refresh.LoadMoreListener;

import app.net.ApiConfig;
import app.net.ApiPaths;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

public class RewardFragment extends BaseLazyFragment {


    @BindView(R.id.classics_footer)
    public ClassicsFooter classics_footer;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_renwu)
    public SakuraRecycleView rvMsgListList;
    public LinearLayoutManager layoutManager;
    public Dialog loadingDialog;

    /**
     * Set from the arguments in onCreate. Types 1 and 3 open RewardDetailActivity on click, and
     * every other value opens TaskDetailActivity.
     */
    public int issueType = 0;

    public RewardFragment() {
        // Required empty public constructor
    }

    public MyIssueListAdapter issueAdapter;
    /**
     * Zero-based page number sent as "pageindex". It resets to 0 on refresh and resetAndLoad, and
     * goes up by one on each load-more.
     */
    public int pageIndex = 0;

    public Unbinder unbinder;

    /**
     * The type is stored in the arguments bundle so that onCreate can read it back into issueType.
     */
    public static RewardFragment newInstance(int index) {
        RewardFragment fragment = new RewardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_xuanshangguanli, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields onto the view the base class returns. The Unbinder is kept so
        // onDestroyView can release the fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, as it is when the fragment comes from newInstance. A
        // missing "type" key reads as 0.
        issueType = getArguments().getInt("type");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null. This is why onError checks refreshLayout
        // before using it.
        unbinder.unbind();
    }

    /**
     * 我发布的悬赏列表
     */
    private void loadIssues() {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("pageindex", String.valueOf(pageIndex));
        // Pages hold 10 rows, and uid limits results to the logged-in user's own items.
        map.put("pagesize", String.valueOf(10));
        map.put("type",issueType+"");
        map.put("uid", App.instance.getUserId());
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + ApiPaths.MY_PUBLISHED,
                ApiPaths.MY_PUBLISHED, map, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                try {
                    // The dialog, the refresh indicator and the footer state are all reset before
                    // parsing, so they clear even when parsing fails.
                    loadingDialog.dismiss();
                    refreshLayout.finishRefresh(true);
                    rvMsgListList.clearFootViewStatus();
                    MyIssueBean bean = new Gson().fromJson(response, MyIssueBean.class);
                    // Only a code that reads "0" as text counts as success. Anything else hides
                    // the list completely.
                    if ("0".equals(String.valueOf(bean.getCode()))) {
                        rvMsgListList.setVisibility(View.VISIBLE);
                        // A null data field counts as zero rows.
                        int resultsize = 0;
                        if (bean.getData() != null) {
                            resultsize = bean.getData().size();
                        }
                        // A later page that comes back empty skips this block, so the rows already
                        // loaded stay as they are.
                        if (resultsize > 0 || pageIndex == 0) {
                            // Page 0 builds a fresh adapter, even when empty, and later pages
                            // append to the existing one.
                            if (pageIndex == 0) {
                                issueAdapter = new MyIssueListAdapter(loadingDialog);
                                rvMsgListList.setAdapter(issueAdapter);
                                issueAdapter.setNewData(bean.getData());
                            } else {
                                issueAdapter.addData(bean.getData());
                            }
                        }
                        // The listener is set again on each successful response. It reads
                        // issueAdapter when clicked, so it always uses the current adapter.
                        rvMsgListList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Clicks at positions past the loaded data are ignored. For
                                // example, with 10 rows loaded, position 10 does nothing.
                                if (issueAdapter.getData().size() == 0 || position >= issueAdapter.getData().size()) {
                                    return;
                                }
                                if (issueType == 1 || issueType == 3) {
                                    startActivity(new Intent(context, RewardDetailActivity.class)
                                            .putExtra("id", issueAdapter.getData().get(position).getId()));
                                } else {
                                    startActivity(new Intent(context, TaskDetailActivity.class)
                                            .putExtra("id", issueAdapter.getData().get(position).getId()));
                                }
                            }
                        });
                        // The footer state is set from the current page number and the number of
                        // rows this page returned, along with the text for when nothing is found.
                        rvMsgListList.setFooterViewStatus(pageIndex, resultsize, "暂无相关任务", 30);
                    } else {
                        rvMsgListList.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // The loading dialog is dismissed and a generic error toast is shown. pageIndex
                // keeps the value it had before the failed request.
                loadingDialog.dismiss();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(false);
                }
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }


    @Override
    public void loadData() {
        // The dialog is shown only on this initial load. Refresh, load-more and resetAndLoad call
        // loadIssues without showing it, though success and error still dismiss it.
        loadingDialog.show();
        loadIssues();
    }

    @Override
    public void initView() {
        // The dialog is created once and reused if initView runs again.
        if (loadingDialog == null) {
            loadingDialog = Utils.showLoadingDialog(context);
        }
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMsgListList.setLayoutManager(layoutManager);
        rvMsgListList.setItemAnimator(new DefaultItemAnimator());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                pageIndex = 0;
                loadIssues();
            }
        });

        rvMsgListList.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                loadIssues();
            }
        });
    }

    /**
     * Public way to reload from the first page, for example after the user's items change.
     */
    public void resetAndLoad() {
        pageIndex = 0;
        loadIssues();
    }
}
