/*
 * Shows a screen of four tappable rows that open other screens, above a pull-to-refresh list that
 * is fetched from the server. Three paths lead to requestDiscoverList: loadData, the
 * pull-to-refresh listener, and onResume once rootView exists. When the user is logged in, that
 * method posts user and device fields. If the reply has code "0", it installs a new adapter whose
 * item clicks open H5Activity. The view fields are bound in onCreateView and nulled in
 * onDestroyView, so the asynchronous callbacks check refreshLayout before touching it. Two static
 * helpers build a sorted-value MD5 signature and a key=value query string carrying that signature.
 */
package com.velmevia.youmi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.gyf.immersionbar.ImmersionBar;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.activity.H5Activity;
import com.velmevia.youmi.activity.InviteActivity;
import com.velmevia.youmi.activity.LoginActivity;
import com.velmevia.youmi.activity.MessageListActivity;
import com.velmevia.youmi.activity.RankingActivity;
import com.velmevia.youmi.adapter.DiscoverListAdapter;
import com.velmevia.youmi.base.BaseLazyFragment;
import com.velmevia.youmi.bean.DiscoverDataBean;
import com.velmevia.youmi.utils.DeviceUtils;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.ClassicalRefreshLayout;
import com.velmevia.youmi.view.JRefreshLayout;
import com.velmevia.youmi.view.SakuraRecycleView;

import com.google.gson.Gson;
import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageFragment extends BaseLazyFragment {
    /**
     * Created in initView as a vertical manager for rvMsgListList.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Each successful response replaces this with a new instance, and the item click listener
     * reads the list through this field, so clicks always use the latest data.
     */
    public DiscoverListAdapter adapter;

    public Unbinder unbinder;
    /**
     * Stays null until onCreateView has run; onResume uses it to skip the request before any view
     * exists.
     */
    public View rootView;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.LL_MSG_CENTER)
    public LinearLayout llMsgCenter;
    @BindView(R.id.LL_SYSTEM_BOARD)
    public LinearLayout llSystemBoard;
    @BindView(R.id.LL_INVITE_SHARE)
    public LinearLayout llInviteShare;
    @BindView(R.id.rv_msg_list_list)
    public SakuraRecycleView rvMsgListList;
    @BindView(R.id.refreshLayout)
    public ClassicalRefreshLayout refreshLayout;
    @BindView(R.id.v_line)
    public View v_line;
    @BindView(R.id.ll_ranking)
    public LinearLayout llRanking;

    /**
     * Set from getActivity() in createView and used for every Intent and network call here.
     */
    public Context mContext;

    @Override
    public void onInvisible() {
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        return inflater.inflate(R.layout.xiaoxi_fragment_layout, container, false);
    }

    /**
     * When logged out, hides the list and ends the refresh as successful without any network call;
     * when logged in, posts the user and device fields.
     */
    private void requestDiscoverList() {
        if (!App.instance.isLoggedIn()) {
            this.rvMsgListList.setVisibility(View.GONE);
            this.refreshLayout.refreshComplete(true);
        } else {
            HashMap<String, String> userMap = new HashMap<>(1);
            userMap.put("uid", App.instance.getUserId());
            userMap.put("device_id", DeviceUtils.getDeviceId(mContext));
            userMap.put("imei",      DeviceUtils.getImei(mContext));
            userMap.put("oaid",     DeviceUtils.getOaid(mContext));
            userMap.put("build_version", android.os.Build.VERSION.RELEASE);
            userMap.put("build_model",   android.os.Build.MODEL);

            // POSTs to ApiConfig.APP_URL + "getadvs" and uses "getadvs" as the request tag.
            VolleyHelper.sendPost(mContext, ApiConfig.APP_URL + "getadvs", "getadvs", userMap,
                    new BaseApiCallback(mContext) {
                        @Override
                        public void onSuccess(String response) {
                            // refreshLayout is null once the view is unbound.
                            if (refreshLayout != null) {
                                refreshLayout.refreshComplete(true);
                            }

                            try {
                                // Malformed JSON or a missing data object throws here; the catch
                                // below only prints it, so the list keeps its previous contents.
                                DiscoverDataBean discoverDataBean = new Gson().fromJson(response, DiscoverDataBean.class);

                                // The code is compared as text, so a numeric 0 and the string "0"
                                // both pass; any other code leaves the list and its visibility
                                // unchanged.
                                if ("0".equals(String.valueOf(discoverDataBean.getCode()))) {
                                    rvMsgListList.setVisibility(View.VISIBLE);
                                    adapter = new DiscoverListAdapter(discoverDataBean.getData().getDiscover(), mContext);
                                    rvMsgListList.setAdapter(adapter);
                                    rvMsgListList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // Ignores clicks outside the current list, for example
                                            // position 3 when the list holds three items.
                                            if (adapter.getDataList().size() != 0 && position < adapter.getDataList().size()) {
                                                startActivity(new Intent(mContext, H5Activity.class)
                                                        .putExtra("url", adapter.getDataList().get(position).getUrl())
                                                        .putExtra("title", adapter.getDataList().get(position).getName()));
                                            }
                                        }
                                    });
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            volleyError.printStackTrace();
                            // On failure, sets the inherited isFirstLoad flag back to true and
                            // ends the refresh with false to mark it failed.
                            isFirstLoad = true;
                            if (refreshLayout != null) {
                                refreshLayout.refreshComplete(false);
                            }
                        }
                    });
        }

    }

    @Override
    public void loadData() {
        requestDiscoverList();
    }

    @Override
    public void initView() {
        // Lets ImmersionBar adjust the title bar for the status bar area.
        ImmersionBar.setTitleBar(this, rlTitle);
        // When App reports shielded, the invite row and its divider are hidden; its click listener
        // is still attached below.
        if (App.instance.isShielded()){
            llInviteShare.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        }
        // Any exception while attaching listeners is only printed, and the list and refresh setup
        // after this block still runs.
        try {
            llMsgCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message center and invite rows send a logged-out user to LoginActivity;
                    // the system board and ranking rows open without a login check.
                    if (!App.instance.isLoggedIn()) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        // MessageListActivity receives "all" here and "notice" from the system
                        // board row.
                        startActivity(new Intent(mContext, MessageListActivity.class).putExtra("type", "all"));
                    }
                }
            });

            llSystemBoard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, MessageListActivity.class).putExtra("type", "notice"));
                }
            });

            llInviteShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!App.instance.isLoggedIn()) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        startActivity(new Intent(mContext, InviteActivity.class));

                    }
                }
            });

            llRanking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, RankingActivity.class));

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMsgListList.setLayoutManager(layoutManager);                          // Set layout manager
        rvMsgListList.setItemAnimator(new DefaultItemAnimator());
        // Pull-to-refresh reissues the same request, which ends the refresh in either callback.
        refreshLayout.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(JRefreshLayout jRefreshLayout) {

                requestDiscoverList();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the root view, and the fields are bound against it straight after,
        // so they are set before this method returns.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, a response that arrives late sees null view fields.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests again each time the fragment resumes after its view exists, so the list reloads
        // when the user returns from a screen it opened.
        if (rootView != null) {
            requestDiscoverList();
        }
    }

    //md5签名算法
    public static String computeSign(Map<String, String> requestMap, String secret) {
        // Sorts the entries by key, joins the non-empty values with '#', appends '#' and the
        // secret, Base64-encodes the result and returns Utils.md5 of it. For example, {b:"2",
        // a:"1", c:""} with secret s yields md5(Base64("1#2#s")), and an empty map yields
        // md5(Base64("#s")).
        List<Map.Entry<String, String>> infos = new ArrayList<Map.Entry<String, String>>(requestMap.entrySet());
        Collections.sort(infos, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : infos) {
            // Null or empty values are skipped here and in buildSignedQuery, so the query and the
            // signature cover the same fields.
            if (TextUtils.isEmpty(entry.getValue())) {
                continue;
            }

            if (builder.length() > 0) {
                builder.append("#");
            }
            builder.append(entry.getValue());
        }
        builder.append("#");
        builder.append(secret);
        // NO_WRAP keeps line breaks out of the encoded text that is hashed; getBytes uses the
        // platform default charset.
        String sign = new String(Base64.encode(builder.toString().getBytes(), Base64.NO_WRAP));
        return Utils.md5(sign);
    }

    //拼接待请求的url
    public static String buildSignedQuery(Map<String, String> requestMap, String secret) {
        StringBuilder builder = new StringBuilder();

        // Pairs are written in the map's own iteration order, not sorted, and the values are
        // appended as given. For example, {a:"1", b:""} gives "a=1&sign=…"; if every value is
        // empty, the result begins with "&sign=".
        for (Map.Entry<String, String> entry : requestMap.entrySet()) {
            if (TextUtils.isEmpty(entry.getValue())) {
                continue;
            }

            if (builder.length() > 0) {
                builder.append("&");
            }

            builder.append(entry.getKey());
            builder.append("=");
            builder.append(entry.getValue());
        }
        // The signature is computed over the same map, so the sorted signing order does not depend
        // on the query order.
        String sign = computeSign(requestMap, secret);
        builder.append("&sign=");
        builder.append(sign);
        return builder.toString();
    }

}
