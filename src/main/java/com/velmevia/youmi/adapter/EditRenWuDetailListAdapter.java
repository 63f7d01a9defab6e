/*
 * Shows a task's steps as numbered rows and lets the user act on or answer each one, with the
 * layout chosen by the step's item type. Copy steps put a URL or a data string on the clipboard,
 * and image steps show a picture. The QR step saves the shown image to external storage, the
 * screenshot step opens a one-image gallery picker, and the info step takes typed text. Typed text
 * is written straight into the step beans, while a picker's result goes to EditTaskDetailActivity
 * along with the static selectedIndex. Saving the QR image runs captureView, then saveBitmap on
 * the activity's mainHandler, then a gallery insert and a media scan.
 */
package com.velmevia.youmi.adapter;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.velmevia.youmi.R;
import com.velmevia.youmi.activity.EditTaskDetailActivity;
import com.velmevia.youmi.bean.TaskBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.LogUtil;
import com.velmevia.youmi.utils.PictureImageEngine;
import com.velmevia.youmi.utils.Utils;

import app.net.ApiConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EditRenWuDetailListAdapter extends RecyclerView.Adapter<EditRenWuDetailListAdapter.ViewHolder> {
    public Dialog loadingDialog;
    /**
     * Steps shown by the rows. Bindings read from these beans and write typed answers back into
     * them, so callers see edits through getBuzhouList.
     */
    public ArrayList<TaskBean.DataBean.BuzhouBean> buzhouList = null;
    /**
     * Typed as EditTaskDetailActivity rather than Context because the adapter uses its mainHandler
     * and opens the picker for its result.
     */
    public EditTaskDetailActivity activity;

    /**
     * buzhouList must be an ArrayList or null; null becomes an empty list.
     */
    public EditRenWuDetailListAdapter(List<TaskBean.DataBean.BuzhouBean> buzhouList, EditTaskDetailActivity activity) {
        loadingDialog = Utils.showLoadingDialog(activity);
        if ((this.buzhouList = (ArrayList<TaskBean.DataBean.BuzhouBean>) buzhouList) == null) {
            this.buzhouList = new ArrayList<>();
        }
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_renwu_detail, parent, false);
        return new ViewHolder(view);
    }

    public ArrayList<TaskBean.DataBean.BuzhouBean> getBuzhouList() {
        return buzhouList;
    }

    /**
     * Null or empty lists are ignored and no notify call is made, so the caller must refresh the
     * list.
     */
    public void addData(ArrayList<TaskBean.DataBean.BuzhouBean> buzhouList) {
        if (buzhouList != null && buzhouList.size() != 0) {
            this.buzhouList.addAll(buzhouList);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Steps are numbered from 1, so position 0 shows "1".
        holder.tvCartnum.setText(position + 1 + "");
        // The watcher of this holder's previous step goes first, so typing reaches only the step
        // bound now.
        if (holder.etEdit.getTag() instanceof TextWatcher) {
            holder.etEdit.removeTextChangedListener((TextWatcher) holder.etEdit.getTag());
        }
        //1输入网址，2图文说明，3传二维码，4复制数据，5收集截图，6收集信息
        if (buzhouList.get(position).getItemType().equals("1")) {
            // getItemType must be non-null. A type other than "1" to "6" matches no branch, so the
            // row keeps the visibility, texts and listeners left by the step this holder showed
            // before.
            holder.tvRenwuType.setText("操作：输入网址");
            holder.tvRenwuContent.setText(buzhouList.get(position).getSrwzContent());
            holder.SimpleDraweeView.setVisibility(View.GONE);
            holder.addSim.setVisibility(View.GONE);
            holder.etEdit.setVisibility(View.GONE);
            holder.tvEdit.setText("复制链接");
            holder.tvEdit.setVisibility(View.VISIBLE);
            // The listener captures position at bind time. The clipboard gets the step's srwzUrl,
            // while the row shows srwzContent.
            holder.tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("Label", buzhouList.get(position).getSrwzUrl());
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    EasyToast.showShort(activity, "已复制数据到粘贴板");
                }
            });
        } else if (buzhouList.get(position).getItemType().equals("2")) {
            holder.tvRenwuType.setText("操作：图文说明");
            holder.tvRenwuContent.setText(buzhouList.get(position).getTwsmContent());
            holder.SimpleDraweeView.setVisibility(View.VISIBLE);
            holder.SimpleDraweeView.setImageURI(ApiConfig.resolveUrl(buzhouList.get(position).getTwsmPic()));
            holder.etEdit.setVisibility(View.GONE);
            holder.addSim.setVisibility(View.GONE);
            holder.tvEdit.setVisibility(View.GONE);
        } else if (buzhouList.get(position).getItemType().equals("3")) {
            holder.tvRenwuType.setText("操作：传二维码");
            holder.tvRenwuContent.setText(buzhouList.get(position).getCewmContent());
            holder.SimpleDraweeView.setVisibility(View.VISIBLE);
            holder.SimpleDraweeView.setImageURI(ApiConfig.resolveUrl(buzhouList.get(position).getCewmPic()));
            holder.addSim.setVisibility(View.GONE);
            holder.etEdit.setVisibility(View.GONE);
            holder.tvEdit.setVisibility(View.VISIBLE);
            holder.tvEdit.setText("保存二维码");
            // Saves the image as drawn in the row, by capturing the view rather than fetching the
            // file behind its URL.
            holder.tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    captureView(holder.SimpleDraweeView);
                }
            });
        } else if (buzhouList.get(position).getItemType().equals("4")) {
            holder.tvRenwuType.setText("操作：复制数据");
            holder.tvRenwuContent.setText(buzhouList.get(position).getFzsjContent());
            holder.SimpleDraweeView.setVisibility(View.GONE);
            holder.addSim.setVisibility(View.GONE);
            holder.tvEdit.setText("复制数据");
            holder.etEdit.setVisibility(View.GONE);
            holder.tvEdit.setVisibility(View.VISIBLE);
            // Copies fzsjShuju, which is a separate field from the fzsjContent shown in the row.
            holder.tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("Label", buzhouList.get(position).getFzsjShuju());
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    EasyToast.showShort(activity, "已复制数据到粘贴板");
                }
            });
        } else if (buzhouList.get(position).getItemType().equals("5")) {
            holder.tvRenwuType.setText("操作：收集截图");
            holder.tvRenwuContent.setText(buzhouList.get(position).getSjjtContent());
            holder.SimpleDraweeView.setVisibility(View.VISIBLE);
            holder.SimpleDraweeView.setImageURI(ApiConfig.resolveUrl(buzhouList.get(position).getSjjtPic()));
            holder.addSim.setVisibility(View.VISIBLE);
            holder.tvEdit.setVisibility(View.GONE);
            holder.etEdit.setVisibility(View.GONE);
            // Only this type shows the add button, so only here is selectedIndex set for a picked
            // image.
            holder.addSim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is stored before the picker opens so the result can be tied to
                    // this step. The picker allows one compressed image, and its result returns to
                    // the activity under request code PictureConfig.CHOOSE_REQUEST.
                    EditTaskDetailActivity.selectedIndex = position;
                        PictureSelector.create(activity)
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(PictureImageEngine.get())
                                .maxSelectNum(1)
                                .compress(true)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                }
            });
            // A stored answer image replaces the add button's picture. When the answer is empty
            // the button is not reset, so it keeps whatever image it already had.
            if (!TextUtils.isEmpty(buzhouList.get(position).getSjjtContentBack())){
                holder.addSim.setImageURI(ApiConfig.resolveUrl(buzhouList.get(position).getSjjtContentBack()));
            }
        } else if (buzhouList.get(position).getItemType().equals("6")) {
            holder.tvRenwuType.setText("操作：收集信息");
            holder.tvRenwuContent.setText(buzhouList.get(position).getSjxxcontent());
            holder.SimpleDraweeView.setVisibility(View.GONE);
            holder.addSim.setVisibility(View.GONE);
            holder.etEdit.setVisibility(View.VISIBLE);
            holder.tvEdit.setVisibility(View.GONE);
            // The old watcher was removed above and the new one is added only below, so restoring
            // the stored text here does not write it back into the bean.
            holder.etEdit.setText(buzhouList.get(position).getSjxxcontentBack());
        }
        //内容编辑
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.e("RenWuDetailListAdapter etEdit:" + holder.etEdit.getText().toString().trim());
                buzhouList.get(position).setSjxxcontentBack(holder.etEdit.getText().toString().trim());
            }

        };
        // A watcher is attached for every type, though only "6" shows the field. It stores the
        // trimmed text in the step at the captured position, so typing " abc " stores "abc".
        holder.etEdit.addTextChangedListener(textWatcher);
        // The tag keeps this watcher so the next bind of this holder can find and remove it.
        holder.etEdit.setTag(textWatcher);

    }

    @Override
    public int getItemCount() {
        return buzhouList.size();
    }

    /**
     * 截屏
     *
     * @param view 需要截图的控件
     */
    private void captureView(final View view) {
        // The drawing cache is built now and read 100 ms later on activity.mainHandler.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        activity.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // getDrawingCache can return null, in which case saveBitmap only logs and returns.
                // The file name is the current time in milliseconds.
                saveBitmap(view.getDrawingCache(), System.currentTimeMillis() + ".png");
                // The cache is dropped after saving, so each capture rebuilds it from the image
                // shown at that time.
                view.destroyDrawingCache();
            }
        }, 100L);

    }

    /**
     * 保存图片到SD卡
     *
     * @param bmp
     * @param filename
     */
    public void saveBitmap(Bitmap bmp, String filename) {
        LogUtil.e("xing savePicture: ------------------------");
        // A null bitmap stops here, before any folder or file is created.
        if (bmp == null) {
            LogUtil.e("xing savePicture: ------------------图片为空------");
            return;
        }
        // Files go into a "zzp_sale" folder at the root of external storage, created with any
        // missing parent folders.
        File appDir = new File(Environment.getExternalStorageDirectory(), "zzp_sale");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File file = new File(appDir, filename);
        try {
            // The file is created only when absent; an existing file of the same name is
            // overwritten by the stream below.
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            // Writes JPEG at quality 90 through a buffered stream. flush and close push the bytes
            // to the file before the gallery step reads it.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
            bos.close();

        } catch (IOException e) {
            // Any write failure shows its message and returns before the gallery insert and the
            // scan broadcast.
            e.printStackTrace();
            EasyToast.show(activity, "保存失败：" + e.getMessage());
            return;
        }
        try {
            // insertImage copies the saved file into the system image store with the file name as
            // title. A FileNotFoundException there is only logged, and the scan broadcast and
            // success toast still follow.
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), filename, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        //最后通知图库更新

        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
        EasyToast.show(activity, "保存成功!");
    }

    /**
     * Holder for one step row. ButterKnife.bind fills all eight fields from the row by id, so the
     * layout must carry each of them.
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
        @BindView(R.id.fl_item)
        public LinearLayout flItem;
        @BindView(R.id.et_edit)
        public EditText etEdit;
        @BindView(R.id.tv_edit)
        public TextView tvEdit;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
