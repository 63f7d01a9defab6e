/*
 * Lists category names in a RecyclerView and lets a tap mark one of them. Each item's check string
 * carries the mark: "1" draws the name in red, and any other value draws it in grey. A tap sets
 * the tapped item to "1" and every other item to "0", copies its id and name into static fields of
 * LobbyListFragment, and redraws all rows. The list handed to the constructor is kept as is, so
 * getDataList and addData act on that same object.
 */
package com.velmevia.youmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velmevia.youmi.R;
import com.velmevia.youmi.bean.ClassAllBean;
import com.velmevia.youmi.fragment.LobbyListFragment;

import java.util.ArrayList;
import java.util.List;

public class ClassIdListAdapter extends RecyclerView.Adapter<ClassIdListAdapter.ViewHolder> {
    public ArrayList<ClassAllBean.DataBean> dataList = null;
    public Context context;

    public ClassIdListAdapter(List<ClassAllBean.DataBean> data, Context context) {
        // The argument must be an ArrayList or null; null becomes an empty list, and any other
        // List type fails the cast.
        if ((this.dataList = (ArrayList<ClassAllBean.DataBean>) data) == null) {
            this.dataList = new ArrayList<>();
        }
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_classid, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Null or empty input is ignored, and the adapter is not notified here, so the caller must
     * refresh it for new rows to appear.
     */
    public void addData(ArrayList<ClassAllBean.DataBean> data) {
        if (data != null && data.size() != 0) {
            dataList.addAll(data);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tvClassid.setText(dataList.get(position).getName());
        // Each item's check must be non-null, because equals is called on it.
        if (dataList.get(position).getCheck().equals("1")){
            holder.tvClassid.setTextColor(context.getResources().getColor(R.color.textred));
        }else {
            holder.tvClassid.setTextColor(context.getResources().getColor(R.color.text666));
        }
        //item的点击事件
        holder.flItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is the value captured when this row was last bound. It stays correct
                // because the redraw below rebinds every row with its current position. With three
                // items, a tap on index 1 leaves the checks as "0", "1", "0".
                for (int i = 0; i < dataList.size(); i++){
                    if (i == position){
                        dataList.get(i).setCheck("1");
                        LobbyListFragment.classId = dataList.get(position).getId();
                        LobbyListFragment.typeLabel = dataList.get(position).getName();
                    }else {
                        dataList.get(i).setCheck("0");
                    }
                }
                // A full redraw is needed because the previously marked row, wherever it is, must
                // also change colour.
                notifyDataSetChanged();
            }

        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public ArrayList<ClassAllBean.DataBean> getDataList() {
        return dataList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_classid)
        public TextView tvClassid;
        @BindView(R.id.fl_item)
        public FrameLayout flItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
