package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.MessageListAdapter;
import com.velmevia.youmi.base.BaseActivity;

/**
 * 系统消息列表，type 为 "all"（消息中心）或 "notice"（系统公告）
 */
public class MessageListActivity extends BaseActivity {
    public FrameLayout rlBack;
    public TextView tvTitle;
    public RecyclerView rvMessageList;
    public MessageListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initView2() {
        rlBack = findViewById(R.id.rl_back);
        tvTitle = findViewById(R.id.tv_title);
        rvMessageList = findViewById(R.id.rv_message_list);
        tvTitle.setText("notice".equals(getIntent().getStringExtra("type")) ? "系统公告" : "消息中心");
        rvMessageList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageListAdapter(null, this);
        rvMessageList.setAdapter(adapter);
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
