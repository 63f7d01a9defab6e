/*
 * Shows the bounty-management screen: a header with the user's avatar, name, UID, VIP state and
 * deposit badge, the deposit and balance amounts with buttons that open payment, withdrawal and
 * list screens, and five status tabs whose pages are RewardFragment instances in a ViewPager.
 * initData shows a loading dialog and fires the user-info and fee-rate POSTs, and each Volley
 * callback writes straight into the bound views. The tab strip and pager drive each other, and
 * every page change records the shown page in rewardFragment. onResume reloads that page, and
 * onActivityResult forwards results to it. showTimeChooseDialog is a reusable bottom sheet that
 * reports a picked or typed hour count through OnTimeSelectListener.
 */
package com.velmevia.youmi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.TimeAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.BaoZhengSmBean;
import com.velmevia.youmi.bean.FbFeiLvBean;
import com.velmevia.youmi.bean.TabEntity;
import com.velmevia.youmi.bean.UserInfoBean;
import com.velmevia.youmi.fragment.RewardFragment;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import com.google.gson.Gson;
import app.net.ApiPaths;
import app.net.BaseApiCallback;
import app.net.ApiConfig;
import app.net.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description：赏金管理
 */
public class RewardActivity extends BaseActivity implements View.OnClickListener, OnTabSelectListener {

    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.tv_Title)
    public TextView tvTitle;
    @BindView(R.id.SimpleDraweeView)
    public SimpleDraweeView sdvUserImage;
    @BindView(R.id.fl_head)
    public FrameLayout flHead;
    @BindView(R.id.tv_username)
    public TextView tvUsername;
    @BindView(R.id.tv_isbao)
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
    @BindView(R.id.ll_fabu)
    public LinearLayout llFabu;
    @BindView(R.id.rl_head)
    public RelativeLayout rlHead;
    @BindView(R.id.tv_bzj)
    public TextView tvBzj;
    @BindView(R.id.tv_bzj_cz)
    public TextView tvBzjCz;
    @BindView(R.id.tv_bzj_tk)
    public TextView tvBzjTk;
    @BindView(R.id.tv_yue)
    public TextView tvYue;
    @BindView(R.id.tv_yue_mx)
    public TextView tvYueCz;
    @BindView(R.id.tv_yue_tx)
    public TextView tvYueTx;

    public String selectedStatus = "0";

    /**
     * Titles for both the tab strip and the pager pages. Index i here must describe the fragment
     * at index i of fragments, and its length (5) fixes the tab count.
     */
    public String[] statusNames = new String[]{"待审核", "悬赏中", "已暂停", "未通过", "已下架"};

    /**
     * Built once in initView from statusNames and handed to the tab layout.
     */
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Backing list for RewardPagerAdapter, which reads it on every call, so its size is the page
     * count and its order is the page order.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.commontab_layout)
    public CommonTabLayout commontab_layout;

    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    /**
     * Page currently shown. It stays null until the posted assignment in initView or the first
     * onPageSelected runs, which is why onResume and onActivityResult check it.
     */
    public RewardFragment rewardFragment;
    /**
     * Dismissed only by the fee-rate callbacks, on both success and error, so the user-info
     * request never closes it.
     */
    public Dialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xuanshangguanli;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field from the window's views, which must already be in place
        // after super.onCreate. Before this call those fields are null.
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after the pay, withdraw and issue screens
        // launched below, so the amounts and the current tab's list are fetched again.
        requestUserInfo();
        if (rewardFragment != null) {
            rewardFragment.resetAndLoad();
        }
    }

    @Override
    public void initListener() {
        rlBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        // The dialog stays up until requestPublishFeeRate gets an answer. requestUserInfo runs
        // alongside it and does not wait.
        loadingDialog = Utils.showLoadingDialog(context);
        loadingDialog.show();
        requestUserInfo();
        requestPublishFeeRate();
    }

    private void requestDepositNotice() {
        HashMap<String, String> params = new HashMap<>(1);
        // The only parameter is the current user's id. On success the parsed code is only compared
        // and its result is not kept.
        params.put("uid", App.instance.getUserId());

        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "baozhengsm", "baozhengsm", params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                try {
                    new Gson().fromJson(response, BaoZhengSmBean.class).getCode().equals("0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Network failures only show a generic error toast.
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }

    /**
     * 发任务费率
     */
    private void requestPublishFeeRate() {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("uid", App.instance.getUserId());
        // Milliseconds divided by 100, so the value counts tenths of a second, e.g. 123456 ms
        // gives 1234. The same value is hashed into sign and sent as timestamp.
        long timestamp = System.currentTimeMillis() / 100L;
        // sign is the MD5 of the user id, the timestamp and a fixed suffix joined as text, e.g.
        // uid "7" and timestamp 1234 give "71234" plus the suffix.
        String sign = App.instance.getUserId() + timestamp + "SIGN_SALT_PLACEHOLDER";
        params.put("uid", App.instance.getUserId());
        params.put("sign", Utils.md5(sign));
        params.put("timestamp", String.valueOf(timestamp));

        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "fbfeilv", "fbfeilv", params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                try {
                    // Dismissing before parsing means a malformed response that throws in fromJson
                    // still closes the loading dialog.
                    loadingDialog.dismiss();
                    FbFeiLvBean bean = new Gson().fromJson(response, FbFeiLvBean.class);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Also dismissed on failure, so the screen is never left behind the dialog.
                loadingDialog.dismiss();
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                error.printStackTrace();

            }
        });
    }

    private void requestUserInfo() {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("uid", App.instance.getUserId());

        // ApiPaths.USER_INFO serves both as the URL suffix and as the request tag passed to
        // VolleyHelper.
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + ApiPaths.USER_INFO, ApiPaths.USER_INFO, params, new BaseApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                try {
                    UserInfoBean bean = new Gson().fromJson(response, UserInfoBean.class);
                    // Views change only when code is "0". Any other code leaves the values from
                    // the previous load on screen.
                    if (bean.getCode().equals("0")) {
                        sdvUserImage.setImageURI(ApiConfig.resolveUrl(bean.getData().getUser().getHeadpic()));
                        tvUsername.setText(bean.getData().getUser().getUsername());
                        tvUserId.setText("UID：" + bean.getData().getUser().getDisplayid());
                        tvUserId.setVisibility(View.VISIBLE);
                        // Only level "1" shows the VIP expiry and icon. Any other value, null
                        // included, hides both, and the constant-first equals cannot throw on
                        // null.
                        if ("1".equals(bean.getData().getUser().getLevel())) {
                            tvUserVip.setText("VIP到期时间：" + bean.getData().getUser().getHyendtime());
                            tvUserVip.setVisibility(View.VISIBLE);
                            ivSuperMemberIcon.setVisibility(View.VISIBLE);
                        } else {
                            tvUserVip.setVisibility(View.GONE);
                            ivSuperMemberIcon.setVisibility(View.GONE);
                        }
                        // A flag of 0 hides the deposit badge, and every other value shows it.
                        if (bean.getData().getUser().getIs_baozheng() == 0) {
                            tvIsbao.setVisibility(View.GONE);
                        } else {
                            tvIsbao.setVisibility(View.VISIBLE);
                        }
                        // The server string is shown unformatted after the ￥ sign, e.g. "12.5"
                        // becomes "￥12.5". Null or empty shows "￥0.00".
                        if (!TextUtils.isEmpty(bean.getData().getUser().getBaozheng())) {
                            tvBzj.setText("￥" + bean.getData().getUser().getBaozheng());
                        } else {
                            tvBzj.setText("￥0.00");
                        }
                        if (!TextUtils.isEmpty(bean.getData().getUser().getXsmoney())) {
                            tvYue.setText("￥" + bean.getData().getUser().getXsmoney());
                        } else {
                            tvYue.setText("￥0.00");
                        }
                    }
                } catch (Exception e) {
                    // A response without data or user throws here after some views may already be
                    // set. The error is only printed, and the screen keeps whatever was written up
                    // to that point.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }

    @Override
    public void initView() {
        // One tab per status name, with both icon arguments given as 0.
        for (int i = 0; i < statusNames.length; i++) {
            tabEntities.add(new TabEntity(statusNames[i], 0, 0));
        }
        // Pages follow the statusNames order, but the argument passed to newInstance differs from
        // the page index at pages 2, 3 and 4 (3, 2 and 5). If the manager already restored a page,
        // that instance is kept and the new one here is dropped.
        fragments.add(findPagerFragment(viewpager, 0, RewardFragment.newInstance(0)));
        fragments.add(findPagerFragment(viewpager, 1, RewardFragment.newInstance(1)));
        fragments.add(findPagerFragment(viewpager, 2, RewardFragment.newInstance(3)));
        fragments.add(findPagerFragment(viewpager, 3, RewardFragment.newInstance(2)));
        fragments.add(findPagerFragment(viewpager, 4, RewardFragment.newInstance(5)));
        commontab_layout.setTabData(tabEntities);
        commontab_layout.setOnTabSelectListener(this);
        // The adapter reads fragments and statusNames directly, so both must be filled before this
        // line.
        viewpager.setAdapter(new RewardPagerAdapter(getSupportFragmentManager()));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step with swipes. onTabSelect covers the other direction.
                commontab_layout.setCurrentTab(position);
                // Takes the fragment at the same index in the manager's list as the selected page
                // and reloads it. This holds only while the manager lists exactly these pages, in
                // page order, all of them RewardFragment, because the cast below depends on it.
                if (getSupportFragmentManager().getFragments().size() > 0) {
                    List<Fragment> fragments = getSupportFragmentManager().getFragments();
                    int i = 0;
                    for (Fragment f : fragments) {
                        if (i == position) {
                            rewardFragment = (RewardFragment) f;
                            rewardFragment.resetAndLoad();
                        }
                        i++;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Page 0 is already current, so this triggers no onPageSelected call. The posted
        // assignment below is the only thing that sets rewardFragment for the first page.
        viewpager.setCurrentItem(0);
        // The tab shown at the start, once the pager has added it, is the one onResume reloads.
        viewpager.post(() -> rewardFragment = (RewardFragment) fragments.get(0));
        // A limit of 5 is more than the 4 neighbours a five-page pager can have, so every page
        // stays created and stays in the manager, which the index lookup in onPageSelected relies
        // on.
        viewpager.setOffscreenPageLimit(5);

        llFabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, IssueTaskActivity.class));
            }
        });

        tvYueTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The withdrawal screen gets txtype "2" for the balance.
                startActivity(new Intent(context, WithdrawDepositActivity.class)
                        .putExtra("txtype", "2"));
            }
        });

        tvBzjTk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, CashDepositActivity.class));
            }
        });

        tvBzjCz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deposit top-up opens the pay screen with type "2" and an empty amount. The
                // balance top-up below uses type "5".
                startActivity(new Intent(context, PayActivity.class).putExtra("type", "2").putExtra("money", ""));
            }
        });

        tvYueCz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, PayActivity.class).putExtra("type", "5").putExtra("money", ""));
            }
        });

        tvYue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an amount opens its record list, with type "2" for the balance and "3"
                // for the deposit.
                startActivity(new Intent(context, WithdrawDepositListActivity.class)
                        .putExtra("type", "2"));
            }
        });

        tvBzj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, WithdrawDepositListActivity.class)
                        .putExtra("type", "3"));
            }
        });

        // Each entry is {value, label}, where the value is the hour count as text and the label is
        // what the list shows.
        timeOptions = new ArrayList<>();
        timeOptions.add(new String[]{"1", "1小时"});
        timeOptions.add(new String[]{"2", "2小时"});
        timeOptions.add(new String[]{"3", "3小时"});
        timeOptions.add(new String[]{"4", "4小时"});
        timeOptions.add(new String[]{"5", "5小时"});
        timeOptions.add(new String[]{"6", "6小时"});
    }

    @Override
    public void onTabSelect(int position) {
        // Moving the pager fires onPageSelected, which records the page and reloads it.
        viewpager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    // Reuses the fragment a FragmentPagerAdapter already restored for this page, if any
    private Fragment findPagerFragment(ViewPager viewPager, int position, Fragment defaultFragment) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<item id>".
        // The item id defaults to the position, so this finds a page restored after the activity
        // was recreated.
        Fragment fragment = fragmentManager.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
        return fragment != null ? fragment : defaultFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the page currently shown receives the result. Nothing is forwarded before
        // rewardFragment is first set.
        if (rewardFragment != null) {
            rewardFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A list pick passes the adapter and row position with edit null. A typed value passes a null
     * adapter, position -1 and the hour count as edit.
     */
    public static interface OnTimeSelectListener {
        void onTimeSelected(BaseQuickAdapter adapter, int position, String edit);
    }

    public List<String[]> timeOptions;

    /**
     * Opens a full-width dialog anchored to the bottom of the screen and lists the given options.
     * With hasDIY it adds a footer where the user can type an hour count. The list parameter, not
     * the timeOptions field, fills the list.
     */
    public void showTimeChooseDialog(String title, List<String[]> timeOptions, OnTimeSelectListener onSelectListener, boolean hasDIY) {
        hideKeyboard();
        View view = View.inflate(context, R.layout.time_chosse_dialog, null);
        TextView time_dialog = view.findViewById(R.id.text_time);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_time);
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT
                , WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        dialog.show();
        time_dialog.setText(title);

        View footView = View.inflate(context, R.layout.item_time_footer, null);
        final EditText input = footView.findViewById(R.id.time_edit);
        final Button ensure = footView.findViewById(R.id.time_edit_submit);

        // The hint states the same 48-hour cap that the submit handler checks.
        input.setHint("请输入" + title + "(不能超过48小时)");
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        TimeAdapter adapter = new TimeAdapter(context, timeOptions);
        recyclerView.setAdapter(adapter);
        if (hasDIY) {
            adapter.addFooterView(footView);
            ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    // Without a listener the submit button does nothing, not even closing the
                    // dialog.
                    if (onSelectListener != null) {
                        if (!TextUtils.isEmpty(input.getText())) {
                            int time = Integer.parseInt(input.getText().toString());
                            // Only 1 to 48 is accepted. For example "0" asks for input again, "49"
                            // shows the over-48 toast, and "12" closes the dialog and reports
                            // "12".
                            if (time > 0) {
                                if (time <= 48) {
                                    dialog.dismiss();
                                    // The parsed number is turned back into text, so "012" is
                                    // reported as "12".
                                    onSelectListener.onTimeSelected(null, -1, "" + time);
                                } else {
                                    EasyToast.show(context, "单次" + title + "不能超过48小时");
                                }
                            } else {
                                EasyToast.show(context, "请输入" + title);
                            }
                        } else {
                            EasyToast.show(context, "请输入" + title);
                        }
                    }
                }
            });
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                hideKeyboard();
                // The dialog closes on any pick, even without a listener.
                dialog.dismiss();
                if (onSelectListener != null) {
                    onSelectListener.onTimeSelected(adapter, position, null);
                }
            }
        });
    }

    /**
     * Count and titles come from the activity's fragments and statusNames, so the two lists must
     * stay the same length and order.
     */
    public class RewardPagerAdapter extends FragmentPagerAdapter {

        public RewardPagerAdapter(FragmentManager fm) {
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
            return statusNames[position];
        }
    }
}
