/*
 * Shows the recorded steps of a task proof, one row per step, numbered by list position.
 * onBindViewHolder picks a layout per step type. Type "5" shows a screenshot that opens in a
 * dialog when tapped, type "6" shows filled-in text that can be copied with a long press, and any
 * other type hides the row's content. The adapter keeps the caller's list itself, and addItems
 * appends to it. The context must be a BaseActivity for the tap and long-press actions to work.
 */
package com.velmevia.youmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.VerifiedDetailBean;
import com.velmevia.youmi.utils.DensityUtils;

import app.net.ApiConfig;

import java.util.ArrayList;
import java.util.List;

public class VerifiedDetailAdapter extends RecyclerView.Adapter<VerifiedDetailAdapter.ViewHolder> {

    /**
     * Never null after construction. It is the same list object the caller passed, not a copy, so
     * outside changes to that list show up here.
     */
    public ArrayList<VerifiedDetailBean.DataBean.JieDanBean.BuzhouBean> items = null;
    /**
     * Scratch holder for the image's layout parameters, overwritten on each type "5" bind.
     */
    public ViewGroup.LayoutParams layoutParams;
    public Context context;

    public VerifiedDetailAdapter(List<VerifiedDetailBean.DataBean.JieDanBean.BuzhouBean> steps, Context context) {
        super();
        // The cast requires an ArrayList or null; any other List type throws ClassCastException
        // here. A null list is replaced by an empty one.
        this.items = (ArrayList<VerifiedDetailBean.DataBean.JieDanBean.BuzhouBean>) steps;
        if (items == null) {
            items = new ArrayList<VerifiedDetailBean.DataBean.JieDanBean.BuzhouBean>();
        }
        this.context = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_Cartnum)
        public TextView tvCartnum;
        @BindView(R.id.tv_renwu_type)
        public TextView tvRenwuType;
        @BindView(R.id.tv_renwu_content)
        public TextView tvRenwuContent;
        @BindView(R.id.SimpleDraweeView)
        public SimpleDraweeView SimpleDraweeView;
        @BindView(R.id.fl_item)
        public LinearLayout flItem;
        @BindView(R.id.et_edit)
        public EditText etEdit;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ArrayList<VerifiedDetailBean.DataBean.JieDanBean.BuzhouBean> getItems() {
        return this.items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_pingzhengdetail, parent, false);
        return new ViewHolder(view);
    }

    public void addItems(ArrayList<VerifiedDetailBean.DataBean.JieDanBean.BuzhouBean> steps) {
        // Null or empty input is ignored. No notify method is called, so the rows update only
        // after the caller tells the adapter the data changed.
        if (steps != null && steps.size() != 0) {
            this.items.addAll(steps);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (items.get(position).getItemType().equals("5")) {//截图
            holder.flItem.setVisibility(View.VISIBLE);
            holder.tvRenwuType.setText("操作：收集截图");
            // The number shown is position plus one, and steps of other types keep their slot, so
            // types 5, 7, 6 show as 1 and 3.
            holder.tvCartnum.setText(position + 1 + "");
            holder.tvRenwuContent.setText(items.get(position).getSjjtContent());
            holder.SimpleDraweeView.setVisibility(View.VISIBLE);
            holder.etEdit.setVisibility(View.GONE);
            // Only the height is forced to 240 dp; the width stays as the layout defines it.
            layoutParams = holder.SimpleDraweeView.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(context, 240);
            holder.SimpleDraweeView.setLayoutParams(layoutParams);
            holder.SimpleDraweeView.setImageURI(ApiConfig.resolveUrl(items.get(position).getSjjtContentBack()));
            holder.SimpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BaseActivity) context).showImageDialog(ApiConfig.resolveUrl(items.get(position).getSjjtContentBack()));
                }
            });

        } else if (items.get(position).getItemType().equals("6")) {//填写
            holder.flItem.setVisibility(View.VISIBLE);
            holder.tvRenwuType.setText("操作：收集信息");
            holder.tvCartnum.setText(position + 1 + "");
            holder.tvRenwuContent.setText(items.get(position).getSjxxcontent());
            holder.etEdit.setVisibility(View.VISIBLE);//构造不可编辑状态
            // Turning off both kinds of focus keeps the field read-only while it still displays
            // text and can be long-pressed.
            holder.etEdit.setFocusable(false);
            holder.etEdit.setFocusableInTouchMode(false);
            holder.etEdit.setText(items.get(position).getSjxxcontentBack());
            holder.SimpleDraweeView.setVisibility(View.GONE);
            holder.etEdit.setOnLongClickListener(new View.OnLongClickListener() {
                // 复制
                @Override
                public boolean onLongClick(View v) {
                    ((BaseActivity) context).copyToClipboard(((TextView) v).getText().toString());
                    // Returning true consumes the long press, so no other long-click handling runs
                    // after the copy.
                    return true;
                }
            });
        } else {
            // The other branches set both image and edit visibility because rows are recycled;
            // here only flItem is hidden.
            holder.flItem.setVisibility(View.GONE);
        }
    }
}
