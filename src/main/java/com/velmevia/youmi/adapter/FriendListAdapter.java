/*
 * Lists invited users in a RecyclerView from InviteBean.DataBean entries, one item_friend row per
 * entry. The adapter keeps the list it was given and grows it through appendList, which also
 * redraws. onBindViewHolder then fills the avatar, the name with its display id, the money, the
 * phone and the sign-up time from the entry at each position.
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
import com.velmevia.youmi.bean.InviteBean;

import app.net.ApiConfig;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.ViewHolder> {
    public ArrayList<InviteBean.DataBean> list = null;
    public Context context;

    public FriendListAdapter(List<InviteBean.DataBean> list, Context context) {
        // Held by reference, so getList returns this same object. A non-null list that is not an
        // ArrayList fails this cast.
        this.list = (ArrayList<InviteBean.DataBean>) list;
        this.context = context;

        // A null argument is replaced with an empty list, so getItemCount and appendList can use
        // it without a null check.
        if (list == null) {
            this.list = new ArrayList();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_user_image)
        public SimpleDraweeView sdvUserImage;
        @BindView(R.id.tv_user_name)
        public TextView tvUserName;
        @BindView(R.id.tv_user_tel)
        public TextView tvUserTel;
        @BindView(R.id.tv_user_txmoney)
        public TextView tvUserTxMoney;
        @BindView(R.id.tv_user_getnum)
        public TextView tvUserGetNum;
        @BindView(R.id.tv_user_create_time)
        public TextView tvUserCreateTime;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public ArrayList<InviteBean.DataBean> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Adds to the shared list and redraws; null or empty input is ignored.
     */
    public void appendList(ArrayList list) {
        if (list != null && list.size() != 0) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public FriendListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_friend, parent, false);
        return new FriendListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The head picture path goes through ApiConfig.resolveUrl before Fresco loads it.
        holder.sdvUserImage.setImageURI(ApiConfig.resolveUrl(list.get(position).getHeadpic()));
        // The name shows as username followed by the display id, so user1 with id 1024 shows
        // user1(UID:1024).
        holder.tvUserName.setText(list.get(position).getUsername() + "(UID:" + list.get(position).getDisplayid() + ")");
        // The money is wrapped in the yuan sign and the character 元, so 12.5 displays as ￥12.5元.
        holder.tvUserTxMoney.setText("￥" + list.get(position).getTxmoney() + "元");
        holder.tvUserTel.setText("手机号码：" + list.get(position).getTelphone());
        holder.tvUserCreateTime.setText("注册时间：" + list.get(position).getAddtime());
    }
}
