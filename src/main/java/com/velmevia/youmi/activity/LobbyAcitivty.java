/*
 * Shows a titled screen with a back button and hosts a single LobbyFragment in the fl_content
 * container.
 */
package com.velmevia.youmi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.fragment.LobbyFragment;

public class LobbyAcitivty extends BaseActivity {


    @BindView(R.id.rl_back)
    public FrameLayout rlBack;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.fl_content)
    public FrameLayout flContent;

    @Override
    public int getLayoutId() {
        // Overrides BaseActivity's hook that supplies the layout resource for this screen.
        return R.layout.activcity_dating;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the three @BindView fields from the window's views; initListener dereferences
        // rlBack, so it depends on this binding.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back button behaves like the system back key.
                onBackPressed();
            }
        });

        // add, unlike replace, places the fragment over whatever fl_content already holds, and
        // commit only schedules the transaction.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new LobbyFragment()).commit();
    }
}
