/*
 * Shows a numbered list of question items, each with a title and an answer, that expand and
 * collapse on tap. Each item's zk string holds its state: "0" limits title and content to one
 * line, and any other value lets them grow to 99 lines. Tapping a row flips that row between "1"
 * and "0", sets every other row to "0" and rebinds the whole list, so after a tap at most one row
 * is expanded. The adapter keeps the caller's list, and addItems appends to it without notifying,
 * so callers trigger the redraw themselves.
 */
package com.velmevia.youmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velmevia.youmi.R;
import com.velmevia.youmi.bean.QuestionBean;

import java.util.ArrayList;
import java.util.List;

public class ChangJianWenTiListAdapter extends RecyclerView.Adapter<ChangJianWenTiListAdapter.ViewHolder> {
    public Context context;

    public ArrayList<QuestionBean.DataBean.ChangjinBean> items = null;

    public ChangJianWenTiListAdapter(List<QuestionBean.DataBean.ChangjinBean> items, Context context) {
        // The cast requires an ArrayList or null; any other List type throws ClassCastException.
        // The list is kept rather than copied, so later changes made by the caller or through
        // getItems show up here.
        this.items = (ArrayList<QuestionBean.DataBean.ChangjinBean>) items;
        if (this.items == null) {
            this.items = new ArrayList<QuestionBean.DataBean.ChangjinBean>();
        }
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ArrayList<QuestionBean.DataBean.ChangjinBean> getItems() {
        return items;
    }

    @Override
    public ChangJianWenTiListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_changjianwenti, parent, false);
        return new ChangJianWenTiListAdapter.ViewHolder(view);
    }

    /**
     * A null or empty list is ignored. Other items are appended without any notify call, so the
     * RecyclerView only shows them after the caller notifies.
     */
    public void addItems(ArrayList<QuestionBean.DataBean.ChangjinBean> itemsOther) {
        if (itemsOther == null || itemsOther.size() == 0) {
            return;
        }
        items.addAll(itemsOther);
    }

    @Override
    public void onBindViewHolder(ChangJianWenTiListAdapter.ViewHolder holder, int position) {
        holder.tvTitle.setText(items.get(position).getTitle());
        holder.tvContent.setText(items.get(position).getDaan());
        // Numbering is 1-based, so position 0 shows "1" and position 4 shows "5".
        holder.tvQuestionNum.setText(String.valueOf(position + 1));
        // The check is against "0" only: "1" and any other non-null value count as expanded.
        if (items.get(position).getZk().equals("0")) {
            holder.tvTitle.setMaxLines(1);
            holder.tvContent.setMaxLines(1);
        } else {
            holder.tvTitle.setMaxLines(99);
            holder.tvContent.setMaxLines(99);
        }

        // Toggle the tapped item and collapse all others
        holder.flItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < items.size(); i++) {
                    // position is the value captured when this row was bound. notifyDataSetChanged
                    // rebinds every visible row, which installs a new listener with the current
                    // position.
                    if (i == position) {
                        if (items.get(i).getZk().equals("1")) {
                            items.get(i).setZk("0");
                        } else {
                            items.get(i).setZk("1");
                        }
                    } else {
                        items.get(i).setZk("0");
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.img_detail)
        public ImageView imgDetail;//细节
        @BindView(R.id.tv_content)
        public TextView tvContent;
        @BindView(R.id.fl_item)
        public LinearLayout flItem;
        @BindView(R.id.tv_question_num)
        public TextView tvQuestionNum;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
