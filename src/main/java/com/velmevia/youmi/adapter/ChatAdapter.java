/*
 * Shows chat messages and chooses a sent or a received layout for each one by comparing its uid
 * with the logged-in user's id from App.instance. Binding loads the avatar through
 * ApiConfig.resolveUrl, shows either the text or the image content, and fills in the date and
 * alias. Tapping an image opens it in a dialog, and long-pressing text copies it. Both handlers
 * cast the context to BaseActivity, so the adapter must be created with a BaseActivity.
 * prependMessages inserts older messages at the front without notifying, while addMessages appends
 * and then refreshes the whole list.
 */
package com.velmevia.youmi.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.GetChatMsgBean;

import app.net.ApiConfig;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
    public Context context;

    /**
     * These are instance fields with values 1 and 2. onCreateViewHolder treats any type other than
     * VIEW_TYPE_RECEIVE as a sent message.
     */
    public int VIEW_TYPE_RECEIVE = 1;
    public int VIEW_TYPE_SEND = 2;

    public ArrayList<GetChatMsgBean.DataBean.MsgBean> messages = null;

    public ChatAdapter(List<GetChatMsgBean.DataBean.MsgBean> messages, Context context) {
        this.messages = (ArrayList<GetChatMsgBean.DataBean.MsgBean>) messages;
        if (this.messages == null) {
            this.messages = new ArrayList<GetChatMsgBean.DataBean.MsgBean>();
        }
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        String userId = App.instance.getUserId();
        // Only a message whose uid equals the current user id is drawn with the sent layout. Every
        // other message uses the received layout.
        if (userId.equals(messages.get(position).getUid())) {
            return VIEW_TYPE_SEND;
        }
        return VIEW_TYPE_RECEIVE;
    }

    public ArrayList<GetChatMsgBean.DataBean.MsgBean> getMessages() {
        return messages;
    }

    @Override
    public ChatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = 0;
        if (viewType == VIEW_TYPE_RECEIVE) {
            layout = R.layout.item_chat_message_receive;
        } else {
            layout = R.layout.item_chat_message_send;
        }
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        return new ChatAdapter.ViewHolder(view);
    }

    /**
     * Null or empty input is ignored. Otherwise the messages are inserted at index 0 in their
     * given order, and no notify call is made, so the caller must refresh and fix the scroll
     * position.
     */
    public void prependMessages(ArrayList<GetChatMsgBean.DataBean.MsgBean> messagesOther) {
        if (messagesOther == null || messagesOther.size() == 0) {
            return;
        }
        messages.addAll(0, messagesOther);
    }

    public void addMessages(List<GetChatMsgBean.DataBean.MsgBean> messagesOther) {
        // Only null is skipped. An empty list still triggers a full notifyDataSetChanged.
        if (messagesOther == null) {
            return;
        }
        messages.addAll(messagesOther);
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ChatAdapter.ViewHolder holder, int position) {
        holder.sdvChatItemUserImage.setImageURI(ApiConfig.resolveUrl(messages.get(position).getHeadpic()));
        String text = messages.get(position).getText();
        String image = messages.get(position).getImage();
        if (!TextUtils.isEmpty(text)) {
            holder.tvChatItemContentText.setText(text);
            holder.tvChatItemContentText.setVisibility(View.VISIBLE);
            holder.tvChatItemContentImage.setVisibility(View.GONE);
        }
        // The image check runs after the text check, so a message with both text and an image
        // shows only the image. The image string goes to setImageURI as given, unlike the avatar,
        // which passes through ApiConfig.resolveUrl.
        if (!TextUtils.isEmpty(image)) {
            holder.tvChatItemContentImage.setImageURI(image);
            holder.tvChatItemContentText.setVisibility(View.GONE);
            holder.tvChatItemContentImage.setVisibility(View.VISIBLE);
        }
        holder.tvChatItemdate.setText(messages.get(position).getAddtime());
        holder.tvChatItemUserAliasname.setText(messages.get(position).getAliasname());

        // The dialog reads the image for the position captured at bind time, at the moment of the
        // tap.
        holder.tvChatItemContentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).showImageDialog(messages.get(position).getImage());
            }
        });

        //复制到剪贴板
        holder.tvChatItemContentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((BaseActivity) context).copyToClipboard(((TextView) v).getText().toString());
                // Returning true consumes the long press, so the copy does not also trigger a
                // normal click on the text view.
                return true;
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_chat_item_user_image)
        public SimpleDraweeView sdvChatItemUserImage;
        @BindView(R.id.tv_chat_item_date)
        public TextView tvChatItemdate;
        @BindView(R.id.tv_chat_item_content)
        public TextView tvChatItemContentText;
        @BindView(R.id.tv_chat_item_content_image)
        public SimpleDraweeView tvChatItemContentImage;
        @BindView(R.id.tv_chat_item_user_aliasname)
        public TextView tvChatItemUserAliasname;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
