/*
 * Shows the user's accepted tasks as list rows and lets the user discard, report or reopen each
 * one. convert fills a row from a MyRenWuBean.DataBean and picks which action views show from the
 * item's state string. The discard button works through DiscardClickListener and
 * DiscardConfirmListener, which use the static dialogContext and cancelAt bridges to reach the
 * adapter's context and its private cancelOrder. cancelOrder posts a signed request and drops the
 * row when the server returns a success code. The loadingDialog field is shared: the confirm
 * listener shows it before the request, and both network callbacks dismiss it.
 */
package com.velmevia.youmi.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import com.velmevia.youmi.activity.ReportActivity;
import com.velmevia.youmi.activity.TaskDetailActivity;
import com.velmevia.youmi.bean.MyOrderBean;
import com.velmevia.youmi.bean.MyRenWuBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;

import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;
import com.google.gson.Gson;

import java.util.HashMap;

public class MyOrderListAdapter extends BaseQuickAdapter<MyRenWuBean.DataBean,MyOrderListAdapter.ViewHolder> {
    /**
     * Built once from the constructor's context. DiscardConfirmListener shows it, and whichever of
     * cancelOrder's callbacks runs dismisses it.
     */
    public Dialog loadingDialog;

    public MyOrderListAdapter(Context context) {
        super(R.layout.item_wodejiedan);
        loadingDialog = Utils.showLoadingDialog(context);
    }

    // Gives the discard listeners access to the adapter's context
    public static Context dialogContext(MyOrderListAdapter adapter) {
        return adapter.mContext;
    }

    // Lets the discard confirm listener cancel the order at the given position
    public static void cancelAt(MyOrderListAdapter adapter, int position) {
        adapter.cancelOrder(position);
    }

    @Override
    public void convert(@NonNull ViewHolder helper, MyRenWuBean.DataBean item) {
        helper.SimpleDraweeView.setImageURI(ApiConfig.resolveUrl(item.getHeadpic()));
        helper.tvTitle.setText(item.getTitle());
        helper.tvUserId.setText(item.getClassname() + " | " + item.getXiangmu());
        helper.tvTijiaoTime.setText("请在" + item.getJiedan() + "小时提交");
        helper.tvMoney.setText("+" +item.getPrice());
        helper.tvJiezhiTime.setText("报名时间:" + item.getAddtime());
        helper.tvShenheTime.setText( item.getYztime() + "审核");
        helper.tvShibaiContent.setText(item.getContent());
        // Every branch sets the visibility of all six action views because holders are recycled.
        // Without that, a holder that last showed state "4" would keep its report and failure
        // views when rebound to a state "2" item. For example, state "2" shows only tvGive, with
        // the in-review label.
        if (item.getState().equals("1")) {//待提交
            helper.tvCancle.setVisibility(View.VISIBLE);
            helper.tvJubao.setVisibility(View.GONE);
            helper.tvSubmit.setText("提交");
            helper.tvSubmit.setVisibility(View.VISIBLE);
            helper.tvShibaiContent.setVisibility(View.GONE);
            helper.tvBsolete.setVisibility(View.GONE);
            helper.tvGive.setVisibility(View.GONE);
        } else if (item.getState().equals("2")) {//审核中
            helper.tvCancle.setVisibility(View.GONE);
            helper.tvJubao.setVisibility(View.GONE);
            helper.tvSubmit.setVisibility(View.GONE);
            helper.tvShibaiContent.setVisibility(View.GONE);
            helper.tvBsolete.setVisibility(View.GONE);
            helper.tvGive.setVisibility(View.VISIBLE);
            helper.tvGive.setText("审核中");
        } else if (item.getState().equals("3")) {//已通过
            helper.tvCancle.setVisibility(View.GONE);
            helper.tvJubao.setVisibility(View.GONE);
            helper.tvSubmit.setVisibility(View.GONE);
            helper.tvShibaiContent.setVisibility(View.GONE);
            helper.tvBsolete.setVisibility(View.GONE);
            helper.tvGive.setVisibility(View.VISIBLE);
            helper.tvGive.setText("已通过");
        } else if (item.getState().equals("4")) {//失败重新提交
            helper.tvCancle.setVisibility(View.VISIBLE);
            helper.tvJubao.setVisibility(View.VISIBLE);
            helper.tvSubmit.setText("修改");
            helper.tvSubmit.setVisibility(View.VISIBLE);
            helper.tvShibaiContent.setVisibility(View.VISIBLE);
            helper.tvBsolete.setVisibility(View.GONE);
            helper.tvGive.setVisibility(View.GONE);
        }  else if (item.getState().equals("5")) {//放弃
            helper.tvCancle.setVisibility(View.GONE);
            helper.tvJubao.setVisibility(View.GONE);
            helper.tvSubmit.setVisibility(View.GONE);
            helper.tvShibaiContent.setVisibility(View.GONE);
            helper.tvBsolete.setVisibility(View.GONE);
            helper.tvGive.setVisibility(View.VISIBLE);
            helper.tvGive.setText("已放弃");
        }else if (item.getState().equals("6")) {//过期
            helper.tvCancle.setVisibility(View.GONE);
            helper.tvJubao.setVisibility(View.GONE);
            helper.tvSubmit.setVisibility(View.GONE);
            helper.tvShibaiContent.setVisibility(View.GONE);
            helper.tvBsolete.setVisibility(View.VISIBLE);
            helper.tvGive.setVisibility(View.GONE);
        }else {
            helper.tvCancle.setVisibility(View.GONE);
            helper.tvJubao.setVisibility(View.GONE);
            helper.tvSubmit.setVisibility(View.GONE);
            helper.tvShibaiContent.setVisibility(View.GONE);
            helper.tvBsolete.setVisibility(View.GONE);
            helper.tvGive.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind, even when the view is hidden, so a recycled holder
        // never acts on its previous item. The discard listener keeps the holder rather than a
        // position, so the position is read only when the user confirms.
        helper.tvCancle.setOnClickListener(new DiscardClickListener(this, helper));  //放弃
        helper.tvJubao.setOnClickListener(new View.OnClickListener() { //举报
            @Override
            public void onClick(View v) {
                // The report screen gets the uid, fid and jid of the item captured at bind time,
                // plus fixed utype and ftype values.
                mContext.startActivity(new Intent(mContext, ReportActivity.class)
                        .putExtra("utype", "2")
                        .putExtra("fuid", item.getUid())
                        .putExtra("ftype", "1")
                        .putExtra("rid", item.getFid())
                        .putExtra("jid", item.getJid()));
            }
        });
        helper.tvSubmit.setOnClickListener(new View.OnClickListener() {//修改
            @Override
            public void onClick(View v) { //进入任务详情界面
                // Used for both the "提交" and "修改" labels; both open the task detail screen keyed
                // by the item's fid.
                mContext.startActivity(new Intent(mContext, TaskDetailActivity.class).putExtra("id", item.getFid()));
            }
        });
    }

    public static class ViewHolder extends BaseViewHolder {


        @BindView(R.id.SimpleDraweeView)
        public SimpleDraweeView SimpleDraweeView;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_user_id)
        public TextView tvUserId;
        @BindView(R.id.tv_tijiao_time)
        public TextView tvTijiaoTime;
        @BindView(R.id.tv_money)
        public TextView tvMoney;
        @BindView(R.id.tv_jiezhi_time)
        public TextView tvJiezhiTime;
        @BindView(R.id.tv_shenhe_time)
        public TextView tvShenheTime;
        @BindView(R.id.tv_cancle)
        public TextView tvCancle;
        @BindView(R.id.tv_jubao)
        public TextView tvJubao;
        @BindView(R.id.tv_submit)
        public TextView tvSubmit;
        @BindView(R.id.tv_shibai_content)
        public TextView tvShibaiContent;
        @BindView(R.id.tv_bsolete)
        public TextView tvBsolete;
        @BindView(R.id.tv_give)
        public TextView tvGive;
        @BindView(R.id.fl_item)
        public LinearLayout flItem;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through MyOrderListAdapter$ViewHolder_ViewBinding. This
            // must finish before convert reads any field.
            ButterKnife.bind(this, view);
        }
    }
    /**
     * 取消订单
     *
     * @param position 位置
     */
    private void cancelOrder(final int position) {
        // The timestamp counts tenths of a second: 123456789 ms becomes 1234567. The same value is
        // sent as the timestamp field and is part of the signed text.
        long timestamps = (System.currentTimeMillis() / 100);
        // The signed text joins the user id, the timestamp and the salt with no separators. For
        // uid "42" and timestamp 1234567, it starts with "421234567".
        String key = App.instance.getUserId() + timestamps + "YOUR_SIGN_SALT";
        HashMap<String, String> hashMap = new HashMap<>(1);
        hashMap.put("uid", App.instance.getUserId());
        hashMap.put("sign", Utils.md5(key));
        hashMap.put("timestamp", String.valueOf(timestamps));
        // The jid is read from the current data at position while the request is built, so
        // position must still point at the row the user confirmed.
        hashMap.put("jid", getData().get(position).getJid());
        hashMap.put("type", "1");

        VolleyHelper.sendPost(mContext, ApiConfig.APP_URL + "quxiao", "quxiao", hashMap, new BaseApiCallback(mContext) {
            @Override
            public void onSuccess(String jsonString) {
                try {
                    // The dialog is dismissed before parsing, so a malformed response caught below
                    // cannot leave it showing.
                    loadingDialog.dismiss();
                    MyOrderBean myOrderBean = new Gson().fromJson(jsonString, MyOrderBean.class);
                    EasyToast.showShort(mContext, myOrderBean.getMsg());
                    // Only code "0" removes the row; any other code still shows the server's
                    // message. After a removal the whole list is refreshed, so later rows move up
                    // by one.
                    if (myOrderBean.getCode().equals("0")) {
                        getData().remove(position);
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // A network failure shows a fixed error string instead of a server message and
                // leaves the list unchanged.
                loadingDialog.dismiss();
                EasyToast.showShort(mContext, mContext.getResources().getString(R.string.internal_error));
                volleyError.printStackTrace();
            }
        });
    }
}
