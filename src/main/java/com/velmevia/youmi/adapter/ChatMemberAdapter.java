/*
 * Lists chat members, showing each member's avatar loaded through ApiConfig.resolveUrl, the
 * username, the alias in the type view, and the display id. The adapter keeps the list it is given
 * and replaces it only through setMembers. It does not notify on its own, so the caller refreshes
 * the view after a change.
 */
package com.velmevia.youmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;
import com.velmevia.youmi.bean.GetChatMsgBean;

import app.net.ApiConfig;

import java.util.ArrayList;
import java.util.List;

public class ChatMemberAdapter extends RecyclerView.Adapter<ChatMemberAdapter.ViewHolder> {
    public Context context;

    public ArrayList<GetChatMsgBean.DataBean.MemberBean> members = null;

    public ChatMemberAdapter(List<GetChatMsgBean.DataBean.MemberBean> members, Context context) {
        // The argument must be an ArrayList or null, or the cast throws ClassCastException. A null
        // list becomes an empty one, so getItemCount never sees null.
        this.members = (ArrayList<GetChatMsgBean.DataBean.MemberBean>) members;
        if (this.members == null) {
            this.members = new ArrayList<GetChatMsgBean.DataBean.MemberBean>();
        }
        this.context = context;
    }

    public ArrayList<GetChatMsgBean.DataBean.MemberBean> getMembers() {
        return members;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Null or empty input leaves the current list in place, so the member list cannot be cleared
     * through this method. A new list replaces the field by reference, with no notify call.
     */
    public void setMembers(ArrayList<GetChatMsgBean.DataBean.MemberBean> members) {
        if (members == null || members.size() == 0) {
            return;
        }
        this.members = members;
    }

    @Override
    public ChatMemberAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_member, parent, false);
        return new ChatMemberAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatMemberAdapter.ViewHolder holder, int position) {
        holder.sdvUserImage.setImageURI(ApiConfig.resolveUrl(members.get(position).getHeadpic()));
        holder.tvUserName.setText(members.get(position).getUsername());
        holder.tvUserType.setText(members.get(position).getAliasname());
        // The prefix uses a full-width colon, so a display id of 1024 shows as "UID：1024".
        holder.tvUserUid.setText("UID：" + members.get(position).getDisplayid());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_user_image)
        public SimpleDraweeView sdvUserImage;
        @BindView(R.id.tv_user_name)
        public TextView tvUserName;
        @BindView(R.id.tv_user_type)
        public TextView tvUserType;
        @BindView(R.id.tv_user_uid)
        public TextView tvUserUid;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
