/*
 * Shows one leaderboard page: a podium of three top entries above a scrolling list of the
 * remaining entries, with the page chosen by the "pageId" argument. createView finds every view,
 * picks the first-place badge image from pageId, sets up the list and its footers, and makes
 * pull-to-refresh call requestRanking. loadData also calls requestRanking. That method posts
 * pageId as "type", and the response fills the podium and replaces the list adapter. pageId and
 * the view fields are set only in createView, so requestRanking relies on createView having run
 * first.
 */
package com.velmevia.youmi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.PaiHangListAdapter;
import com.velmevia.youmi.base.BaseLazyFragment;
import com.velmevia.youmi.bean.PaiHangBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.view.JRefreshLayout;
import com.velmevia.youmi.view.ProgressView;
import com.velmevia.youmi.view.SakuraRecycleView;

import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;
import com.google.gson.Gson;

import java.util.HashMap;

public class RankingListFragment extends BaseLazyFragment {
    /**
     * Page selector read from the arguments. It is sent as the request "type", chooses the badge
     * image, and chooses the unit suffix, where "3" means a count of people.
     */
    public String pageId;
    public LinearLayoutManager layoutManager;
    public SakuraRecycleView rankRecycleView;
    public PaiHangListAdapter listAdapter;
    public RelativeLayout emptyLayout;

    public View rootView;
    public Context hostContext;

    public JRefreshLayout refreshLayout;

    public SimpleDraweeView avatar1;
    public SimpleDraweeView avatar2;
    public SimpleDraweeView avatar3;

    public TextView name1;
    public TextView name2;
    public TextView name3;

    public TextView uid1;
    public TextView uid2;
    public TextView uid3;

    public TextView desc1;
    public TextView desc2;
    public TextView desc3;

    public TextView reward1;
    public TextView reward2;
    public TextView reward3;

    public ImageView badge1;

    public LinearLayout topLayout1;
    public LinearLayout topLayout2;
    public LinearLayout topLayout3;

    @Override
    public void loadData() {
        requestRanking();
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        hostContext = getActivity();
        rootView = inflater.inflate(R.layout.ranking_content_fragment_layout, container, false);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);

        avatar1 = rootView.findViewById(R.id.SimpleDraweeView1);
        name1 = rootView.findViewById(R.id.tv_user1);
        uid1 = rootView.findViewById(R.id.tv_userid1);
        desc1 = rootView.findViewById(R.id.tv_userds1);
        reward1 = rootView.findViewById(R.id.tv_userjl1);
        badge1 = rootView.findViewById(R.id.img_1);

        avatar2 = rootView.findViewById(R.id.SimpleDraweeView2);
        name2 = rootView.findViewById(R.id.tv_user2);
        uid2 = rootView.findViewById(R.id.tv_userid2);
        desc2 = rootView.findViewById(R.id.tv_userds2);
        reward2 = rootView.findViewById(R.id.tv_userjl2);

        avatar3 = rootView.findViewById(R.id.SimpleDraweeView3);
        name3 = rootView.findViewById(R.id.tv_user3);
        uid3 = rootView.findViewById(R.id.tv_userid3);
        desc3 = rootView.findViewById(R.id.tv_userds3);
        reward3 = rootView.findViewById(R.id.tv_userjl3);

        emptyLayout = rootView.findViewById(R.id.LL_empty);

        rankRecycleView = rootView.findViewById(R.id.rv_paihang);
        topLayout1 = rootView.findViewById(R.id.ll1);
        topLayout2 = rootView.findViewById(R.id.ll2);
        topLayout3 = rootView.findViewById(R.id.ll3);

        // The arguments must hold a "pageId" string, because equals is called on it directly.
        pageId = getArguments().getString("pageId");
        if (pageId.equals("1")) {
            // Only badge1 changes per page: "1" and "2" each get their own image, and any other id
            // gets the default.
            badge1.setBackground(getResources().getDrawable(R.mipmap.jdzx));
        } else if (pageId.equals("2")) {
            badge1.setBackground(getResources().getDrawable(R.mipmap.img3));
        } else {
            badge1.setBackground(getResources().getDrawable(R.mipmap.img2));
        }

        rootView.setTag(pageId);
        layoutManager = new LinearLayoutManager(hostContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rankRecycleView.setLayoutManager(layoutManager);
        rankRecycleView.setItemAnimator(new DefaultItemAnimator());

        // The loading footer uses a ProgressView tinted with the accent colour. A plain TextView
        // showing the "notmore" string serves as the end footer.
        ProgressView footView = new ProgressView(hostContext);
        footView.setIndicatorId(7);
        footView.setIndicatorColor(getResources().getColor(R.color.colorAccent));

        rankRecycleView.setFootLoadingView(footView);

        TextView tv = new TextView(hostContext);
        tv.setText(hostContext.getString(R.string.notmore));
        rankRecycleView.setFootEndView(tv);

        refreshLayout.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(JRefreshLayout refreshLayout) {
                // A refresh with no logged-in user starts login first, but the ranking request is
                // still sent right away.
                if (!App.instance.isLoggedIn()) {
                    App.instance.initLogin();
                }
                requestRanking();
            }
        });

        return rootView;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onInvisible() {

    }

    /**
     * 排行榜列表
     */
    private void requestRanking() {
        // The single parameter is "type", set to pageId, so each page fetches its own ranking.
        HashMap<String, String> map = new HashMap<>(1);
        map.put("type", pageId);
        VolleyHelper.sendPost(hostContext, ApiConfig.APP_URL + "paihang",
                "paihang", map, new BaseApiCallback(hostContext) {
            @Override
            public void onSuccess(String response) {
                try {

                    // Refreshing is marked complete before parsing. The pull indicator therefore
                    // stops even if parsing throws; that exception is caught below and only
                    // printed.
                    refreshLayout.refreshComplete(true);

                    PaiHangBean bean = new Gson().fromJson(response, PaiHangBean.class);
                    // Only code "0" updates the screen. Any other code leaves the podium and list
                    // showing their previous content.
                    if (bean.getCode().equals("0")) {
                        // The top entries go to the podium as index 0 into the "2" views, index 1
                        // into the "1" views and index 2 into the "3" views. Each slot is filled
                        // only when its entry exists. With two entries, the "3" views keep
                        // whatever they showed before.
                        if (bean.getData().getTop().size() > 0)
                        {
                            avatar2.setImageURI(ApiConfig.resolveUrl(bean.getData().getTop().get(0).getHeadpic()));
                            name2.setText(bean.getData().getTop().get(0).getUsername());
                            // The count gets the suffix "人" on page "3" and "单" on other pages.
                            // For example, getnum 12 becomes "12人" on page 3 and "12单" elsewhere.
                            desc2.setText(bean.getData().getTop().get(0).getGetnum()+("3".equals(pageId) ? "人" : "单"));
                            // The bonus is wrapped as "奖" + value + "元", so 50 shows as "奖50元".
                            reward2.setText("奖"+bean.getData().getTop().get(0).getJiangjin()+"元");
                            uid2.setText("UID:" + bean.getData().getTop().get(0).getDisplayid());
                        }
                        if (bean.getData().getTop().size() > 1)
                        {
                            avatar1.setImageURI(ApiConfig.resolveUrl(bean.getData().getTop().get(1).getHeadpic()));
                            name1.setText(bean.getData().getTop().get(1).getUsername());
                            desc1.setText(bean.getData().getTop().get(1).getGetnum()+("3".equals(pageId) ? "人" : "单"));
                            reward1.setText("奖"+bean.getData().getTop().get(1).getJiangjin()+"元");
                            uid1.setText("UID:" + bean.getData().getTop().get(1).getDisplayid());
                        }
                        if (bean.getData().getTop().size() > 2)
                        {
                            avatar3.setImageURI(ApiConfig.resolveUrl(bean.getData().getTop().get(2).getHeadpic()));
                            name3.setText(bean.getData().getTop().get(2).getUsername());
                            desc3.setText(bean.getData().getTop().get(2).getGetnum()+("3".equals(pageId) ? "人" : "单"));
                            reward3.setText("奖"+bean.getData().getTop().get(2).getJiangjin()+"元");
                            uid3.setText("UID:" + bean.getData().getTop().get(2).getDisplayid());
                        }

                        // An empty list shows the empty layout and returns before a new adapter is
                        // set. Any adapter already attached stays in place.
                        if (bean.getData().getList().isEmpty()) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        // Each successful load builds a fresh adapter from the whole list, so a
                        // refresh replaces the rows instead of appending to them.
                        listAdapter = new PaiHangListAdapter(bean.getData().getList(), hostContext);
                        listAdapter.setRankType(pageId);
                        rankRecycleView.setAdapter(listAdapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A failed request ends the refresh as unsuccessful and shows the generic
                // internal-error toast. The podium and list keep their old content.
                refreshLayout.refreshComplete(false);
                EasyToast.showShort(hostContext, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }
}
