/*
 * Binds published-task rows for a list screen and drives the per-row actions on them. convert()
 * fills a reused row from a MyIssueBean.DataBean, chooses which action buttons show from the row's
 * state code, and wires the click listeners. The ZD, TJ and SX buttons first fetch pricing through
 * handleTaskAction, keep it in zdSxTjBean, then open a QuickPopup that computes a cost and posts
 * it through requestTopSubmit. The XJ button confirms in a dialog and posts a cancel request that
 * removes the row on success. The loading dialog and the current popup are shared by all rows, so
 * only one request and one popup are expected at a time.
 */
package com.velmevia.youmi.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.App;
import com.velmevia.youmi.R;
import com.velmevia.youmi.activity.IssueTaskActivity;
import com.velmevia.youmi.activity.RewardActivity;
import com.velmevia.youmi.activity.VerifiedDetailActivity;
import com.velmevia.youmi.bean.GetZdSxTjBean;
import com.velmevia.youmi.bean.IssueBean;
import com.velmevia.youmi.bean.MyIssueBean;
import com.velmevia.youmi.bean.TaskOpetaionBean;
import com.velmevia.youmi.bean.TjShenHeBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;
import com.velmevia.youmi.view.CommomDialog;

import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;

import com.google.gson.Gson;

import razerdp.basepopup.QuickPopupConfig;

import java.math.BigDecimal;
import java.util.HashMap;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.widget.QuickPopup;

public class MyIssueListAdapter extends BaseQuickAdapter<MyIssueBean.DataBean, MyIssueListAdapter.ViewHolder> {

    /**
     * Shown by each click handler before its request starts and dismissed in both the success and
     * error callbacks of that request.
     */
    public final Dialog loadingDialog;
    /**
     * Holds only the most recently built popup; the popup's own listeners read this field when
     * clicked rather than a local copy.
     */
    public QuickPopup quickPopup;
    /**
     * Filled by handleTaskAction's success callback and read by all three popup builders to price
     * an action; it stays null until one pricing request has succeeded.
     */
    public GetZdSxTjBean zdSxTjBean;

    public MyIssueListAdapter(Dialog loadingDialog) {
        // All rows inflate the same item layout, so every ViewHolder field is present in every
        // row.
        super(R.layout.item_xuanshangguanli);
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void convert(@NonNull final ViewHolder holder, final MyIssueBean.DataBean dataBean) {

        holder.tvTitle.setText(dataBean.getTitle());
        // The price is shown as returned, with a plus sign in front, e.g. "5" becomes "+5".
        holder.tvMoney.setText("+" + dataBean.getPrice());
        holder.tvTitle.setText(dataBean.getTitle());
        holder.tvRenwuName.setText(dataBean.getXiangmu());
        holder.tvType.setText(dataBean.getClassname());
        holder.tvYijianContent.setText(dataBean.getDetail());
        holder.tvFabuTime.setText(dataBean.getAddtime());
        holder.tvWanchengshu.setText("已完成: " + dataBean.getGetnum() + "  剩余数: " + dataBean.getLastnum());
        holder.tvJiedanInfo.setText("待审核: " + dataBean.getNeedaudit() + "  待提交: " + dataBean.getUncommitcount());
        holder.sdvTaskIcon.setImageURI(ApiConfig.resolveUrl(dataBean.getHeadpic()));
        // The flag shows only when the amount is at least 1000: "999.5" compares as -1 and is
        // hidden, "1000" compares as 0 and is shown. A non-numeric string makes BigDecimal throw
        // NumberFormatException, and a null one a NullPointerException.
        holder.ivBaoFlag.setVisibility(new BigDecimal(dataBean.getBaozheng()).compareTo(new BigDecimal("1000")) == -1 ? View.GONE : View.VISIBLE);
        holder.ivDingFlag.setVisibility("1".equals(dataBean.getIs_ding()) ? View.VISIBLE : View.GONE);
        holder.ivTuiFlag.setVisibility("1".equals(dataBean.getTuijian()) ? View.VISIBLE : View.GONE);
        // Rows are recycled, so the action row, the info row and the info text's background and
        // padding are reset to defaults here before the state branch below changes them.
        holder.llCaozuo.setVisibility(View.VISIBLE);
        ((ViewGroup) holder.tvJiedanInfo.getParent()).setVisibility(View.VISIBLE);
        holder.tvJiedanInfo.setBackground(null);
        holder.tvJiedanInfo.setPadding(0, 0, 0, 0);

        // A null state throws here. State "0" hides every action button, the comment text, the
        // action row and the info row.
        if (dataBean.getState().equals("0")) {
            holder.tvSH.setVisibility(View.GONE);
            holder.tvZD.setVisibility(View.GONE);
            holder.tvTJ.setVisibility(View.GONE);
            holder.tvSX.setVisibility(View.GONE);
            holder.tvGL.setVisibility(View.GONE);
            holder.tvXJ.setVisibility(View.GONE);
            holder.tvCXTJ.setVisibility(View.GONE);
            holder.tvYijianContent.setVisibility(View.GONE);
            holder.llCaozuo.setVisibility(View.GONE);
            ((ViewGroup) holder.tvJiedanInfo.getParent()).setVisibility(View.GONE);
        } else if (dataBean.getState().equals("1")) {
            // State "1" shows the SH, ZD, TJ and SX buttons and colours the pending-count text
            // red.
            holder.tvSH.setVisibility(View.VISIBLE);
            holder.tvZD.setVisibility(View.VISIBLE);
            holder.tvTJ.setVisibility(View.VISIBLE);
            holder.tvSX.setVisibility(View.VISIBLE);
            holder.tvGL.setVisibility(View.GONE);
            holder.tvXJ.setVisibility(View.GONE);
            holder.tvCXTJ.setVisibility(View.GONE);
            holder.tvYijianContent.setVisibility(View.GONE);
            holder.tvJiedanInfo.setTextColor(mContext.getResources().getColor(R.color.textred));
        } else if (dataBean.getState().equals("3")) {
            // State "3" shows only SH and GL and colours the pending-count text red.
            holder.tvSH.setVisibility(View.VISIBLE);
            holder.tvZD.setVisibility(View.GONE);
            holder.tvTJ.setVisibility(View.GONE);
            holder.tvSX.setVisibility(View.GONE);
            holder.tvGL.setVisibility(View.VISIBLE);
            holder.tvXJ.setVisibility(View.GONE);
            holder.tvCXTJ.setVisibility(View.GONE);
            holder.tvYijianContent.setVisibility(View.GONE);
            holder.tvJiedanInfo.setTextColor(mContext.getResources().getColor(R.color.textred));
        } else if (dataBean.getState().equals("2")) {
            // State "2" shows XJ, CXTJ and the comment text, and hides the row holding the pending
            // counts.
            holder.tvSH.setVisibility(View.GONE);
            holder.tvZD.setVisibility(View.GONE);
            holder.tvTJ.setVisibility(View.GONE);
            holder.tvSX.setVisibility(View.GONE);
            holder.tvGL.setVisibility(View.GONE);
            holder.tvXJ.setVisibility(View.VISIBLE);
            holder.tvCXTJ.setVisibility(View.VISIBLE);
            holder.tvYijianContent.setVisibility(View.VISIBLE);
            ((ViewGroup) holder.tvJiedanInfo.getParent()).setVisibility(View.GONE);
        } else if(dataBean.getState().equals("5")) {
            // State "5" hides every action and turns the info text into a bordered copy button;
            // its click is handled by the listener on tvJiedanInfo below.
            holder.tvSH.setVisibility(View.GONE);
            holder.tvZD.setVisibility(View.GONE);
            holder.tvTJ.setVisibility(View.GONE);
            holder.tvSX.setVisibility(View.GONE);
            holder.tvGL.setVisibility(View.GONE);
            holder.tvXJ.setVisibility(View.GONE);
            holder.tvCXTJ.setVisibility(View.GONE);
            holder.tvYijianContent.setVisibility(View.GONE);
            holder.llCaozuo.setVisibility(View.GONE);
            holder.tvJiedanInfo.setText("复制发布");
            holder.tvJiedanInfo.setBackground(mContext.getDrawable(R.drawable.bg_common_light_red_with_border));
            holder.tvJiedanInfo.setTextColor(mContext.getResources().getColor(R.color.textf43));
            holder.tvJiedanInfo.setPadding(20, 5, 20, 5);
        } else {
            // Any other state code hides the same views as state "0".
            holder.tvSH.setVisibility(View.GONE);
            holder.tvZD.setVisibility(View.GONE);
            holder.tvTJ.setVisibility(View.GONE);
            holder.tvSX.setVisibility(View.GONE);
            holder.tvGL.setVisibility(View.GONE);
            holder.tvXJ.setVisibility(View.GONE);
            holder.tvCXTJ.setVisibility(View.GONE);
            holder.tvYijianContent.setVisibility(View.GONE);
            holder.llCaozuo.setVisibility(View.GONE);
            ((ViewGroup) holder.tvJiedanInfo.getParent()).setVisibility(View.GONE);
        }


        // The detail screen is always opened with state "2", whatever this row's own state is.
        holder.tvSH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, VerifiedDetailActivity.class)
                        .putExtra("id", dataBean.getId()).putExtra("state", "2"));
            }
        });
        holder.tvZD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up until handleTaskAction's request finishes; its callbacks
                // dismiss it before any popup opens.
                loadingDialog.show();
                // The position is read at click time, not bind time, so it follows rows that
                // shifted after removals.
                handleTaskAction("置顶", holder.getAdapterPosition());
            }
        });
        holder.tvTJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.show();
                handleTaskAction("推荐", holder.getAdapterPosition());
            }
        });
        holder.tvSX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.show();
                handleTaskAction("刷新", holder.getAdapterPosition());
            }
        });
        holder.tvCXTJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position goes as a string extra together with the "edit" mode and the task
                // id.
                mContext.startActivity(new Intent(mContext, IssueTaskActivity.class).putExtra("task_pos", String.valueOf(holder.getAdapterPosition()))
                        .putExtra("task_type", "edit")
                        .putExtra("task_id", dataBean.getId()));
            }
        });
        // A new listener object is made on every bind, capturing this row's bean and holder.
        holder.tvXJ.setOnClickListener(new OffShelfClickListener(dataBean, holder));
        holder.tvJiedanInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached on every row, but it only acts for state "5", where it
                // opens the same screen in "copy" mode.
                if("5".equals(dataBean.getState())) {
                    mContext.startActivity(new Intent(mContext, IssueTaskActivity.class).putExtra("task_pos", String.valueOf(holder.getAdapterPosition()))
                            .putExtra("task_type", "copy")
                            .putExtra("task_id", dataBean.getId()));
                }
            }
        });
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_type)
        public TextView tvType;
        @BindView(R.id.tv_renwu_name)
        public TextView tvRenwuName;
        @BindView(R.id.tv_fabu_time)
        public TextView tvFabuTime;
        @BindView(R.id.tv_money)
        public TextView tvMoney;
        @BindView(R.id.tv_wanchengshu)
        public TextView tvWanchengshu;
        @BindView(R.id.tv_jiedan_info)
        public TextView tvJiedanInfo;
        @BindView(R.id.tv_SH)
        public TextView tvSH;
        @BindView(R.id.tv_ZD)
        public TextView tvZD;
        @BindView(R.id.tv_TJ)
        public TextView tvTJ;
        @BindView(R.id.tv_SX)
        public TextView tvSX;
        @BindView(R.id.tv_GL)
        public TextView tvGL;
        @BindView(R.id.tv_XJ)
        public TextView tvXJ;
        @BindView(R.id.tv_bao)
        public TextView ivBaoFlag;
        @BindView(R.id.tv_ding)
        public TextView ivDingFlag;
        @BindView(R.id.tv_tui)
        public TextView ivTuiFlag;
        @BindView(R.id.tv_CXTJ)
        public TextView tvCXTJ;
        @BindView(R.id.ll_caozuo)
        public LinearLayout llCaozuo;
        @BindView(R.id.tv_yijian_content)
        public TextView tvYijianContent;
        @BindView(R.id.fl_item)
        public LinearLayout flItem;
        @BindView(R.id.sdv_task_icon)
        public SimpleDraweeView sdvTaskIcon;


        public ViewHolder(View view) {
            super(view);
            // Binding happens in the constructor, so every field is set before convert() runs.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 置顶
     */
    private void buildTopPopup(final int position) {
        // Builds and shows the ZD popup for the row at position, priced per hour from zdSxTjBean.
        // Outside taps and back presses do not close it; only cancel or a successful submit does.
        this.quickPopup = QuickPopupBuilder.with(mContext)
                .contentView(R.layout.reward_zhiding)  //设置contentView
                .config(
                        new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .outSideDismiss(false)
                                .backpressEnable(false)
                                .withClick(R.id.cancel_zd, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        quickPopup.dismiss();
                                    }
                                })
                                .withClick(R.id.submit_zd, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadingDialog.show();
                                        TextView tvTime = quickPopup.findViewById(R.id.tv_time_zd);
                                        TextView tvMoney = quickPopup.findViewById(R.id.tv_money_zd);
                                        // The row is looked up again at submit time, so the id
                                        // comes from whatever item now sits at position. Type "1"
                                        // is sent with the hours and amount as shown in the popup.
                                        requestTopSubmit(getData().get(position).getId(), "1", tvTime.getText().toString().trim(), tvMoney.getText().toString().trim());
                                    }
                                })
                                .withClick(R.id.ll_time_zd, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((RewardActivity) mContext).showTimeChooseDialog("置顶时间", ((RewardActivity) mContext).timeOptions, new RewardActivity.OnTimeSelectListener() {
                                            @Override
                                            public void onTimeSelected(BaseQuickAdapter adapter, int pos, String name) {
                                                final TextView tvTime = quickPopup.findViewById(R.id.tv_time_zd);
                                                final TextView tvTimeDisplay = quickPopup.findViewById(R.id.tv_time_zd_display);
                                                final TextView tvMoney = quickPopup.findViewById(R.id.tv_money_zd);
                                                // pos -1 means a custom entry, where name itself is
                                                // the hour count and the label is built as name plus
                                                // "小时".
                                                if (pos == -1) {
                                                    tvTime.setText(name);
                                                    tvTimeDisplay.setText(name + "小时");
                                                    // The amount is unit price times hours, with
                                                    // trailing zeros stripped: a unit price of "2.50"
                                                    // for "3" hours gives 7.50, shown as "7.5".
                                                    BigDecimal data = new BigDecimal(zdSxTjBean.getData().getZhiding());
                                                    BigDecimal totalMoney = data.multiply(new BigDecimal(name));
                                                    tvMoney.setText(totalMoney.stripTrailingZeros().toPlainString());
                                                } else {
                                                    // A preset entry is a string pair: index 0 is the
                                                    // hour count used for pricing and sending, index 1
                                                    // is the label shown.
                                                    final String hours = ((RewardActivity) mContext).timeOptions.get(pos)[0];
                                                    tvTime.setText(hours);
                                                    tvTimeDisplay.setText(((RewardActivity) mContext).timeOptions.get(pos)[1]);
                                                    BigDecimal data = new BigDecimal(zdSxTjBean.getData().getZhiding());
                                                    BigDecimal totalMoney = data.multiply(new BigDecimal(hours));
                                                    tvMoney.setText(totalMoney.stripTrailingZeros().toPlainString());
                                                }
                                            }
                                        }, true);
                                    }
                                })
                )
                .show();

        // The popup starts at one hour, so the amount equals the unit price. Any exception here,
        // such as a null zdSxTjBean or a missing view, is swallowed and the layout's own defaults
        // stay.
        try {
            TextView tvTime = quickPopup.findViewById(R.id.tv_time_zd);
            TextView tvTimeDisplay = quickPopup.findViewById(R.id.tv_time_zd_display);
            TextView tvMoney = quickPopup.findViewById(R.id.tv_money_zd);
            TextView tvMoneyUnit = quickPopup.findViewById(R.id.tv_money_zd_unit);
            tvTime.setText("1");
            tvTimeDisplay.setText("1小时");
            tvMoney.setText(zdSxTjBean.getData().getZhiding());
            tvMoneyUnit.setText(zdSxTjBean.getData().getZhiding());
        } catch (Exception e) {
        }
    }

    /**
     * 推荐
     */
    private void buildRecommendPopup(final int position) {
        // Same flow as buildTopPopup but for TJ: it uses the tj view ids, prices from getTuijian()
        // and submits type "3".
        this.quickPopup = QuickPopupBuilder.with(mContext)
                .contentView(R.layout.reward_tuijian)  //设置contentView
                .config(
                        new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .outSideDismiss(false)
                                .backpressEnable(false)
                                .withClick(R.id.cancel_tj, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        quickPopup.dismiss();
                                    }
                                })
                                .withClick(R.id.submit_tj, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadingDialog.show();
                                        TextView tvTime = quickPopup.findViewById(R.id.tv_time_tj);
                                        TextView tvMoney = quickPopup.findViewById(R.id.tv_money_tj);
                                        requestTopSubmit(getData().get(position).getId(), "3", tvTime.getText().toString().trim(), tvMoney.getText().toString().trim());
                                    }
                                })
                                .withClick(R.id.ll_time_tj, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((RewardActivity) mContext).showTimeChooseDialog("推荐时间", ((RewardActivity) mContext).timeOptions, new RewardActivity.OnTimeSelectListener() {
                                            @Override
                                            public void onTimeSelected(BaseQuickAdapter adapter, int pos, String name) {
                                                final TextView tvTime = quickPopup.findViewById(R.id.tv_time_tj);
                                                final TextView tvTimeDisplay = quickPopup.findViewById(R.id.tv_time_tj_display);
                                                final TextView tvMoney = quickPopup.findViewById(R.id.tv_money_tj);
                                                if (pos == -1) {
                                                    tvTime.setText(name);
                                                    tvTimeDisplay.setText(name + "小时");
                                                    BigDecimal data = new BigDecimal(zdSxTjBean.getData().getTuijian());
                                                    BigDecimal totalMoney = data.multiply(new BigDecimal(name));
                                                    tvMoney.setText(totalMoney.stripTrailingZeros().toPlainString());
                                                } else {
                                                    final String hours = ((RewardActivity) mContext).timeOptions.get(pos)[0];
                                                    tvTime.setText(hours);
                                                    tvTimeDisplay.setText(((RewardActivity) mContext).timeOptions.get(pos)[1]);
                                                    BigDecimal data = new BigDecimal(zdSxTjBean.getData().getTuijian());
                                                    BigDecimal totalMoney = data.multiply(new BigDecimal(hours));
                                                    tvMoney.setText(totalMoney.stripTrailingZeros().toPlainString());
                                                }
                                            }
                                        }, true);
                                    }
                                })
                )
                .show();

        try {
            TextView tvTime = quickPopup.findViewById(R.id.tv_time_tj);
            TextView tvTimeDisplay = quickPopup.findViewById(R.id.tv_time_tj_display);
            TextView tvMoney = quickPopup.findViewById(R.id.tv_money_tj);
            TextView tvMoneyUnit = quickPopup.findViewById(R.id.tv_money_tj_unit);
            tvTime.setText("1");
            tvTimeDisplay.setText("1小时");
            tvMoney.setText(zdSxTjBean.getData().getTuijian());
            tvMoneyUnit.setText(zdSxTjBean.getData().getTuijian());
        } catch (Exception e) {
        }
    }

    /**
     * 刷新
     */
    private void buildRefreshPopup(final int position) {
        // SX popup has no time picker: it only shows the fixed refresh price and its explanation
        // text from zdSxTjBean.
        this.quickPopup = QuickPopupBuilder.with(mContext)
                .contentView(R.layout.reward_shuaxin)  //设置contentView
                .config(
                        new QuickPopupConfig()
                                .gravity(Gravity.CENTER)
                                .outSideDismiss(false)
                                .backpressEnable(false)
                                .withClick(R.id.cancel_sx, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        quickPopup.dismiss();
                                    }
                                })
                                .withClick(R.id.submit_sx, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadingDialog.show();
                                        TextView tvMoney = quickPopup.findViewById(R.id.tv_money_sx);
                                        // Type "2" is sent with time "0"; requestTopSubmit sends
                                        // hours "0" for this type anyway.
                                        requestTopSubmit(getData().get(position).getId(), "2", "0", tvMoney.getText().toString().trim());
                                    }
                                })
                )
                .show();

        try {
            TextView tvMoney = quickPopup.findViewById(R.id.tv_money_sx);
            TextView tvShuoming = quickPopup.findViewById(R.id.tv_shuoming_sx);
            tvMoney.setText(zdSxTjBean.getData().getShuaxin());
            tvShuoming.setText(zdSxTjBean.getData().getSxsm());
        } catch (Exception e) {
        }
    }

    /**
     * Handles the XJ button for one row; it keeps the bean for the id and the holder so the
     * position can be read at confirm time.
     */
    private class OffShelfClickListener implements View.OnClickListener {

        private final MyIssueBean.DataBean bean;
        private final ViewHolder holder;

        public OffShelfClickListener(MyIssueBean.DataBean bean, ViewHolder holder) {

            this.bean = bean;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Nothing is sent until the user confirms in this dialog.
            new CommomDialog(mContext, R.style.dialog, "您确定下架此任务吗？",
                    new OffShelfConfirmListener(this))
                    .setTitle("提示")
                    .show();

        }

        /**
         * Receives the dialog result and uses the enclosing click listener's bean for the task id.
         */
        private class OffShelfConfirmListener implements CommomDialog.OnCloseListener {
            private OffShelfClickListener clickListener;

            public OffShelfConfirmListener(OffShelfClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // The dialog closes on both cancel and confirm; only a confirm sends a request.
                dialog.dismiss();
                if (confirm) {
                    loadingDialog.show();
                    // The adapter position is read now, after the dialog, so it reflects any rows
                    // removed in the meantime.
                    requestCancelIssue(clickListener.bean.getId(), holder.getAdapterPosition());
                }
            }
        }
    }


    /**
     * 取消发布
     */
    private void requestCancelIssue(String id, final int position) {
        // The timestamp is in tenths of a second: 123456 ms becomes 1234. The same value goes both
        // into the signature and into the timestamp field.
        long time = System.currentTimeMillis() / 100;
        // The signature input is user id, then timestamp, then a fixed suffix; it is hashed with
        // Utils.md5 before sending.
        String sign = App.instance.getUserId() + time + "YOUR_SIGN_SALT";
        HashMap<String, String> map = new HashMap<String, String>(1);
        map.put("uid", App.instance.getUserId());
        map.put("sign", Utils.md5(sign));
        map.put("timestamp", time + "");
        map.put("rid", id);
        // The endpoint name is appended to ApiConfig.APP_URL and also passed as the request tag.
        VolleyHelper.sendPost(mContext, ApiConfig.APP_URL + "fabuquxiao", "fabuquxiao", map, new BaseApiCallback(mContext) {
            @Override
            public void onSuccess(String result) {
                try {
                    loadingDialog.dismiss();
                    IssueBean issueBean = new Gson().fromJson(result, IssueBean.class);
                    EasyToast.showShort(mContext, issueBean.getMsg());
                    // Only code "0" removes the row; for other codes the server message is toasted
                    // and the list is unchanged.
                    if ("0".equals(issueBean.getCode())) {
                        removeItem(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                EasyToast.showShort(mContext, mContext.getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }


    /**
     * 置顶时间、推荐时间、刷新 提交
     */
    private void requestTopSubmit(String id, String type, String time, String money) {
        // Posts a ZD, TJ or SX purchase for task id: type "1", "3" or "2", the amount read from
        // the popup, and the hours. It is signed the same way as requestCancelIssue.
        long currentTimeMillis = System.currentTimeMillis() / 100;
        String sign = App.instance.getUserId() + currentTimeMillis + "YOUR_SIGN_SALT";
        HashMap<String, String> map = new HashMap<String, String>(1);
        map.put("uid", App.instance.getUserId());
        map.put("sign", Utils.md5(sign));
        map.put("timestamp", currentTimeMillis + "");
        map.put("type", type);
        map.put("rid", id);
        map.put("money", money);
        // Type "2" always sends hours "0", ignoring time.
        if (type.equals("2")) {
            map.put("hours", "0");
        } else {
            map.put("hours", time);
        }
        VolleyHelper.sendPost(mContext, ApiConfig.APP_URL + "addzhiding", "addzhiding", map, new BaseApiCallback(mContext) {
            @Override
            public void onSuccess(String result) {
                try {
                    loadingDialog.dismiss();
                    TaskOpetaionBean opetaionBean = new Gson().fromJson(result, TaskOpetaionBean.class);
                    EasyToast.showShort(mContext, opetaionBean.getMsg());
                    // On success the current popup is closed; on any other code it stays open so
                    // the user can change the time and submit again.
                    if (opetaionBean.getCode().equals("0")) {
                        if (quickPopup != null && quickPopup.isShowing()) {
                            quickPopup.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                EasyToast.showShort(mContext, mContext.getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }


    /**
     * 提交审核
     */
    private void requestReview(String id, final int position) {
        // Signed like the other requests; on code "0" it drops the item at position from the data
        // and redraws the whole list.
        long currentTimeMillis = System.currentTimeMillis() / 100;
        String sign = App.instance.getUserId() + currentTimeMillis + "YOUR_SIGN_SALT";
        HashMap<String, String> map = new HashMap<String, String>(1);
        map.put("uid", App.instance.getUserId());
        map.put("sign", Utils.md5(sign));
        map.put("timestamp", currentTimeMillis + "");
        map.put("rid", id);
        VolleyHelper.sendPost(mContext, ApiConfig.APP_URL + "tjshenhe", "tjshenhe", map, new BaseApiCallback(mContext) {
            @Override
            public void onSuccess(String result) {
                try {
                    loadingDialog.dismiss();
                    TjShenHeBean tjShenHeBean = new Gson().fromJson(result, TjShenHeBean.class);
                    EasyToast.showShort(mContext, tjShenHeBean.getMsg());
                    if (tjShenHeBean.getCode().equals("0")) {
                        getData().remove(position);
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                EasyToast.showShort(mContext, mContext.getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }

    //删除Item
    public void removeItem(int pos) {
        // Returns without change when the list is empty or pos is past the end, e.g. pos 3 with 3
        // items.
        if (getData().size() == 0 || pos >= getData().size()) {
            return;
        }
        getData().remove(pos);
        // The full redraw makes every later row move up one place; click handlers read fresh
        // positions, so they keep pointing at the right items.
        notifyDataSetChanged();
    }


    /**
     * 置顶、推荐、刷新点击事件
     */
    private void handleTaskAction(final String type, final int position) {
        // The pricing request carries only the user id, with no signature or timestamp.
        HashMap<String, String> map = new HashMap<String, String>(1);
        map.put("uid", App.instance.getUserId());
        VolleyHelper.sendPost(mContext, ApiConfig.APP_URL + "getzdsxtj", "getzdsxtj", map, new BaseApiCallback(mContext) {
            @Override
            public void onSuccess(String result) {
                try {
                    loadingDialog.dismiss();
                    // The parsed result replaces the shared pricing bean even when its code is not
                    // "0".
                    zdSxTjBean = new Gson().fromJson(result, GetZdSxTjBean.class);
                    if (zdSxTjBean.getCode().equals("0")) {
                        // The label chosen in convert() picks the popup; any other label opens
                        // nothing, and a failed code opens nothing after the loading dialog
                        // closes.
                        if (type.equals("置顶"))
                            buildTopPopup(position);
                        else if (type.equals("推荐"))
                            buildRecommendPopup(position);
                        else if (type.equals("刷新"))
                            buildRefreshPopup(position);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                loadingDialog.dismiss();
                EasyToast.showShort(mContext, mContext.getResources().getString(R.string.internal_error));
                error.printStackTrace();
            }
        });
    }
}
