/*
 * Lists ranking entries in a RecyclerView, binding each PaiHangBean.DataBean.ListBean to a row
 * inflated from item_paihang. The adapter keeps the items list and grows it through addItems.
 * rankType is set separately and only chooses the unit text on each row.
 */
package com.velmevia.youmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;
import com.velmevia.youmi.bean.PaiHangBean;

import app.net.ApiConfig;

import java.util.ArrayList;
import java.util.List;

public class PaiHangListAdapter extends RecyclerView.Adapter<PaiHangListAdapter.ViewHolder> {
    public ArrayList<PaiHangBean.DataBean.ListBean> items = null;
    public Context context = null;
    public String rankType;

    public PaiHangListAdapter(List<PaiHangBean.DataBean.ListBean> itemDTOList, Context context) {
        // The argument must be an ArrayList or null, since it is cast directly. The reference is
        // kept as given, so changes made through the caller's list show in the adapter. A null
        // list becomes a new empty list, so getItemCount never sees null.
        this.items = (ArrayList<PaiHangBean.DataBean.ListBean>) itemDTOList;
        if (items == null) {
            items = new ArrayList<>();
        }
        this.context = context;
    }

    public ArrayList<PaiHangBean.DataBean.ListBean> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_paihang, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Does nothing for a null or empty list. It does not notify the RecyclerView, so the caller
     * must call a notify method after adding.
     */
    public void addItems(ArrayList<PaiHangBean.DataBean.ListBean> items) {
        if (items == null || items.size() == 0)
            return;
        this.items.addAll(items);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rank numbers start at 4: position 0 shows "4" and position 5 shows "9".
        holder.tvCartnum.setText(String.valueOf(position + 4));
        holder.tvUser.setText(items.get(position).getUsername());
        holder.tvUserId.setText("UID:" + items.get(position).getDisplayid());
        holder.SimpleDraweeView.setImageURI(ApiConfig.resolveUrl(items.get(position).getHeadpic()));
        holder.tvJiangli.setText("奖" + items.get(position).getJiangjin() + "元");
        // The count gets "人" when rankType is "3" and "单" otherwise, including while rankType is
        // still null. A count of 12 with rankType "1" reads "12单".
        holder.tvDs.setText(items.get(position).getGetnum() + ("3".equals(rankType) ? "人" : "单"));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_Cartnum)
        public TextView tvCartnum;
        @BindView(R.id.SimpleDraweeView)
        public SimpleDraweeView SimpleDraweeView;
        @BindView(R.id.tv_user)
        public TextView tvUser;
        @BindView(R.id.tv_user_id)
        public TextView tvUserId;
        @BindView(R.id.tv_jiangli)
        public TextView tvJiangli;
        @BindView(R.id.tv_ds)
        public TextView tvDs;
        @BindView(R.id.fl_item)
        public FrameLayout flItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
