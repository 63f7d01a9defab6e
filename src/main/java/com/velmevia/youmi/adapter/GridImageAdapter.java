/*
 * Shows picked LocalMedia items in a grid, plus one trailing cell for adding more while fewer than
 * selectMax are picked. Item count and view type both come from list.size(), so the caller owns
 * the list and must call notifyDataSetChanged after changing it. The add cell calls the listener
 * given to the constructor; picture cells call the optional item listener.
 */
package com.velmevia.youmi.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.entity.LocalMedia;
import com.velmevia.youmi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的网格，数量少于 selectMax 时最后一格是“添加”按钮。
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * TYPE_CAMERA marks the trailing add cell and TYPE_PICTURE marks a picked image.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    public Context context;
    public List<LocalMedia> list = new ArrayList<>();
    /**
     * Defaults to 9; once the list reaches it, the add cell disappears.
     */
    public int selectMax = 9;
    public OnAddPicClickListener onAddPicClickListener;
    public OnItemClickListener onItemClickListener;

    /**
     * 点“添加”格
     */
    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * 点已选图片，position 是它在列表中的位置
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, OnAddPicClickListener onAddPicClickListener) {
        this.context = context;
        this.onAddPicClickListener = onAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * 保存调用方的列表（不复制），刷新由调用方 notifyDataSetChanged
     */
    public void setList(List<LocalMedia> list) {
        // Must not be null, since getItemCount reads its size.
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, 3 images give 4 cells and the fourth is the add cell; 9 images give 9
        // cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only index list.size() is the add cell, and that index exists only while the list is
        // below selectMax.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_adapter_grid_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.sdvImage.setImageResource(R.drawable.addimg);
            holder.sdvImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Not null-checked, so the constructor's listener is required.
                    onAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        // 压缩过的优先显示压缩图
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        holder.sdvImage.setImageURI(path.startsWith("content://") ? Uri.parse(path) : Uri.fromFile(new File(path)));
        holder.sdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reads the holder's position at click time, so it stays correct after items
                    // move without a rebind.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView sdvImage;

        public ViewHolder(View view) {
            super(view);
            sdvImage = view.findViewById(R.id.sdv_grid_image);
        }
    }
}
