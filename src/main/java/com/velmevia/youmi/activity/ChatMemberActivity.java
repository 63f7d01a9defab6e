/*
 * Shows the current chat's members in a vertical list and closes when the back control is tapped.
 * getLayoutId supplies the screen layout. initView sets up the list's layout manager and item
 * animator, initListener wires the back control, and initData attaches an adapter over the static
 * ChatActivity.members list. onCreate binds the @BindView fields with ButterKnife after
 * super.onCreate.
 */
package com.velmevia.youmi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velmevia.youmi.R;
import com.velmevia.youmi.adapter.ChatMemberAdapter;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.GetChatMsgBean;
import com.velmevia.youmi.view.SakuraLinearLayoutManager;
import com.velmevia.youmi.view.SakuraRecycleView;

import java.util.List;

public class ChatMemberActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    public FrameLayout flBack;
    @BindView(R.id.rv_msg_list_list)
    public SakuraRecycleView rvMsgListList;
    public ChatMemberAdapter memberAdapter;
    public SakuraLinearLayoutManager layoutManager;
    public List<GetChatMsgBean.DataBean.MemberBean> memberList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_member;
    }

    @Override
    public void initView() {
        // context is inherited from BaseActivity.
        layoutManager = new SakuraLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMsgListList.setLayoutManager(layoutManager);
        // DefaultItemAnimator animates rows when they are added, removed or moved.
        rvMsgListList.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public void initListener() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish returns the user to the previous screen.
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The adapter reads the static ChatActivity.members list, so it shows whatever that shared
        // list holds when initData runs.
        memberAdapter = new ChatMemberAdapter(ChatActivity.members,context);
        rvMsgListList.setAdapter(memberAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills flBack and rvMsgListList through ChatMemberActivity_ViewBinding, and both
        // are null until this call.
        ButterKnife.bind(this);
    }
}
