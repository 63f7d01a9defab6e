/*
 * Shows the app's version name and closes when the back area is tapped; it loads nothing from the
 * network.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
    public FrameLayout rlBack;
    public TextView tvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        rlBack = findViewById(R.id.rl_back);
        tvVersion = findViewById(R.id.tv_version);
        // getVersionName returns "" when package info cannot be read, which leaves the label as
        // the prefix alone.
        tvVersion.setText("版本 " + App.instance.getVersionName());
    }

    @Override
    public void initListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
    }
}
