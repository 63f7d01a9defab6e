/*
 * Lists string pairs, one row per array, using BaseQuickAdapter with the item_time layout. The
 * holder is bound by ButterKnife, so convert sets its two TextViews directly.
 */
package com.velmevia.youmi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmevia.youmi.R;

import java.util.List;

public class TimeAdapter extends BaseQuickAdapter<String[], TimeAdapter.ViewHolder> {

    public Context context;


    public TimeAdapter(Context context, List<String[]> data) {
        super(R.layout.item_time);
        this.context = context;

        setNewData(data);
    }

    @Override
    public void convert(@NonNull ViewHolder helper, String[] item) {
        // The row is read again from getData by adapter position rather than taken from item.
        // Index 0 goes to itemValue and index 1 to itemText, so each array needs at least two
        // entries. For example, {"a","b"} shows a as the value and b as the text.
        helper.itemValue.setText(getData().get(helper.getAdapterPosition())[0]);
        helper.itemText.setText(getData().get(helper.getAdapterPosition())[1]);
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.item_value)
        public TextView itemValue;
        @BindView(R.id.item_text)
        public TextView itemText;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
