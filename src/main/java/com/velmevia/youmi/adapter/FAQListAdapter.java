/*
 * Shows question-and-answer rows in a RecyclerView, numbered from one, where tapping a row
 * switches between a one-line preview and the full text. Each item's expanded state lives in the
 * item's own zk value, not in the adapter. A tap flips that value and redraws every row, and
 * onBindViewHolder reads it back to pick the line limits.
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

public class FAQListAdapter extends RecyclerView.Adapter<FAQListAdapter.ViewHolder> {
    public ArrayList<QuestionBean.DataBean.ShenheBean> list = null;
    public Context context;

    public FAQListAdapter(List<QuestionBean.DataBean.ShenheBean> list, Context context) {
        // The caller's list is held by reference, not copied, so changes made through getList or
        // appendList reach the caller's list too. A non-null argument that is not an ArrayList
        // makes this cast throw.
        this.list = (ArrayList<QuestionBean.DataBean.ShenheBean>) list;
        this.context = context;

        if (list == null) {
            this.list = new ArrayList();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.img_detail)
        public ImageView imgDetail;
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

    public ArrayList<QuestionBean.DataBean.ShenheBean> getList() {
        return list;
    }

    @Override
    public FAQListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_changjianwenti, parent, false);
        return new FAQListAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Adds items to the held list. Null or empty input leaves the list unchanged.
     */
    public void appendList(ArrayList list) {
        if (list != null && list.size() != 0) {
            this.list.addAll(list);
        }
    }

    @Override
    public void onBindViewHolder(final FAQListAdapter.ViewHolder holder, final int position) {
        holder.tvTitle.setText(list.get(position).getTitle());
        holder.tvContent.setText(list.get(position).getDaan());
        // Row numbers start at one, so position 0 shows "1" and position 4 shows "5".
        holder.tvQuestionNum.setText(String.valueOf(position + 1));
        // "0" means collapsed, anything else expanded
        if (list.get(position).getZk().equals("0")) {
            holder.tvTitle.setMaxLines(1);
            holder.tvContent.setMaxLines(1);
        } else {
            // 99 lines works as a practical no-limit, so long titles and answers show in full.
            holder.tvTitle.setMaxLines(99);
            holder.tvContent.setMaxLines(99);
        }

        holder.flItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // zk must be non-null, since equals is called on it here and in binding. The flip
                // writes "1" or "0", and notifyDataSetChanged rebinds every row so the new line
                // limits take effect.
                if (list.get(position).getZk().equals("0")) {
                    list.get(position).setZk("1");
                } else {
                    list.get(position).setZk("0");
                }
                notifyDataSetChanged();
            }
        });
    }
}
