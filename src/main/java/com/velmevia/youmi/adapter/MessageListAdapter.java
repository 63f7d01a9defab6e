/*
 * Shows message entries in a RecyclerView, one item_message row per entry. The constructor keeps
 * the caller's list, or an empty one when given null. addMessages appends more entries to that
 * same list, and getMessages hands it back. onBindViewHolder reads the entry at the row position
 * and fills the time, the content and a title that falls back to a label picked by the entry's
 * type code. Nothing here notifies the RecyclerView of data changes.
 */
package com.velmevia.youmi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velmevia.youmi.R;
import com.velmevia.youmi.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {
    public ArrayList<MessageBean.DataBean.XiaoxiBean> messages = null;
    public Context context;

    public MessageListAdapter(List<MessageBean.DataBean.XiaoxiBean> messages, Context context) {
        // This is a cast, not a copy, so the adapter and the caller share one list. A List that is
        // not an ArrayList throws ClassCastException here.
        this.messages = (ArrayList) messages;
        if (this.messages == null) {
            this.messages = new ArrayList<>();
        }
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, viewGroup, false);
        return new MessageListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.tvTime.setText(messages.get(position).getAddtime());
        String content = messages.get(position).getMsg();
        if (!TextUtils.isEmpty(content)) {
            // Each literal backslash followed by n becomes a real line break. For example, the
            // text "a\\nb" shows as "a" and "b" on two lines.
            viewHolder.tvContent.setText(content.replace("\\n", "\n"));
        } else {
            // Text is cleared explicitly because a recycled holder still shows the previous row's
            // content.
            viewHolder.tvContent.setText("");
        }
        // A title supplied with the entry always wins. Only when it is empty does the type code
        // choose a fixed label, for codes "1" to "5". Codes "3" and "5" share the same label.
        if (TextUtils.isEmpty(messages.get(position).getTitle())) {
            if (messages.get(position).getType().equals("1")) {
                viewHolder.tvTitle.setText("充值消息");
            } else if (messages.get(position).getType().equals("2")) {
                viewHolder.tvTitle.setText("提现消息");
            } else if (messages.get(position).getType().equals("3")) {
                viewHolder.tvTitle.setText("发布消息");
            } else if (messages.get(position).getType().equals("4")) {
                viewHolder.tvTitle.setText("接单消息");
            } else if (messages.get(position).getType().equals("5")) {
                viewHolder.tvTitle.setText("发布消息");
            }
        } else {
            viewHolder.tvTitle.setText(messages.get(position).getTitle());
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * The raw ArrayList is appended as is, without checking its element type. A null or empty list
     * is ignored.
     */
    public void addMessages(ArrayList messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        this.messages.addAll(messages);
    }

    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor, through the matching
     * ViewBinding class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_content)
        public TextView tvContent;
        @BindView(R.id.fl_item)
        public LinearLayout flItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public ArrayList<MessageBean.DataBean.XiaoxiBean> getMessages() {
        return messages;
    }
}
