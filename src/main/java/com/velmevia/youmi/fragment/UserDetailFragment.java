/*
 * Shows one of three paged lists for a user profile, chosen by the type argument. Type 0 lists the
 * user's tasks from the userrenwu endpoint; types 1 and 2 list entries from the friends endpoint,
 * sent with type "1" or "2". newInstance stores type and user id as arguments, onCreate reads them
 * back, initView attaches the pull-to-refresh and load-more listeners, and loadData fires the
 * first request. All three requests share pageIndex, the loading dialog and the one list. Each
 * success callback either replaces the adapter on page 0 or appends on later pages, then passes
 * the row count to the list's footer logic.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.activity.UserDetailActivity;
import com.velmevia.youmi.adapter.FriendSListAdapter;
import com.velmevia.youmi.adapter.UserFriendSListAdapter;
import com.velmevia.youmi.adapter.UserRenWuListAdapter;
import com.velmevia.youmi.base.BaseLazyFragment;
import com.velmevia.youmi.bean.FriendsBean;
import com.velmevia.youmi.bean.UserRenWuBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.ClassicsFooter;
import com.velmevia.youmi.view.SakuraRecycleView;
import com.velmevia.youmi.view.refresh.LoadMoreListener;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.net.ApiConfig;
import app.net.BaseApiCallback;

import java.util.HashMap;

public class UserDetailFragment extends BaseLazyFragment {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;
    public View rootView7;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    /**
     * One list serves all three modes; which adapter it holds depends on type.
     */
    @BindView(R.id.rv_renwu)
    public SakuraRecycleView rvMsgListList;
    @BindView(R.id.classics_footer)
    public ClassicsFooter classics_footer;

    public String userId;
    /**
     * Zero-based page sent as pageindex. Refresh and the first load reset it to 0, and load-more
     * increments it. Success handlers read it when the response arrives to decide between
     * replacing and appending.
     */
    public int pageIndex = 0;
    /**
     * Selects the list: 0 for tasks, 1 for the friends request with type "1", 2 for the friends
     * request with type "2". Any other value issues no request at all.
     */
    public int type = 0;
    /**
     * Created once in initView and reused. loadData shows it, and every response callback
     * dismisses it.
     */
    public Dialog loadingDialog;
    public LinearLayoutManager layoutManager;
    /**
     * Only one of these three adapters is used per fragment, chosen by type. Every page-0 response
     * builds a new instance of it.
     */
    public UserRenWuListAdapter renWuListAdapter;
    public FriendSListAdapter friendListAdapter;
    public UserFriendSListAdapter userFriendListAdapter;

    /**
     * Packs the arguments that onCreate reads unconditionally, so the fragment must be created
     * here or given the same "type" and "id" keys.
     */
    public static UserDetailFragment newInstance(int type, String userId) {
        UserDetailFragment fragment = new UserDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_detail, parent, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
        userId = getArguments().getString("id");
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public void initView() {
        // The null check means a repeated initView reuses the existing dialog rather than creating
        // another.
        if (loadingDialog == null) {
            loadingDialog = Utils.showLoadingDialog(context);
        }
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvMsgListList.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 0, so the success handler rebuilds the adapter instead
                // of appending.
                pageIndex = 0;
                if (type == 0) {
                    requestRenWu();
                } else if (type == 1) {
                    requestUserFriends();
                } else if (type == 2) {
                    requestFollows("2");
                }
            }
        });
        rvMsgListList.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page advances before the request. For example, after pages 0 and 1 the next
                // call asks for pageindex 2, and the handler appends the result.
                pageIndex++;
                if (type == 0) {
                    requestRenWu();
                } else if (type == 1) {
                    requestUserFriends();
                } else if (type == 2) {
                    requestFollows("2");
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Binding fills the @BindView fields on the view the base class returns. The layout must
        // contain refreshLayout, rv_renwu and classics_footer, or binding fails.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding's unbind throws if it is called twice, so this must run exactly once per
        // bound view.
        unbinder.unbind();
    }

    @Override
    public void loadData() {
        // Without a connection nothing is requested and the dialog is never shown.
        if (Utils.isConnected(context)) {
            // Depends on initView having already created loadingDialog.
            loadingDialog.show();
            pageIndex = 0;
            if (type == 0) {
                requestRenWu();
            } else if (type == 1) {
                requestUserFriends();
            } else if (type == 2) {
                requestFollows("2");
            }
        } else {
            EasyToast.showShort(context, R.string.Networkexception);
        }
    }
    private void requestRenWu() {
        // Here uid is the viewed profile's id. In the friends requests, uid is instead the
        // logged-in user and the profile id goes in fuid.
        HashMap<String, String> params = new HashMap<>(1);
        params.put("uid", userId);
        params.put("pageindex", String.valueOf(pageIndex));
        // The same page size of 30 is passed to setFooterViewStatus, so the request and the footer
        // agree on what a full page is.
        params.put("pagesize", String.valueOf(30));
        app.net.VolleyHelper.sendPost(context, ApiConfig.APP_URL + "userrenwu", "userrenwu", params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                try {
                    // The dialog and the refresh indicator are closed before parsing, so they end
                    // even if parsing or binding throws into the catch below.
                    loadingDialog.dismiss();
                    refreshLayout.finishRefresh(true);
                    rvMsgListList.clearFootViewStatus();
                    UserRenWuBean userRenWuBean = new Gson().fromJson(response, UserRenWuBean.class);
                    UserRenWuBean.DataBean body = userRenWuBean.getData();
                    // The code is compared as text, so either a numeric 0 or a string "0" counts
                    // as success.
                    if ("0".equals(String.valueOf(userRenWuBean.getCode()))) {
                        rvMsgListList.setVisibility(View.VISIBLE);
                        int num = 0;
                        if (body != null) {
                            num = body.getRenwu().size();
                        }
                        // Page 0 always rebuilds the adapter, even with no rows, which clears old
                        // rows. A later empty page leaves the adapter untouched. Example: page 0
                        // with 30 rows shows 30, page 1 with 12 rows appends for 42, and page 2
                        // with 0 rows changes only the footer.
                        if (num > 0 || pageIndex == 0) {
                            if (pageIndex == 0) {
                                renWuListAdapter = new UserRenWuListAdapter();
                                rvMsgListList.setAdapter(renWuListAdapter);
                                // On page 0 body can be null, in which case setNewData receives
                                // null.
                                renWuListAdapter.setNewData(body == null ? null : body.getRenwu());
                            } else {
                                renWuListAdapter.addData(body.getRenwu());
                            }
                        }
                        rvMsgListList.setFooterViewStatus(pageIndex, num, "暂无相关任务", 30);
                    } else {
                        // Any non-zero code hides the whole list; no message is shown.
                        rvMsgListList.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Failures while parsing or binding are only printed; by this point the dialog
                    // and refresh are already closed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                // Marks the refresh as unsuccessful. The list keeps whatever it showed before.
                refreshLayout.finishRefresh(false);
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });

    }
    private void requestUserFriends() {
        HashMap<String, String> params = new HashMap<>(1);
        // uid is the logged-in user and fuid the viewed profile. Type "1" selects this list on the
        // friends endpoint.
        String uid = App.instance.getUserId();
        params.put("uid", uid);
        params.put("fuid", userId);
        params.put("pageindex", String.valueOf(pageIndex));
        params.put("pagesize", String.valueOf(30));
        params.put("type", "1");
        app.net.VolleyHelper.sendPost(context, ApiConfig.APP_URL + "friends", "friends", params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                try {
                    loadingDialog.dismiss();
                    refreshLayout.finishRefresh(true);
                    rvMsgListList.clearFootViewStatus();
                    FriendsBean friendsBean = new Gson().fromJson(response, FriendsBean.class);
                    if ("0".equals(String.valueOf(friendsBean.getCode()))) {
                        rvMsgListList.setVisibility(View.VISIBLE);
                        int num = 0;
                        if (friendsBean.getData() != null) {
                            num = friendsBean.getData().size();
                        }
                        if (num > 0 || pageIndex == 0) {
                            if (pageIndex == 0) {
                                userFriendListAdapter = new UserFriendSListAdapter();
                                rvMsgListList.setAdapter(userFriendListAdapter);
                                userFriendListAdapter.setNewData(friendsBean.getData());
                            } else {
                                userFriendListAdapter.addData(friendsBean.getData());
                            }
                        }
                        // The listener is replaced on every success. It reads
                        // userFriendListAdapter at click time, so it always uses the adapter from
                        // the latest page-0 response.
                        rvMsgListList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Clicks on an empty list, or at a position past the adapter's
                                // data, are ignored.
                                if (userFriendListAdapter.getData().size() == 0){
                                    return;
                                }
                                if (position < userFriendListAdapter.getData().size()) {
                                    // Opens another profile for the clicked entry's uid, passed as
                                    // the "id" extra.
                                    startActivity(new Intent(context, UserDetailActivity.class).putExtra("id", userFriendListAdapter.getData().get(position).getUid()));
                                }
                            }
                        });
                        rvMsgListList.setFooterViewStatus(pageIndex, num, "暂无粉丝", 30);
                    } else {
                        rvMsgListList.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                refreshLayout.finishRefresh(false);
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }

    /**
     * Same request as requestUserFriends, but the list type is a parameter. loadData and both
     * listeners always pass "2".
     */
    private void requestFollows(String listType) {
        HashMap<String, String> params = new HashMap<>(1);
        String uid = App.instance.getUserId();
        params.put("uid", uid);
        params.put("fuid", userId);
        params.put("pageindex", String.valueOf(pageIndex));
        params.put("pagesize", String.valueOf(30));
        params.put("type", listType);
        app.net.VolleyHelper.sendPost(context, ApiConfig.APP_URL + "friends", "friends", params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                try {
                    loadingDialog.dismiss();
                    refreshLayout.finishRefresh(true);
                    rvMsgListList.clearFootViewStatus();
                    FriendsBean friendsBean = new Gson().fromJson(response, FriendsBean.class);
                    if ("0".equals(String.valueOf(friendsBean.getCode()))) {
                        rvMsgListList.setVisibility(View.VISIBLE);
                        int num = 0;
                        if (friendsBean.getData() != null) {
                            num = friendsBean.getData().size();
                        }
                        if (num > 0 || pageIndex == 0) {
                            if (pageIndex == 0) {
                                // Uses FriendSListAdapter, whose items expose getFid. Type 1
                                // instead uses UserFriendSListAdapter with getUid.
                                friendListAdapter = new FriendSListAdapter();
                                rvMsgListList.setAdapter(friendListAdapter);
                                friendListAdapter.setNewData(friendsBean.getData());
                            } else {
                                friendListAdapter.addData(friendsBean.getData());
                            }
                        }
                        // Like the type 1 listener, it reads friendListAdapter at click time and
                        // ignores positions outside its data.
                        rvMsgListList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (friendListAdapter.getData().size() == 0){
                                    return;
                                }
                                if (position < friendListAdapter.getData().size()) {
                                    // Opens the profile of the clicked entry's fid, passed as the
                                    // "id" extra.
                                    startActivity(new Intent(context, UserDetailActivity.class).putExtra("id", friendListAdapter.getData().get(position).getFid()));
                                }
                            }
                        });
                        // Footer status uses the same page index, row count and page size 30 as
                        // the other lists, with this list's own empty-state text.
                        rvMsgListList.setFooterViewStatus(pageIndex, num, "暂无关注", 30);
                    } else {
                        rvMsgListList.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // On transport failure the dialog closes, the refresh is marked failed and a
                // generic error toast is shown.
                loadingDialog.dismiss();
                refreshLayout.finishRefresh(false);
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }
}
