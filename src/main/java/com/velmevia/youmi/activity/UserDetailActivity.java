/*
 * Shows another user's profile with three tabbed lists and lets the signed-in user follow or
 * unfollow that user. The target user's id comes from the launching intent's "id" extra and is
 * shared by the three page fragments and every request. initData posts a profile request, and its
 * reply fills the header and is stored in userInfo. The follow button reads userInfo to choose
 * between the follow and unfollow requests, and each success writes the new state back into
 * userInfo so the next tap picks the opposite call. One loading dialog is shown before each
 * request and dismissed in every callback.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.GzUserBean;
import com.velmevia.youmi.bean.TabEntity;
import com.velmevia.youmi.bean.UserGuanZhuBean;
import com.velmevia.youmi.fragment.UserDetailFragment;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class UserDetailActivity extends BaseActivity implements OnTabSelectListener {


    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.rl_more)
    public FrameLayout rlMore;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.SimpleDraweeView)
    public SimpleDraweeView SimpleDraweeView;
    @BindView(R.id.fl_head)
    public FrameLayout flHead;
    @BindView(R.id.tv_username)
    public TextView tvUsername;
    @BindView(R.id.tv_bao)
    public TextView tvIsbao;
    @BindView(R.id.iv_super_member_icon)
    public ImageView ivSuperMemberIcon;
    @BindView(R.id.ll_user)
    public LinearLayout llUser;
    @BindView(R.id.tv_user_id)
    public TextView tvUserId;
    @BindView(R.id.ll_uid)
    public LinearLayout llUid;
    @BindView(R.id.tv_user_vip)
    public TextView tvUserVip;
    @BindView(R.id.rl_head)
    public RelativeLayout rlHead;
    @BindView(R.id.tv_bzj)
    public TextView tvBzj;
    @BindView(R.id.tv_frw)
    public TextView tvFrw;
    @BindView(R.id.tv_cjs)
    public TextView tvCjs;
    @BindView(R.id.tv_jdrw)
    public TextView tvJdrw;
    @BindView(R.id.tv_bts)
    public TextView tvBts;
    @BindView(R.id.tv_ss)
    public TextView tvSs;
    @BindView(R.id.tv_gaunzhu_me)
    public TextView tvGaunzhuMe;
    @BindView(R.id.commontab_layout)
    public CommonTabLayout commontab_layout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    /**
     * Tab labels for the task, fan and following pages, in the same order as the page indexes 0 to
     * 2 passed to UserDetailFragment. getPageTitle reads them by position, so this array and
     * fragments must stay the same length.
     */
    public String[]tabTitles = {"任务", "粉丝", "关注"};
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public String targetUserId;
    public Dialog loadingDialog;
    public TabPagerAdapter pagerAdapter;
    /**
     * Null until the profile reply parses. After that, the follow handlers read and update its
     * guanzhu value, where "0" means not followed.
     */
    public UserGuanZhuBean userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activcity_user_detail;
    }

    @Override
    public void initData() {
        // The dialog is built once and reused by every request in this activity, so all the
        // callbacks dismiss this same instance.
        if (null == loadingDialog) {
            loadingDialog = Utils.showLoadingDialog(context);
        }
        // When offline, only a toast is shown: no request is sent and the dialog is never shown,
        // so nothing is left waiting to dismiss it.
        if (!Utils.isConnected(context)) {

            EasyToast.showShort(context,R.string.Networkexception);
        } else {
            loadingDialog.show();
            loadUserInfo();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field; until this runs, those fields are null.
        ButterKnife.bind(this);
    }


    @Override
    public void initListener() {

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvGaunzhuMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user only gets a toast; no dialog is shown and no request is sent.
                if (!App.instance.isLoggedIn()) {

                    EasyToast.showShort(context,"未登录，不允许关注");
                    return;
                }
                // Until the profile has loaded, whether it is followed is not known.
                if (userInfo == null || userInfo.getData() == null) {
                    return;
                }
                // The stored state picks the call: "0" sends a follow request and anything else
                // sends an unfollow request. The dialog is shown first and the callback dismisses
                // it.
                if (userInfo.getData().getGuanzhu().equals("0")) {
                    loadingDialog.show();
                    followUser(targetUserId);   // 关注用户
                } else {
                    loadingDialog.show();
                    unfollowUser(targetUserId);   // 取消关注用户
                }

            }
        });
    }

    @Override
    public void initView() {

        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
        }

        // This id is handed to each page fragment here and later sent as fuid in every request, so
        // it is read once, before the fragments are created.
        targetUserId = getIntent().getStringExtra("id");
        // getPageFragment returns a fragment the fragment manager already holds, when there is
        // one, so after recreation this list holds the instances the pager actually shows.
        fragments.add(getPageFragment(viewpager, 0, UserDetailFragment.newInstance(0, targetUserId)));
        fragments.add(getPageFragment(viewpager, 1, UserDetailFragment.newInstance(1, targetUserId)));
        fragments.add(getPageFragment(viewpager, 2, UserDetailFragment.newInstance(2, targetUserId)));


        commontab_layout.setTabData(tabEntities);
        commontab_layout.setOnTabSelectListener(this);



        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        // Swiping updates the tab strip here, and tapping a tab moves the pager in onTabSelect, so
        // the two stay in step in both directions.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                commontab_layout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setCurrentItem(0);
        // With three pages, any limit of 2 or more keeps every fragment alive, so switching tabs
        // never rebuilds a page.
        viewpager.setOffscreenPageLimit(3);
    }


    @Override
    public void onTabSelect(int position) {
        viewpager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Builds the tag that FragmentPagerAdapter gives the fragments it adds: "android:switcher:",
     * then the pager id, a colon and the position. For example, pager id 5 and position 1 give
     * "android:switcher:5:1". If the fragment manager already holds a fragment under that tag, as
     * after the activity is recreated, that one is returned and f is dropped; otherwise f is used.
     */
    private Fragment getPageFragment(ViewPager viewPager, int position, Fragment f) {
        String prefix = "android:switcher:"; String tag = prefix + viewPager.getId() + ":" + position; FragmentManager fragmentManager = getSupportFragmentManager(); Fragment fragment = fragmentManager.findFragmentByTag(tag); return fragment != null ? fragment : f;
    }


    /**
     * 请求用户信息及关注状态
     */
    private void loadUserInfo() {
        // Dividing milliseconds by 100 gives the time in tenths of a second; for example, 12345 ms
        // becomes 123. The same value goes into the sign string and the timestamp parameter.
        long timestamps = System.currentTimeMillis() / 100;
        // The sign is the MD5 of the current user's id, that timestamp and a fixed suffix joined
        // as text, the same recipe that followUser and unfollowUser use.
        String sign = App.instance.getUserId() + timestamps + "YOUR_SIGN_SALT";
        HashMap<String, String> params = new HashMap<>(1);
        params.put("uid", App.instance.getUserId());
        params.put("sign", Utils.md5(sign));
        params.put("timestamp", String.valueOf(timestamps));
        params.put("fuid", targetUserId);
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "userguanzhu", "userguanzhu", params, new BaseApiCallback(context) {
            // 成功返回数据
            @Override
            public void onSuccess(String response) {
                try {
                    // Dismissing first means the dialog closes even when parsing, or a missing
                    // field below, throws; those exceptions are only printed.
                    loadingDialog.dismiss();
                    userInfo = new Gson().fromJson(response, UserGuanZhuBean.class);
                    // Only code "0" fills the header. Any other code leaves the views as they
                    // were, while userInfo still keeps that reply.
                    if (userInfo.getCode().equals("0")) {
                        tvUsername.setText(userInfo.getData().getUsername());
                        SimpleDraweeView.setImageURI(ApiConfig.resolveUrl(userInfo.getData().getHeadpic()));
                        tvUserId.setText("UID:" + userInfo.getData().getDisplayid());

                        tvBzj.setText(userInfo.getData().getBaozheng());
                        tvFrw.setText(userInfo.getData().getFabu());
                        tvCjs.setText(userInfo.getData().getGetnum());
                        tvBts.setText(userInfo.getData().getTousu());
                        tvSs.setText(userInfo.getData().getShensu());
                        tvJdrw.setText(userInfo.getData().getJiedan());

                        // is_baozheng is compared as a number, while level and guanzhu are
                        // compared as strings; a 0 or "0" hides the related badge.
                        if (userInfo.getData().getIs_baozheng() == 0) {
                            tvIsbao.setVisibility(View.GONE);
                        } else {
                            tvIsbao.setVisibility(View.VISIBLE);
                        }
                        if (userInfo.getData().getLevel().equals("0")) {
                            tvUserVip.setVisibility(View.GONE);
                            ivSuperMemberIcon.setVisibility(View.GONE);
                        } else {
                            tvUserVip.setVisibility(View.VISIBLE);
                            tvUserVip.setText("VIP到期时间"+userInfo.getData().getHyendtime());
                            ivSuperMemberIcon.setVisibility(View.VISIBLE);
                        }
                        // The button label follows the same guanzhu value that the click handler
                        // later tests.
                        if (userInfo.getData().getGuanzhu().equals("0")) {
                            tvGaunzhuMe.setText("关注我");
                        } else {
                            tvGaunzhuMe.setText("已关注");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 返回错误
            @Override
            public void onError(VolleyError error) {
                // On a request error the dialog closes and a generic message is shown. userInfo
                // stays as it was, so before a first successful reply the follow button does
                // nothing.
                loadingDialog.dismiss();
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }

    /**
     * Serves pages straight from fragments and labels from tabTitles, both read by position, so
     * the adapter only works while the two hold the same number of entries.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    private void followUser(String fuid){
        HashMap<String, String> params = new HashMap<>(1);
        long timestamps = System.currentTimeMillis() / 100;
        String text = App.instance.getUserId() + timestamps + "YOUR_SIGN_SALT";
        params.put("sign", Utils.md5(text));
        params.put("timestamp", String.valueOf(timestamps));
        params.put("uid", App.instance.getUserId());
        params.put("fuid", fuid);
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "gzuser", "gzuser", params, new BaseApiCallback(context) {
            // 成功返回数据
            @Override
            public void onSuccess(String response) {
                try {
                    loadingDialog.dismiss();
                    GzUserBean b = new Gson().fromJson(response, GzUserBean.class);
                    // The server's message is shown whatever the code, so failures are reported
                    // too.
                    EasyToast.showShort(context, b.getMsg());
                    if (b.getCode().equals("0")) {  //0-成功
                        tvGaunzhuMe.setText("已关注");
                        // Updating userInfo, not just the label, is what makes the next tap send
                        // an unfollow request instead of another follow.
                        userInfo.getData().setGuanzhu("1");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 返回错误
            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                EasyToast.showShort(context,getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }
    /**
     * Works like followUser but calls the unfollow endpoint; on success it sets the label back and
     * the stored state to "0".
     */
    private void unfollowUser(String fuid){
        HashMap<String, String> params = new HashMap<>(1);
        long timestamps = System.currentTimeMillis() / 100;
        String text = App.instance.getUserId() + timestamps + "YOUR_SIGN_SALT";
        params.put("sign", Utils.md5(text));
        params.put("timestamp", String.valueOf(timestamps));
        params.put("uid", App.instance.getUserId());
        params.put("fuid", fuid);
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "qxgzuser", "qxgzuser", params, new BaseApiCallback(context) {
            // 成功返回数据
            @Override
            public void onSuccess(String response) {
                try {
                    loadingDialog.dismiss();
                    GzUserBean b = new Gson().fromJson(response, GzUserBean.class);
                    EasyToast.showShort(context, b.getMsg());
                    if (b.getCode().equals("0")) {  //0-成功
                        tvGaunzhuMe.setText("关注我");
                        // Resetting to "0" makes the next tap send a follow request again.
                        userInfo.getData().setGuanzhu("0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 返回错误
            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }

}
