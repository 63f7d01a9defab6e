/*
 * Shows a set of task details as swipeable pages, one TaskDetailFragment per id in the "ids"
 * extra, opening at the "index" extra. The selected position goes into currentPage, and
 * detailFragment points at that page's fragment. onPageSelected sets it when the fragment already
 * exists, and createFragment sets it when the fragment is built later. Activity results and the
 * WeChat share both act on that fragment. While the "bztx" preference is empty, initListener first
 * shows a blocking step reminder. The more button opens a menu of web pages and a share action.
 */
package com.velmevia.youmi.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.fragment.TaskDetailFragment;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.SpUtil;

import razerdp.basepopup.QuickPopupConfig;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.widget.QuickPopup;
import app.net.ApiConfig;

public class TaskPagerDetailActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.rl_more)
    public FrameLayout rlMore;
    @BindView(R.id.viewpager)
    public ViewPager2 viewpager;

    /**
     * Holds whichever popup was built last. Both the step reminder and the more menu assign it,
     * and the click handlers read it at click time.
     */
    public QuickPopup popup;

    /**
     * The selected page's fragment. Until it is made it is null, and sharing and result
     * forwarding do nothing.
     */
    public TaskDetailFragment detailFragment;
    public ViewPagerFragmentStateAdapter pagerAdapter;
    /**
     * initView replaces this empty list with the "ids" extra, so that extra must be present; its
     * size is the page count and its entries are the per-page task ids.
     */
    public List<String> taskIds = new ArrayList<>();

    /**
     * Only the selected page's fragment gets the result, so a result that arrives after a swipe
     * goes to the newly selected page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (detailFragment != null){
            detailFragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }



    /**
     * Set in onPageSelected and compared with positions in createFragment to spot the selected
     * page's fragment.
     */
    public int currentPage = 0;
    /**
     * Comes from the "index" extra, with 0 as the default; the pager jumps there once in initView.
     */
    public int startIndex = 0;

    @Override
    public boolean isImmersive() {
        return true;
    }


    @Override
    public void initData() {
    }

    /**
     * Builds the step reminder, at most once per call and only while "bztx" is unset. It also
     * wires the more button, which builds a new menu popup on every click.
     */
    @Override
    public void initListener() {
        // An empty stored value, which is also the default, means the reminder was never confirmed
        // with the box checked.
        if (TextUtils.isEmpty((String) SpUtil.get(context, "bztx", ""))) {
            // Outside taps and the back key can't dismiss this popup, so only btn_submit closes
            // it; the rule button opens a page but leaves the popup up.
            popup = QuickPopupBuilder.with(context)
                    .contentView(R.layout.renwu_buzhou)
                    .config(new QuickPopupConfig()
                            .gravity(Gravity.CENTER)
                            .outSideDismiss(false)
                            .backpressEnable(false)
                            .withClick(R.id.btn_jiedan_rule, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(context, H5Activity.class)
                                            .putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=9")
                                            .putExtra("title", "接单规则"));
                                }
                            }).withClick(R.id.btn_submit, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The checkbox is looked up inside the popup when the button
                                    // is clicked, so its state at that moment decides whether to
                                    // store the flag.
                                    if (((CheckBox) popup.findViewById(R.id.cb_bztx)).isChecked()) {
                                        // Storing "1" makes the check above skip the reminder on
                                        // later runs; leaving the box unchecked closes it only
                                        // this time.
                                        SpUtil.putAndApply(context, "bztx", "1");
                                    }
                                    popup.dismiss();
                                }
                            }))
                    .show();
        }
        rlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click makes a new popup anchored to rlMore and overwrites the shared popup
                // field, which the item handlers below then dismiss.
                popup = QuickPopupBuilder.with(context)
                        .contentView(R.layout.renwu_fabu_content)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.BOTTOM | Gravity.RIGHT)
                                .withClick(R.id.tv_JDGZ, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(context, H5Activity.class)
                                                .putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=9")
                                                .putExtra("title", "接单规则"));
                                        popup.dismiss();
                                    }
                                })
                                .withClick(R.id.tv_MZSM, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(context, H5Activity.class)
                                                .putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=10")
                                                .putExtra("title", "免责声明"));
                                        popup.dismiss();
                                    }
                                })
                                .withClick(R.id.tv_YSZC, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(context, H5Activity.class)
                                                .putExtra("url", ApiConfig.BASE_URL + "index.php/index/index/getart?type=3")
                                                .putExtra("title", "隐私政策"));
                                        popup.dismiss();
                                    }
                                })
                                .withClick(R.id.tv_FXWX, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The share is started before the menu is dismissed;
                                        // shareToWechat returns without effect when no page
                                        // fragment is known yet.
                                        shareToWechat();
                                        popup.dismiss();
                                    }
                                })
                        )
                        .show(rlMore);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 将当前任务分享到微信
    private void shareToWechat() {
        if (detailFragment != null) {
            try {
                OnekeyShare oks = new OnekeyShare();
                oks.setPlatform(Wechat.NAME);
                String url = ApiConfig.BASE_URL + "index.php/index/index/task?id=" + detailFragment.taskId
                        + "&amount=" + detailFragment.taskPrice
                        + "&title=" + URLEncoder.encode(detailFragment.taskTitle, "utf-8")
                        + "&count=" + detailFragment.taskNum
                        + "&appname=" + App.instance.getPackageName();
                // substring(1) drops the first character of the displayed price, so "￥2.50" gives
                // "2.50"; an empty price text throws here and ends in the catch below.
                oks.setTitle(detailFragment.tvPrice.getText().toString().substring(1) +
                        "元悬赏任务，快来和我一起瓜分赏金吧！- " + getResources().getString(R.string.app_name));
                oks.setTitleUrl(url);
                oks.setText("下载" + getResources().getString(R.string.app_name) + "APP，完成任务即可提现！");
                oks.setImageData(((BitmapDrawable) getResources().getDrawable(R.mipmap.youmi_logo)).getBitmap());
                oks.setUrl(url);
                oks.show(context);
            } catch (Exception e) {
                EasyToast.showShort(context, "分享失败");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ren_wu_pager_detail;
    }

    @Override
    public void initView() {
        // Both extras are read before the adapter is attached, because getItemCount and
        // createFragment read taskIds.
        startIndex = getIntent().getIntExtra("index", 0);
        taskIds = getIntent().getStringArrayListExtra("ids");

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        pagerAdapter = new ViewPagerFragmentStateAdapter(this);
        viewpager.setAdapter(pagerAdapter);
        // The callback is registered before setCurrentItem, so the jump to startIndex reaches
        // onPageSelected and sets currentPage before that page's fragment is created. For
        // startIndex 0, the default currentPage already matches.
        viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            //注册视图变换回调
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPage = position;
                // detailFragment becomes the selected page's fragment (FragmentStateAdapter tags
                // it "f" + its item id). A page not made yet is taken in createFragment.
                if (getSupportFragmentManager().findFragmentByTag("f" + position) != null) {
                    detailFragment = (TaskDetailFragment) getSupportFragmentManager().findFragmentByTag("f" + position);
                }
            }
        });
        // false jumps straight to the page with no scroll animation through the pages before it.
        viewpager.setCurrentItem(startIndex, false);
    }


    /**
     * Inner class, so it reads the activity's taskIds and currentPage and can set detailFragment
     * directly.
     */
    public class ViewPagerFragmentStateAdapter extends FragmentStateAdapter {
        public ViewPagerFragmentStateAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Each page gets a new fragment whose only argument is its task id under "id".
            TaskDetailFragment fragment = new TaskDetailFragment();  //	初始化每个页item
            Bundle bundle = new Bundle();
            bundle.putString("id", taskIds.get(position));
            fragment.setArguments(bundle);
            // This covers the case where onPageSelected ran before the page existed. With
            // startIndex 3, onPageSelected(3) finds no "f3", and createFragment(3) then makes this
            // the detailFragment. Neighbouring pages built ahead of time have other positions and
            // leave it alone.
            if (position == currentPage) {
                detailFragment = fragment;
            }
            return fragment;
        }

        @Override
        public int getItemCount() {
            return taskIds.size();  //	item的数量
        }
    }
}
