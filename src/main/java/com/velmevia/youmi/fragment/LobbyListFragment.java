/*
 * A fragment that shows a paged task list filtered by a category id, a sort order and the page id
 * from its arguments. It also shows a grid of categories that the user can pick from. createView
 * binds the views and builds the list adapter and the load-more hook, and loadData then sends the
 * first list and category requests and attaches the click, refresh and scroll listeners, so
 * createView must run first. Every list request goes through loadIndexData, which reads the shared
 * fields pageIndex, order, classId and pageId. Callers therefore set those fields before calling
 * it.
 */
package com.velmevia.youmi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.activity.H5Activity;
import com.velmevia.youmi.activity.TaskDetailActivity;
import com.velmevia.youmi.adapter.ClassIdListAdapter;
import com.velmevia.youmi.adapter.TaskListAdapter;
import com.velmevia.youmi.base.BaseLazyFragment;
import com.velmevia.youmi.bean.ClassAllBean;
import com.velmevia.youmi.bean.IndexDataBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.view.JRefreshLayout;
import com.velmevia.youmi.view.SakuraRecycleView;
import com.velmevia.youmi.view.refresh.LoadMoreListener;

import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;
import com.google.gson.Gson;

import java.util.HashMap;

public class LobbyListFragment extends BaseLazyFragment {
    /**
     * Root of the inflated layout, tagged with pageId in createView.
     */
    public View contentView;
    /**
     * Read from the "pageId" argument and sent as the "type" request parameter.
     */
    public String pageId;
    public TextView classIdView, reCheckView, checkView;
    public ImageView arrowImage;
    public LinearLayout classIdLayout, typeLayout, classTabLayout;
    public TextView zhTab, zxTab, jgTab, rqTab;
    public JRefreshLayout refreshLayout;
    public RelativeLayout emptyLayout;
    public SakuraRecycleView listView;
    public RecyclerView classIdRecycler;
    public LinearLayoutManager layoutManager;
    public TaskListAdapter adapter;
    /**
     * Zero-based page number. Filter, sort and refresh set it back to 0, and load-more adds one. A
     * failed request takes one off again, so after page 2 loads, a failing load-more for page 3
     * drops back to 2, and the next load-more asks for 3 again.
     */
    public int pageIndex = 0;
    /**
     * Whether the type panel is open; classIdLayout toggles it and checkView forces it back to
     * false.
     */
    public boolean expanded = false;
    public Context mContext;
    /**
     * Static, so every instance of this fragment shares the same category filter. reCheckView
     * resets it to empty.
     */
    public static String classId = "";
    /**
     * Static label that checkView copies into classIdView; reCheckView resets it to the default
     * text.
     */
    public static String typeLabel = "类型";
    /**
     * Sort code sent as "order". The zhTab, zxTab, jgTab and rqTab tabs set it to "0", "1", "2"
     * and "3".
     */
    public String order = "0";
    /**
     * Footer text handed to setFooterViewStatus. It switches between two messages depending on the
     * first task's channel type or the shielded flag.
     */
    public String emptyMessage = "没有悬赏任务";
    /**
     * Rows asked for per page, also passed to setFooterViewStatus.
     */
    public static final int pageSize = 50;

    /**
     * Posts the user id to "classall". Only when the response code is "0" does it swap in a new
     * ClassIdListAdapter over the returned data, and any other code is ignored without a message.
     */
    private void loadClassAll() {
        HashMap<String, String> tokenParams = new HashMap<>(1);
        tokenParams.put("uid", App.instance.getUserId());
        VolleyHelper.sendPost(mContext, ApiConfig.APP_URL + "classall",
                "classall", tokenParams, new BaseApiCallback(mContext) {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ClassAllBean classAllBean = new Gson().fromJson(response, ClassAllBean.class);
                            if (classAllBean.getCode().equals("0")) {
                                classIdRecycler.setAdapter(new ClassIdListAdapter(classAllBean.getData(), mContext));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        EasyToast.showShort(mContext, getResources().getString(R.string.internal_error));
                        error.printStackTrace();
                    }
                });
    }

    /**
     * Sends one list request built from the current field values and merges the answer into the
     * adapter. Any change to pageIndex, order or classId must therefore happen before this call.
     */
    private void loadIndexData() {
        HashMap<String, String> tokenParams = new HashMap<>(1);
        tokenParams.put("pageindex", String.valueOf(pageIndex));
        tokenParams.put("pagesize", String.valueOf(pageSize));
        tokenParams.put("type", pageId);
        tokenParams.put("order", order);
        tokenParams.put("classid", classId);
        tokenParams.put("uid", App.instance.getUserId());
        VolleyHelper.sendPost(mContext, ApiConfig.APP_URL + "index2data",
                "index2data", tokenParams, new BaseApiCallback(mContext) {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The refresh spinner is stopped before parsing, so it also stops when
                            // parsing throws; the catch then reports the refresh as failed.
                            if (refreshLayout != null) {
                                refreshLayout.refreshComplete(true);
                            }
                            listView.clearFootViewStatus();
                            IndexDataBean tuiListBean = new Gson().fromJson(response, IndexDataBean.class);
                            // Wrapping the code in String.valueOf lets it compare as text whatever
                            // type getCode returns, and a null code gives "null", which takes the
                            // error branch.
                            if ("0".equals(String.valueOf(tuiListBean.getCode()))) {
                                int size = 0;
                                // size stays 0 when data or its task list is missing, so those
                                // answers follow the empty-page path.
                                if (tuiListBean.getData() != null && tuiListBean.getData().getRenwu() != null) {
                                    size = tuiListBean.getData().getRenwu().size();
                                }
                                if (size > 0) {
                                    // Only the first task's channel type sets the header for the
                                    // whole list. For type 1 or 2 it collapses the type panel,
                                    // hides the sort tabs and uses the "no more content" message;
                                    // any other type shows the tabs again.
                                    if (tuiListBean.getData().getRenwu().get(0).getChanneltype() == 2 || tuiListBean.getData().getRenwu().get(0).getChanneltype() == 1) {
                                        classIdView.setTextColor(getResources().getColor(R.color.text333));
                                        arrowImage.setBackground(getResources().getDrawable(R.mipmap.down));
                                        typeLayout.setVisibility(View.GONE);
                                        classTabLayout.setVisibility(View.GONE);
                                        emptyMessage = "没有更多内容";
                                    } else {
                                        classTabLayout.setVisibility(View.VISIBLE);
                                        emptyMessage = "没有悬赏任务";
                                    }
                                    // Page 0 replaces the list, and later pages append to it.
                                    if (pageIndex == 0) {
                                        adapter.setNewData(tuiListBean.getData().getRenwu());
                                    } else {
                                        adapter.addData(tuiListBean.getData().getRenwu());
                                    }
                                } else if (pageIndex == 0) {
                                    // Nothing of this filter: the list of the previous one goes.
                                    adapter.setNewData(null);
                                }
                                // The footer is updated after every successful answer, including
                                // an empty one, from this page's index and row count.
                                listView.setFooterViewStatus(pageIndex, size, emptyMessage, pageSize);
                                // The listener is set again on each answer, but it reads the
                                // adapter data at click time, so it always sees the current list.
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Clicks on a position past the data, such as position 50
                                        // in a 50-row list, return without doing anything.
                                        if (adapter.getData().size() == 0 || position >= adapter.getData().size())
                                            return;
                                        // Channel types 1 and 2 open in the web page activity
                                        if (adapter.getData().get(position).getChanneltype() == 1 || adapter.getData().get(position).getChanneltype() == 2) {
                                            // The web page activity gets the channel type, title,
                                            // link, icon and task id of the clicked row.
                                            startActivity(new Intent(mContext, H5Activity.class).putExtra("type", adapter.getData().get(position).getChanneltype()).putExtra("title", adapter.getData().get(position).getTitle()).putExtra("url", adapter.getData().get(position).getHref()).putExtra("icon", adapter.getData().get(position).getHeadpic()).putExtra("taskid", adapter.getData().get(position).getId()));
                                        } else {
                                            // Every other channel type opens the detail screen
                                            // with only the task id.
                                            startActivity(new Intent(mContext, TaskDetailActivity.class).putExtra("id", adapter.getData().get(position).getId()));
                                        }
                                    }
                                });
                            } else {
                                // The page that failed is asked for again by the next load-more.
                                if (pageIndex > 0) {
                                    pageIndex--;
                                }
                                // Shows the server's own message for a non-zero code.
                                EasyToast.showShort(mContext, tuiListBean.getMsg());
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or updating the views ends here.
                            // pageIndex is left as it is in this case.
                            if (refreshLayout != null) {
                                refreshLayout.refreshComplete(false);
                            }
                            EasyToast.showShort(mContext, R.string.internal_error);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // A network failure stops the spinner as failed, steps pageIndex back and
                        // clears the footer, so load-more can ask for the same page again.
                        if (refreshLayout != null) {
                            refreshLayout.refreshComplete(false);
                        }
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        listView.clearFootViewStatus();
                        EasyToast.showShort(mContext, getResources().getString(R.string.internal_error));
                        error.printStackTrace();
                    }
                });
    }

    @Override
    public void initView() {
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void loadData() {
        loadIndexData();
        loadClassAll();
        // Opens or closes the type panel, with the label colour and arrow following the new state.
        classIdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expanded) {
                    classIdView.setTextColor(getResources().getColor(R.color.textred));
                    arrowImage.setBackground(getResources().getDrawable(R.mipmap.up));
                    typeLayout.setVisibility(View.VISIBLE);
                } else {
                    classIdView.setTextColor(getResources().getColor(R.color.text333));
                    arrowImage.setBackground(getResources().getDrawable(R.mipmap.down));
                    typeLayout.setVisibility(View.GONE);
                }
                expanded = !expanded;
            }
        });
        // Each sort tab highlights itself, greys the other three, sets its order code and reloads
        // from page 0. This one sets order to "2".
        jgTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jgTab.setTextColor(getResources().getColor(R.color.textred));
                rqTab.setTextColor(getResources().getColor(R.color.text333));
                zhTab.setTextColor(getResources().getColor(R.color.text333));
                zxTab.setTextColor(getResources().getColor(R.color.text333));
                order = "2";
                pageIndex = 0;
                loadIndexData();
            }
        });
        // Sort code "3".
        rqTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jgTab.setTextColor(getResources().getColor(R.color.text333));
                rqTab.setTextColor(getResources().getColor(R.color.textred));
                zhTab.setTextColor(getResources().getColor(R.color.text333));
                zxTab.setTextColor(getResources().getColor(R.color.text333));
                order = "3";
                pageIndex = 0;
                loadIndexData();
            }
        });
        // Sort code "0", the same as the initial value of order.
        zhTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jgTab.setTextColor(getResources().getColor(R.color.text333));
                rqTab.setTextColor(getResources().getColor(R.color.text333));
                zhTab.setTextColor(getResources().getColor(R.color.textred));
                zxTab.setTextColor(getResources().getColor(R.color.text333));
                order = "0";
                pageIndex = 0;
                loadIndexData();
            }
        });
        // Sort code "1".
        zxTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jgTab.setTextColor(getResources().getColor(R.color.text333));
                rqTab.setTextColor(getResources().getColor(R.color.text333));
                zhTab.setTextColor(getResources().getColor(R.color.text333));
                zxTab.setTextColor(getResources().getColor(R.color.textred));
                order = "1";
                pageIndex = 0;
                loadIndexData();
            }
        });
        // Clears the category filter and label and rebuilds the category grid, but sends no list
        // request. The cleared filter only takes effect on the next list load, for example via
        // checkView.
        reCheckView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classId = "";
                typeLabel = "类型";
                classIdView.setText("类型");
                loadClassAll();
            }
        });
        // Confirms the choice: it closes the panel, shows typeLabel and reloads page 0 with the
        // current classId.
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = false;
                classIdView.setTextColor(getResources().getColor(R.color.text333));
                arrowImage.setBackground(getResources().getDrawable(R.mipmap.down));
                typeLayout.setVisibility(View.GONE);
                classIdView.setText(typeLabel);
                pageIndex = 0;
                loadIndexData();
            }
        });
        // Pull-to-refresh restarts at page 0. When logged out it calls initLogin first, but the
        // list request is sent right after without waiting for it.
        refreshLayout.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(JRefreshLayout jRefreshLayout) {
                pageIndex = 0;
                if (!App.instance.isLoggedIn()) {
                    App.instance.initLogin();
                }
                loadIndexData();
            }
        });
        listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Pull-to-refresh only while the list is scrolled to the top
                int topRowVerticalPosition = (view == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                refreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The hosting activity serves as the context for requests, toasts and intents.
        mContext = getActivity();
        contentView = inflater.inflate(R.layout.dating_content_fragment_layout, container, false);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        classIdView = contentView.findViewById(R.id.tv_classid);
        arrowImage = contentView.findViewById(R.id.img_down);
        classIdLayout = contentView.findViewById(R.id.ll_classid);
        zhTab = contentView.findViewById(R.id.tv_Zh);
        zxTab = contentView.findViewById(R.id.tv_ZX);
        jgTab = contentView.findViewById(R.id.tv_JG);
        rqTab = contentView.findViewById(R.id.tv_RQ);
        emptyLayout = contentView.findViewById(R.id.LL_empty);
        listView = contentView.findViewById(R.id.ce_shi_lv);
        classIdRecycler = contentView.findViewById(R.id.rv_classid);
        reCheckView = contentView.findViewById(R.id.tv_reCheck);
        checkView = contentView.findViewById(R.id.tv_Check);
        typeLayout = contentView.findViewById(R.id.ll_type);
        classTabLayout = contentView.findViewById(R.id.class_tab_ll);
        // The category grid has four columns.
        LinearLayoutManager manager = new GridLayoutManager(mContext, 4);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        classIdRecycler.setLayoutManager(manager);
        classIdRecycler.setItemAnimator(new DefaultItemAnimator());
        // The fragment must be created with an arguments Bundle holding "pageId", since
        // getArguments is used without a null check.
        pageId = getArguments().getString("pageId");
        contentView.setTag(pageId);
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        listView.setItemAnimator(new DefaultItemAnimator());
        adapter = new TaskListAdapter();
        listView.setAdapter(adapter);
        // Load-more moves to the next page before requesting it; the failure paths in
        // loadIndexData step back again.
        listView.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                loadIndexData();
            }
        });
        // When shielded, the header starts in the same collapsed state as for channel types 1 and
        // 2, before any data arrives.
        if (App.instance.isShielded()) {
            classIdView.setTextColor(getResources().getColor(R.color.text333));
            arrowImage.setBackground(getResources().getDrawable(R.mipmap.down));
            typeLayout.setVisibility(View.GONE);
            classTabLayout.setVisibility(View.GONE);
            emptyMessage = "没有更多内容";
        }
        return contentView;
    }
}
