/*
 * Launch screen. It fades the image in over one second while it fetches the user's preferences
 * from "getpreferences". A successful response stores a "shield" flag and then, after two seconds,
 * marks the selection state SET, opens the main screen and closes itself. A failed request or bad
 * response only shows a toast and stays on this screen. When the activity is brought to the front
 * and the selection state is not UNSET, it closes at once without the animation or request.
 */
package com.velmevia.youmi.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.ChannelBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.LogUtil;
import com.velmevia.youmi.utils.SpUtil;

import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;
import app.state.SelectionState;
import app.state.StateFlags;

import java.util.HashMap;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.iv_flash)
    public ImageView ivFlash;
    @BindView(R.id.iv_flash_logo)
    public ImageView ivFlashLogo;
    public String firstCachedValue;
    public String secondCachedValue;
    public String thirdCachedValue;

    /**
     * Hides the status bar and sets a white navigation bar before the content view exists.
     */
    @Override
    public void beforeContentView() {
        super.beforeContentView();
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR) // 隐藏状态栏
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public void initData() {
        if (shouldSkipSplash()) {
            return;
        }
        // Alpha is set to 0 first so the image does not show at full opacity before the fade
        // starts.
        ivFlash.setAlpha(0f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivFlash, "alpha", 0f, 1f);
        AnimatorSet animSet = new AnimatorSet();
        // The set's duration applies to its animator, giving a 1000 ms fade from 0 to 1.
        animSet.setDuration(1000);
        animSet.play(animator);
        animSet.start();
        // The request starts alongside the animation, not after it finishes.
        loadPreferences();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清除缓存引用
        firstCachedValue = null;
        secondCachedValue = null;
        System.gc(); // 手动回收内存
    }

    @Override
    public void onStop() {
        super.onStop(); // 确保父类方法被调用
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Logs the milliseconds since the stored attach time, on both gaining and losing focus.
        // With no stored value the default is now, so the log shows about 0. Example: stored 1000,
        // now 1850 gives 850.
        long startTime = (long) SpUtil.get(this, "application_attach_time", System.currentTimeMillis());
        long uiReadyTime = System.currentTimeMillis();
        LogUtil.e("===========application:" + (uiReadyTime - startTime));
    }

    private void finishIfBroughtToFront() {
        if (shouldSkipSplash()) {
            return;
        }
    }

    private boolean shouldSkipSplash() {
        // Closes only when launched with FLAG_ACTIVITY_BROUGHT_TO_FRONT and the selection index is
        // not UNSET. Returning true makes initData skip the animation and the request.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            if (SelectionState.getInstance().getSelectedIndex() != StateFlags.UNSET) {
                // 直接关闭当前Activity，让系统恢复之前的Activity
                finish();
                return true;
            }
        }
        return false;
    }

    private void loadPreferences() {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("uid", App.instance.getUserId());
        VolleyHelper.sendPost(context, ApiConfig.APP_URL + "getpreferences", "getpreferences", params, new BaseApiCallback(context) {

            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    ChannelBean bean = gson.fromJson(result, ChannelBean.class);
                    if ("0".equals(bean.getCode())) {
                        // A limitchannel of "2" sets shield to true and any other value sets it to
                        // false. A null data or limitchannel throws, which the catch turns into a
                        // toast with no navigation.
                        if (bean.getData().getLimitchannel().equals("2")) {
                            SpUtil.putAndApply(getApplicationContext(),"shield",true);
                        } else {
                            SpUtil.putAndApply(getApplicationContext(),"shield",false);
                        }
                        // Only this success path leaves the screen.
                        jumpToMain();
                    } else {
                        EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EasyToast.showShort(context, getResources().getString(R.string.internal_error));
                }
            }

            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
                EasyToast.showShort(context, getResources().getString(R.string.internal_error));
            }
        });
    }


    private void jumpToMain() {
        // After 2000 ms, the index is SET before MainActivity starts. shouldSkipSplash checks this
        // index on a later bring-to-front.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 切换到主页
                SelectionState.getInstance().setSelectedIndex(StateFlags.SET);
                startActivity(new Intent(context, MainActivity.class));
                // Finishing after the start keeps this screen out of the back stack behind the
                // main screen.
                finish();
            }
        }, 2000);
    }


    @Override
    public void initListener() {

    }

    @Override
    public void initView() {


    }

    @Override
    public int getLayoutId() {
        return R.layout.flash_layout;
    }


}
