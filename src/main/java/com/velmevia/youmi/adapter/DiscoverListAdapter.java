/*
 * Shows discover entries as image-and-name rows in a RecyclerView. Each row's name comes from its
 * entry. The image is a bundled drawable for two known aliases; any other alias gets the entry's
 * pic, loaded by URL through ApiConfig.resolveUrl into a Fresco view. The list given to the
 * constructor is used as is: getDataList returns it and addData extends it in place.
 */
package com.velmevia.youmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;
import com.velmevia.youmi.bean.DiscoverDataBean;

import app.net.ApiConfig;

import java.util.ArrayList;
import java.util.List;

public class DiscoverListAdapter extends RecyclerView.Adapter<DiscoverListAdapter.ViewHolder> {
    public Context context;
    public ArrayList<DiscoverDataBean.DataBean.DiscoverBean> discoverList = null;

    public DiscoverListAdapter(List<DiscoverDataBean.DataBean.DiscoverBean> discoverList, Context context) {
        // Accepts only an ArrayList or null; null becomes an empty list, and another List type
        // fails the cast.
        if ((this.discoverList = (ArrayList<DiscoverDataBean.DataBean.DiscoverBean>) discoverList) == null) {
            this.discoverList = new ArrayList<>();
        }
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_discover, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Skips null or empty input and does not notify the adapter, so the caller must refresh the
     * view afterwards.
     */
    public void addData(ArrayList<DiscoverDataBean.DataBean.DiscoverBean> discoverList) {
        if (discoverList != null && discoverList.size() != 0) {
            this.discoverList.addAll(discoverList);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tvDiscoverName.setText(discoverList.get(position).getName());
        // The string constant is the receiver, so a null alias matches neither case and falls
        // through to the URL branch.
        if ("91taojin".equals(discoverList.get(position).getAlias())){
            holder.sdvDiscoverImage.setImageResource(R.drawable.item_discover_earn_money);
        }else if ("pceggs".equals(discoverList.get(position).getAlias())){
            holder.sdvDiscoverImage.setImageResource(R.drawable.item_discover_game);
        }else {
            holder.sdvDiscoverImage.setImageURI(ApiConfig.resolveUrl(discoverList.get(position).getPic()));
        }

    }

    @Override
    public int getItemCount() {
        return discoverList.size();
    }

    public ArrayList<DiscoverDataBean.DataBean.DiscoverBean> getDataList() {
        return discoverList;
    }

    /**
     * Holder whose two fields ButterKnife.bind fills from the row by id, so the item layout must
     * contain both ids.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_discover_image)
        public SimpleDraweeView sdvDiscoverImage;
        @BindView(R.id.tv_discover_name)
        public TextView tvDiscoverName;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
