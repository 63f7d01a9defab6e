/*
 * Displays a task's steps in a RecyclerView, one row per step, and lets the user act on each step
 * according to its item type, "1" to "6". onCreateViewHolder picks the publish layout or the
 * detail layout. onBindViewHolder shows or hides the shared row views, fills in text and images,
 * and attaches listeners that reach the step through the bound position. The steps list is shared
 * state: getSteps hands it out, and row listeners write typed text into it, clear a screenshot or
 * remove a step in place. taskStatus, readOnly and publishMode decide which actions respond, and
 * publish mode hands step editing and reordering to IssueTaskActivity.
 */
package com.velmevia.youmi.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.velmevia.youmi.R;
import com.velmevia.youmi.activity.H5Activity;
import com.velmevia.youmi.activity.IssueTaskActivity;
import com.velmevia.youmi.activity.TaskDetailActivity;
import com.velmevia.youmi.base.BaseActivity;
import com.velmevia.youmi.bean.TaskBean;
import com.velmevia.youmi.fragment.TaskDetailFragment;
import com.velmevia.youmi.utils.DensityUtils;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.LogUtil;
import com.velmevia.youmi.utils.PictureImageEngine;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.CommomDialog;

import app.net.ApiConfig;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailListAdapter extends RecyclerView.Adapter<TaskDetailListAdapter.ViewHolder> {
    /**
     * Set only in the constructor, when taskStatus is "99999", and setTaskStatus does not change
     * it. It selects both the row layout and the publish-only step controls.
     */
    public boolean publishMode = false;
    /**
     * When true, type-6 rows show the step's stored answer and stay uneditable, and the screenshot
     * remove icon stays hidden.
     */
    public boolean readOnly = false;
    /**
     * Backing list, never null after construction. Rows index into it directly, and several
     * listeners change its items or its size.
     */
    public ArrayList<TaskBean.DataBean.BuzhouBean> steps = null;
    /**
     * Scratch holder for the image views' layout params, reused across binds.
     */
    public ViewGroup.LayoutParams layoutParams;
    public Dialog loadingDialog;
    /**
     * Compared against fixed values in checkOperable and in the type-6 branch; replaced through
     * setTaskStatus.
     */
    public String taskStatus;
    public BaseActivity activity;

    /**
     * The list must be an ArrayList or null, because it is cast rather than copied. Any other List
     * type fails with ClassCastException, and null is swapped for an empty list.
     */
    public TaskDetailListAdapter(List<TaskBean.DataBean.BuzhouBean> steps, String taskStatus, BaseActivity activity) {
        loadingDialog = Utils.showLoadingDialog(activity);
        this.steps = (ArrayList<TaskBean.DataBean.BuzhouBean>) steps;
        if (this.steps == null) {
            this.steps = new ArrayList<>();
        }
        this.taskStatus = taskStatus;
        this.activity = activity;
        if ("99999".equals(taskStatus)) {
            publishMode = true;
        }
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    /**
     * Gate for most row actions. Publish mode, or status "0", "5" or "6", shows a short toast and
     * returns false; any other status, including null, returns true.
     */
    private boolean checkOperable(){
        if (publishMode) {
            EasyToast.showShort(activity, "任务发布模式，不支持此操作");
            return false;
        }
        if ("0".equals(taskStatus) || "5".equals(taskStatus) || "6".equals(taskStatus)) {
            EasyToast.showShort(activity, "请报名后再操作");
            return false;
        }
        return true;
    }
    /**
     * Returns the live list, not a copy, so callers see the answers that the row listeners have
     * written.
     */
    public ArrayList<TaskBean.DataBean.BuzhouBean> getSteps(){
        return steps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.item_renwu_detail;
        if (publishMode) {
            layoutId = R.layout.item_faburenwu;
        }
        View view = LayoutInflater.from(activity).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Only rows bound after the call see the new status; rows already on screen keep their old
     * state until they are rebound.
     */
    public void setTaskStatus(String status) {
        taskStatus = status;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Appends in place without notifying the RecyclerView, so the caller must signal the change.
     * Null or empty input does nothing.
     */
    public void addSteps(List steps) {
        if (steps == null || steps.size() == 0) {
            return;
        }
        this.steps.addAll(steps);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rows are numbered from one: position 0 shows "1", and position 4 shows "5".
        holder.tvCartnum.setText("" + (position + 1));
        // Restores the default 143 dp image height, because the type-2 and type-5 branches enlarge
        // this same recycled view to 240 dp.
        layoutParams = holder.SimpleDraweeView.getLayoutParams();
        layoutParams.height = DensityUtils.dp2px(activity, 143f);
        holder.SimpleDraweeView.setLayoutParams(layoutParams);
        // Only some step types set these two, so a recycled holder may still show them.
        holder.tvOpenLink.setVisibility(View.GONE);
        holder.imgCloseCewm.setVisibility(View.GONE);

        //先全部移除有可能会引起数据错乱的东西
        if (holder.etEdit.getTag() instanceof TextWatcher) {
            // The stored watcher belongs to whatever position this holder showed before. Left
            // attached, it would copy the text set below into that other step.
            holder.etEdit.removeTextChangedListener((TextWatcher) holder.etEdit.getTag());
        }

        // Type "1" shows the link text, and its open and copy actions both use the step's URL.
        if (steps.get(position).getItemType().equals("1")) {//URL
            holder.tvRenwuContent.setText(steps.get(position).getSrwzContent());
            holder.rlTaskStepImage.setVisibility(View.GONE);
            holder.addSim.setVisibility(View.GONE);
            holder.btnAddScreenShot.setVisibility(View.GONE);
            holder.tvOpenLink.setVisibility(View.VISIBLE);
            holder.etEdit.setVisibility(View.GONE);
            holder.tvEdit.setText("复制链接");
            holder.tvEdit.setVisibility(View.VISIBLE);

            holder.tvOpenLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both link actions are refused in publish mode and in the statuses that
                    // checkOperable rejects.
                    if (!checkOperable()) return;
                    activity.startActivity(new Intent(activity, H5Activity.class)
                            .putExtra("url", steps.get(position).getSrwzUrl())
                            .putExtra("title", "加载中..."));
                }
            });
            holder.tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!checkOperable()) return;
                    activity.copyToClipboard(steps.get(position).getSrwzUrl());
                }
            });
        } else if (steps.get(position).getItemType().equals("2")) {//图片
            holder.tvRenwuContent.setText(steps.get(position).getTwsmContent());
            holder.rlTaskStepImage.setVisibility(View.VISIBLE);
            holder.SimpleDraweeView.setImageURI(ApiConfig.resolveUrl(steps.get(position).getTwsmPic()));
            holder.tvTaskStepImageTips.setText("说明图");
            layoutParams = holder.SimpleDraweeView.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(activity, 240f);
            holder.SimpleDraweeView.setLayoutParams(layoutParams);
            // Opening the enlarged explanation image is not gated by checkOperable, unlike the QR
            // preview below.
            holder.SimpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.showImageDialog(ApiConfig.resolveUrl(steps.get(position).getTwsmPic()));
                }
            });
            holder.etEdit.setVisibility(View.GONE);
            holder.addSim.setVisibility(View.GONE);
            holder.btnAddScreenShot.setVisibility(View.GONE);
            holder.imgCloseCewm.setVisibility(View.GONE);
            holder.tvEdit.setVisibility(View.GONE);
        } else if (steps.get(position).getItemType().equals("3")) {//二维码
            holder.tvRenwuContent.setText(steps.get(position).getCewmContent());
            holder.rlTaskStepImage.setVisibility(View.VISIBLE);
            holder.tvTaskStepImageTips.setText("二维码");
            // Resolved once and captured, so the save action uses the same address as the image
            // shown.
            final String qrUrl = ApiConfig.resolveUrl(steps.get(position).getCewmPic());
            holder.SimpleDraweeView.setImageURI(qrUrl);
            holder.SimpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!checkOperable()) return;
                    activity.showImageDialog(ApiConfig.resolveUrl(steps.get(position).getCewmPic()));
                }
            });
            layoutParams = holder.SimpleDraweeView.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(activity, 143f);
            holder.SimpleDraweeView.setLayoutParams(layoutParams);
            holder.addSim.setVisibility(View.GONE);
            holder.btnAddScreenShot.setVisibility(View.GONE);
            holder.imgCloseCewm.setVisibility(View.GONE);
            holder.etEdit.setVisibility(View.GONE);
            holder.tvEdit.setVisibility(View.VISIBLE);
            holder.tvEdit.setText("保存二维码");
            holder.tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!checkOperable()) return;
                    activity.saveImageFromCache(qrUrl);
                }
            });
        } else if (steps.get(position).getItemType().equals("4")) {//提供数据
            holder.tvRenwuContent.setText(steps.get(position).getFzsjContent());
            holder.rlTaskStepImage.setVisibility(View.GONE);
            holder.btnAddScreenShot.setVisibility(View.GONE);
            holder.addSim.setVisibility(View.GONE);
            holder.tvEdit.setText("复制数据");
            holder.tvOpenLink.setVisibility(View.GONE);
            holder.etEdit.setVisibility(View.VISIBLE);
            // The supplied data is shown but cannot take focus, so it can only be copied with the
            // button.
            holder.etEdit.setFocusable(false);
            holder.etEdit.setFocusableInTouchMode(false);
            if (steps.get(position).getFzsjShuju() != null) {
                holder.etEdit.setText(steps.get(position).getFzsjShuju());
            }
            holder.tvEdit.setVisibility(View.VISIBLE);
            holder.tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!checkOperable()) return;
                    activity.copyToClipboard(steps.get(position).getFzsjShuju());
                }
            });
        } else if (steps.get(position).getItemType().equals("5")) {//上传截图
            // For type "5", the sample image sits in the main drawee, and the user's own
            // screenshot, stored in sjjtContentBack, goes in addSim.
            holder.tvRenwuContent.setText(steps.get(position).getSjjtContent());
            holder.rlTaskStepImage.setVisibility(View.VISIBLE);
            holder.tvTaskStepImageTips.setText("验证图");
            holder.btnAddScreenShot.setVisibility(View.VISIBLE);

            holder.SimpleDraweeView.setImageURI(ApiConfig.resolveUrl(steps.get(position).getSjjtPic()));
            holder.SimpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.showImageDialog(ApiConfig.resolveUrl(steps.get(position).getSjjtPic()));
                }
            });
            layoutParams = holder.SimpleDraweeView.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(activity, 240f);
            holder.SimpleDraweeView.setLayoutParams(layoutParams);

            holder.addSim.setVisibility(View.GONE);
            holder.tvEdit.setVisibility(View.GONE);
            holder.etEdit.setVisibility(View.GONE);


            holder.btnAddScreenShot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!checkOperable()) return;
                    // Stores the step index in both static fields before the picker opens. Whoever
                    // handles request code PictureConfig.CHOOSE_REQUEST can then find which step gets the screenshot.
                    TaskDetailFragment.selectedIndex = TaskDetailActivity.currentBuzhouIndex = position;
                    // Opens the gallery for one compressed image. The choice comes back through
                    // the activity's result handling under CHOOSE_REQUEST.
                    PictureSelector.create(activity)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(PictureImageEngine.get())
                            .maxSelectNum(1)
                            .compress(true)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
            });

            // A stored screenshot replaces the add button with a 240 dp preview and shows the
            // remove icon unless readOnly is set. An empty or null value shows the add button
            // again.
            if (!TextUtils.isEmpty(steps.get(position).getSjjtContentBack())) {
                holder.btnAddScreenShot.setVisibility(View.GONE);
                holder.addSim.setVisibility(View.VISIBLE);
                holder.addSim.setImageURI(ApiConfig.resolveUrl(steps.get(position).getSjjtContentBack()));
                layoutParams = holder.addSim.getLayoutParams();
                layoutParams.height = DensityUtils.dp2px(activity, 240f);
                holder.addSim.setLayoutParams(layoutParams);
                holder.imgCloseCewm.setVisibility(readOnly ? View.GONE : View.VISIBLE);
            } else {
                holder.imgCloseCewm.setVisibility(View.GONE);
                holder.addSim.setVisibility(View.GONE);
                holder.btnAddScreenShot.setVisibility(View.VISIBLE);
            }
        } else if (steps.get(position).getItemType().equals("6")) {//上传信息
            // Type "6" is the only branch where the input field can become editable, and whatever
            // is typed is saved by the watcher below.
            holder.tvRenwuContent.setText(steps.get(position).getSjxxcontent());
            holder.rlTaskStepImage.setVisibility(View.GONE);
            holder.btnAddScreenShot.setVisibility(View.GONE);
            holder.addSim.setVisibility(View.GONE);
            holder.etEdit.setVisibility(View.VISIBLE);
            // This local variable shadows the field; only the input width is changed here.
            ViewGroup.LayoutParams layoutParams = holder.etEdit.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.etEdit.setLayoutParams(layoutParams);
            holder.tvEdit.setVisibility(View.GONE);
            // Statuses "1" and "4" show the step's own answer and make the field editable.
            if ("1".equals(taskStatus) || "4".equals(taskStatus)) {
                holder.etEdit.setText(steps.get(position).getSjxxcontentBack());
            }

            // Any other status leaves the field visible but unable to take focus or clicks.
            if ("1".equals(taskStatus) || "4".equals(taskStatus)) {
                holder.etEdit.setFocusable(true);
                holder.etEdit.setFocusableInTouchMode(true);
                holder.etEdit.setClickable(true);
            } else {
                holder.etEdit.setFocusable(false);
                holder.etEdit.setFocusableInTouchMode(false);
                holder.etEdit.setClickable(false);

            }
            // Runs after the status checks, so read-only mode always shows the stored answer and
            // locks the field, whatever the status.
            if (readOnly) {
                holder.etEdit.setText(steps.get(position).getSjxxcontentBack());
                holder.etEdit.setFocusable(false);
                holder.etEdit.setFocusableInTouchMode(false);
                holder.etEdit.setClickable(false);
            }
        }


        //输入框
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
                steps.get(position).setSjxxcontentBack(holder.etEdit.getText().toString().trim());
            }
        };
        holder.etEdit.addTextChangedListener(textWatcher);
        // Kept on the tag so the next bind of this holder can detach it first.
        holder.etEdit.setTag(textWatcher);

        // Removing the screenshot restores the add state and sets sjjtContentBack to an empty
        // string. On the next bind, the type-5 branch treats that value like no screenshot. This
        // action is not gated by checkOperable.
        holder.imgCloseCewm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.addSim.setImageResource(R.drawable.addimg);
                holder.imgCloseCewm.setVisibility(View.GONE);
                holder.btnAddScreenShot.setVisibility(View.VISIBLE);
                holder.addSim.setVisibility(View.GONE);
                steps.get(position).setSjjtContentBack("");
            }
        });
        //只要是长按，就复制
        holder.tvRenwuContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no click follows it.
                activity.copyToClipboard(((TextView) v).getText().toString());
                return true;
            }
        });

        //发布任务模式
        if (publishMode && activity instanceof IssueTaskActivity) {
            final IssueTaskActivity activity = (IssueTaskActivity) this.activity;
            // These four views come from the optional lookups in ViewHolder, so the publish layout
            // must contain them or this line throws NullPointerException.
            holder.tvStepDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CommomDialog(activity, R.style.dialog, "您确定删除此步骤么？", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // A full refresh renumbers every row and rebinds the listeners.
                                // Otherwise, their captured positions would still point at the old
                                // indexes.
                                steps.remove(position);
                                notifyDataSetChanged();
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("提示").show();
                }
            });
            holder.tvStepEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types "2", "3" and "5" share the image dialog, told apart by the type passed
                    // along; the other types have dialogs of their own.
                    if (steps.get(position).getItemType().equals("1")) {//URL
                        activity.showUrlStepDialog(steps.get(position));
                    } else if (steps.get(position).getItemType().equals("2")) {//图片
                        activity.showImageStepDialog(steps.get(position), steps.get(position).getItemType());
                    } else if (steps.get(position).getItemType().equals("3")) {//二维码
                        activity.showImageStepDialog(steps.get(position), steps.get(position).getItemType());
                    } else if (steps.get(position).getItemType().equals("4")) {//提供数据
                        activity.showDataStepDialog(steps.get(position));
                    } else if (steps.get(position).getItemType().equals("5")) {//上传截图
                        activity.showImageStepDialog(steps.get(position), steps.get(position).getItemType());
                    } else if (steps.get(position).getItemType().equals("6")) {//上传信息
                        activity.showInfoStepDialog(steps.get(position));
                    }
                }
            });
            holder.tvStepMoveDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reordering is left to the activity, which is given only the row index.
                    activity.moveStepDown(position);
                }
            });
            holder.tvStepMoveUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.moveStepUp(position);
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_Cartnum)
        public TextView tvCartnum;
        @BindView(R.id.tv_renwu_content)
        public TextView tvRenwuContent;
        @BindView(R.id.SimpleDraweeView)
        public SimpleDraweeView SimpleDraweeView;
        @BindView(R.id.rl_task_step_image)
        public RelativeLayout rlTaskStepImage;
        @BindView(R.id.tv_task_step_image_tips)
        public TextView tvTaskStepImageTips;
        @BindView(R.id.add_sim)
        public SimpleDraweeView addSim;
        @BindView(R.id.btn_add_screenshot)
        public LinearLayout btnAddScreenShot;
        @BindView(R.id.img_close_cewm)
        public ImageView imgCloseCewm;
        @BindView(R.id.et_edit)
        public EditText etEdit;
        @BindView(R.id.tv_edit)
        public TextView tvEdit;
        @BindView(R.id.fl_item)
        public LinearLayout flItem;
        @BindView(R.id.tv_open_link)
        public TextView tvOpenLink;
        // Step controls exist only in the publish layout, so they are looked up optionally
        public TextView tvStepEdit;
        public TextView tvStepDelete;
        public TextView tvStepMoveDown;
        public TextView tvStepMoveUp;

        /**
         * ButterKnife.bind fills the annotated fields through the generated binding. The plain
         * findViewById calls after it leave a field null when the detail layout lacks that id.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvStepEdit = itemView.findViewById(R.id.tv_step_edit);
            tvStepDelete = itemView.findViewById(R.id.tv_step_delete);
            tvStepMoveDown = itemView.findViewById(R.id.tv_step_move_down);
            tvStepMoveUp = itemView.findViewById(R.id.tv_step_move_up);
        }
    }
}
