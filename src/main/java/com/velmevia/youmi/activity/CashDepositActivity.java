package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;

/**
 * 保证金退款
 */
public class CashDepositActivity extends BaseActivity {
    public FrameLayout rlBack;
    public TextView tvContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_deposit;
    }

    @Override
    public void initView2() {
        rlBack = findViewById(R.id.rl_back);
        tvContent = findViewById(R.id.tv_content);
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
