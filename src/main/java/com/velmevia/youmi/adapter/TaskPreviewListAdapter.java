/*
 * Shows the steps of a task preview as a numbered RecyclerView list, one row per BuzhouYuLanBean.
 * Every row is inflated from one layout and reused. onBindViewHolder uses the step's item type to
 * choose which of the picture, screenshot, text field and action label are visible, and what they
 * show. The item list is shared with the caller and with the TextWatchers of type 6 rows, which
 * write the typed answer back into the bean, so getItems returns the edited data.
 */
package com.velmevia.youmi.adapter;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;
import com.velmevia.youmi.activity.TaskPreviewActivity;
import com.velmevia.youmi.bean.BuzhouYuLanBean;
import com.velmevia.youmi.utils.Utils;

import app.net.ApiConfig;

import java.util.ArrayList;
import java.util.List;

public class TaskPreviewListAdapter extends RecyclerView.Adapter<TaskPreviewListAdapter.ViewHolder> {
    public Dialog loadingDialog;
    public ArrayList<BuzhouYuLanBean> items = null;
    public TaskPreviewActivity activity;

    public TaskPreviewListAdapter(List<BuzhouYuLanBean> items, TaskPreviewActivity activity) {
        loadingDialog = Utils.showLoadingDialog(activity);
        // The cast needs the caller's list to be an ArrayList or null, and any other List type
        // throws ClassCastException here. The list is kept by reference, so appends and typed
        // answers show up in the caller's list too.
        this.items = (ArrayList<BuzhouYuLanBean>) items;
        // A null list becomes an empty one, so getItemCount and addItems never meet null.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.activity = activity;
    }

    public ArrayList<BuzhouYuLanBean> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();

    }

    /**
     * The list is raw-typed, so elements are added unchecked. Null or empty input is ignored.
     * Nothing here notifies the RecyclerView, so new rows appear only after the caller calls a
     * notify method.
     */
    public void addItems(ArrayList items) {
        if (items != null && items.size() != 0) {
            this.items.addAll(items);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_renwu_detail, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Row numbers start at 1, so position 0 shows "1".
        holder.tvCartnum.setText((position + 1) + "");
        // Type codes are compared as strings, so a null item type throws here. A code outside "1"
        // to "6" updates nothing but the number, and the reused holder keeps the texts and
        // visibility of the row it last showed.
        if (items.get(position).getItemType().equals("1")) {
            // Type 1 shows only the text and the action label.
            holder.tvRenwuType.setText("操作：输入网址");
            holder.tvRenwuContent.setText(items.get(position).getSrwzContent());
            holder.SimpleDraweeView.setVisibility(View.GONE);
            holder.addSim.setVisibility(View.GONE);
            holder.etEdit.setVisibility(View.GONE);
            holder.tvEdit.setText("复制链接");
            holder.tvEdit.setVisibility(View.VISIBLE);
        } else if (items.get(position).getItemType().equals("2")) {
            // Type 2 shows the text with its picture and no action label, so tvEdit's text is left
            // as it was.
            holder.tvRenwuType.setText("操作：图文说明");
            holder.tvRenwuContent.setText(items.get(position).getTwsmContent());
            holder.SimpleDraweeView.setVisibility(View.VISIBLE);
            holder.SimpleDraweeView.setImageURI(ApiConfig.resolveUrl(items.get(position).getTwsmPic()));
            holder.etEdit.setVisibility(View.GONE);
            holder.addSim.setVisibility(View.GONE);
            holder.tvEdit.setVisibility(View.GONE);
        } else if (items.get(position).getItemType().equals("3")) {
            // Type 3 shows the picture together with a visible action label.
            holder.tvRenwuType.setText("操作：传二维码");
            holder.tvRenwuContent.setText(items.get(position).getCewmContent());
            holder.SimpleDraweeView.setVisibility(View.VISIBLE);
            holder.SimpleDraweeView.setImageURI(ApiConfig.resolveUrl(items.get(position).getCewmPic()));
            holder.addSim.setVisibility(View.GONE);
            holder.etEdit.setVisibility(View.GONE);
            holder.tvEdit.setVisibility(View.VISIBLE);
            holder.tvEdit.setText("保存二维码");
        } else if (items.get(position).getItemType().equals("4")) {
            holder.tvRenwuType.setText("操作：复制数据");
            holder.tvRenwuContent.setText(items.get(position).getFzsjContent());
            holder.SimpleDraweeView.setVisibility(View.GONE);
            holder.addSim.setVisibility(View.GONE);
            holder.tvEdit.setText("复制数据");
            holder.etEdit.setVisibility(View.GONE);
            holder.tvEdit.setVisibility(View.VISIBLE);
        } else if (items.get(position).getItemType().equals("5")) {
            holder.tvRenwuType.setText("操作：收集截图");
            holder.tvRenwuContent.setText(items.get(position).getSjjtContent());
            holder.SimpleDraweeView.setVisibility(View.VISIBLE);
            holder.SimpleDraweeView.setImageURI(ApiConfig.resolveUrl(items.get(position).getSjjtPic()));
            // Type 5 shows both the step's picture and addSim. addSim loads the step's stored
            // screenshot only when one is present.
            holder.addSim.setVisibility(View.VISIBLE);
            holder.tvEdit.setVisibility(View.GONE);
            holder.etEdit.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(items.get(position).getSjjtContentBack())) {
                holder.addSim.setImageURI(ApiConfig.resolveUrl(items.get(position).getSjjtContentBack()));
            }

        } else if (items.get(position).getItemType().equals("6")) {
            // Type 6 is the only type with an editable field.
            holder.tvRenwuType.setText("操作：收集信息");
            holder.tvRenwuContent.setText(items.get(position).getSjxxcontent());
            holder.SimpleDraweeView.setVisibility(View.GONE);
            holder.addSim.setVisibility(View.GONE);
            holder.etEdit.setVisibility(View.VISIBLE);
            holder.tvEdit.setVisibility(View.GONE);
            // The field shows the step's own answer, and typing is saved to it.
            if (holder.etEdit.getTag() instanceof TextWatcher) {
                holder.etEdit.removeTextChangedListener((TextWatcher) holder.etEdit.getTag());
            }
            // setText runs while no watcher is attached, so filling the field does not write back
            // into the bean.
            holder.etEdit.setText(items.get(position).getSjxxcontentBack());
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // position is captured at bind time. The answer is stored trimmed, so typing "
                    // abc " saves "abc".
                    items.get(position).setSjxxcontentBack(s.toString().trim());
                }
            };
            holder.etEdit.addTextChangedListener(textWatcher);
            // Keeping the watcher in the view's tag lets the next bind of this holder find and
            // remove it.
            holder.etEdit.setTag(textWatcher);
        }
    }


    /**
     * Holds one row's views. ButterKnife.bind fills the annotated fields from the given view when
     * the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_Cartnum)
        public TextView tvCartnum;
        @BindView(R.id.tv_renwu_type)
        public TextView tvRenwuType;
        @BindView(R.id.tv_renwu_content)
        public TextView tvRenwuContent;
        @BindView(R.id.SimpleDraweeView)
        public SimpleDraweeView SimpleDraweeView;
        @BindView(R.id.add_sim)
        public SimpleDraweeView addSim;
        @BindView(R.id.et_edit)
        public EditText etEdit;
        @BindView(R.id.tv_edit)
        public TextView tvEdit;
        @BindView(R.id.fl_item)
        public LinearLayout flItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
