/*
 * Lists chat sessions in a RecyclerView using item_group_message rows. For each session,
 * onBindViewHolder compares the session uid with the logged-in user's id to decide which of two
 * sets of profile fields to show: avatar, name and display id. It then fills the last message, its
 * time, a state label and a new-message flag. The list is kept by reference and extended by
 * addChatGroups without notifying the RecyclerView. The constructor also builds a loading dialog
 * from the given context.
 */
package com.velmevia.youmi.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.bean.GetChatGroupBean;
import com.velmevia.youmi.utils.Utils;

import app.net.ApiConfig;

import java.util.ArrayList;
import java.util.List;

public class MyMessageListAdapter extends RecyclerView.Adapter<MyMessageListAdapter.ViewHolder> {
    public ArrayList<GetChatGroupBean.DataBean> chatGroups = null;
    public Context context;
    /**
     * Built once in the constructor with the same context as the rows, even when the list is
     * empty.
     */
    public final Dialog loadingDialog;

    public MyMessageListAdapter(List<GetChatGroupBean.DataBean> chatGroups, Context context) {
        loadingDialog = Utils.showLoadingDialog(context);
        // Cast without copying, so the caller's list and this adapter stay the same object. A
        // non-ArrayList argument throws ClassCastException.
        this.chatGroups = (ArrayList) chatGroups;
        if (this.chatGroups == null) {
            this.chatGroups = new ArrayList<>();
        }
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_message, viewGroup, false);
        return new MyMessageListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // equals is called on the current user's id, so a null session uid simply takes the else
        // branch. For example, user id "12" with session uid "12" shows the b-prefixed avatar,
        // name and display id.
        String uid = chatGroups.get(position).getUid();
        if (App.instance.getUserId().equals(uid)) {
            //会话 uid 是当前用户时显示 b 开头的资料
            viewHolder.sdvGroupImage.setImageURI(ApiConfig.resolveUrl(chatGroups.get(position).getBheadpic()));
            viewHolder.tvGroupName.setText(chatGroups.get(position).getBusername());
            viewHolder.tvGroupId.setText("UID：" + chatGroups.get(position).getBdisplayid());
        } else {
            viewHolder.sdvGroupImage.setImageURI(ApiConfig.resolveUrl(chatGroups.get(position).getHeadpic()));
            viewHolder.tvGroupName.setText(chatGroups.get(position).getUsername());
            viewHolder.tvGroupId.setText("UID：" + chatGroups.get(position).getDisplayid());
        }
        viewHolder.tvLastTime.setText(chatGroups.get(position).getLasttime());
        viewHolder.tvLastMessage.setText(chatGroups.get(position).getLastmsg());
        // The constant goes first, so a null state does not throw. "0" shows the unhandled label,
        // and any other value, null included, shows the solved label.
        viewHolder.tvGroupStatus.setText("0".equals(chatGroups.get(position).getState()) ? "未处理" : "已解决");
        // Visibility is set in both cases because holders are recycled. GONE, unlike INVISIBLE,
        // also frees the flag's space in the row.
        viewHolder.tvGroupNewMsgFlag.setVisibility(chatGroups.get(position).isHasnewmsg() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return chatGroups.size();
    }

    /**
     * Appends to the shared list in place. A null or empty argument changes nothing. Element types
     * are not checked, because the parameter is a raw ArrayList.
     */
    public void addChatGroups(ArrayList chatGroups) {
        if (chatGroups == null || chatGroups.size() == 0) {
            return;
        }
        this.chatGroups.addAll(chatGroups);
    }


    /**
     * Fields are filled by ButterKnife.bind in the constructor, through the matching ViewBinding
     * class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_group_image)
        public SimpleDraweeView sdvGroupImage;//群组图标
        @BindView(R.id.tv_group_name)
        public TextView tvGroupName;//群组名称
        @BindView(R.id.tv_group_last_message)
        public TextView tvLastMessage;//群组最后一条消息
        @BindView(R.id.tv_group_id)
        public TextView tvGroupId;//群组id
        @BindView(R.id.tv_group_status)
        public TextView tvGroupStatus;
        @BindView(R.id.tv_group_new_msg_flag)
        public TextView tvGroupNewMsgFlag;//群组是否有新消息标识
        @BindView(R.id.tv_last_time)
        public TextView tvLastTime;//群组最后一条消息时间


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns the live list itself, so changes made by a caller show up in the rows on the next
     * bind.
     */
    public ArrayList<GetChatGroupBean.DataBean> getChatGroups() {
        return chatGroups;
    }


}
