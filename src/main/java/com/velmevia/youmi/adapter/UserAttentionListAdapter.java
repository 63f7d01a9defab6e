/*
 * Shows a list of friends with avatar, name, time and a follow button, and switches the follow
 * state through the server. convert fills each row and sets the button text from the bean's
 * guanzhu flag, and a click sends the follow or unfollow request that the flag selects. Both
 * requests sign the user id with a timestamp, post through VolleyHelper and toast the server's
 * message. On code "0" they set the flag at the clicked position and redraw the whole list, which
 * flips the button text.
 */
package com.velmevia.youmi.adapter;

import android.view.View;
import android.widget.Button;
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
import com.velmevia.youmi.bean.FriendsBean;
import com.velmevia.youmi.bean.GzUserBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;

import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;
import com.google.gson.Gson;

import java.util.HashMap;

public class UserAttentionListAdapter extends BaseQuickAdapter<FriendsBean.DataBean,  UserAttentionListAdapter.ViewHolder> {

    public UserAttentionListAdapter() {
        super(R.layout.item_user_friend);
    }
    private void requestFollow(String fuid, int adapterPosition) {
        HashMap<String, String> map = new HashMap<>(1);
        // The timestamp counts tenths of a second, so 12345 ms becomes 123.
        long timestamp = System.currentTimeMillis() / 100;// 单位为0.1秒
        // The sign is the MD5 of the user id, the timestamp and a fixed suffix joined as one
        // string. The same uid and timestamp are also sent as plain fields.
        map.put("sign", Utils.md5(App.instance.getUserId() + timestamp + "SIGN_SALT_PLACEHOLDER"));// 签名
        map.put("timestamp", String.valueOf(timestamp));
        map.put("uid", App.instance.getUserId());
        map.put("fuid", fuid);

        VolleyHelper.sendPost(mContext, ApiConfig.APP_URL + "gzuser", "gzuser", map, new BaseApiCallback(mContext) {
            @Override
            public void onSuccess(String response) {
                try {
                    GzUserBean userBack = new Gson().fromJson(response, GzUserBean.class);
                    EasyToast.showShort(mContext, userBack.getMsg());
                    // The message is toasted whatever the code, but only code "0" changes local
                    // state.
                    if (userBack.getCode().equals("0")) {

                        // adapterPosition was read at click time. If the list changed while the
                        // request ran, this may update another row, and a position of -1 or one
                        // out of range throws into the catch below.
                        getData().get(adapterPosition).setGuanzhu("1");
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError e) {
                // On a network or server error only the internal_error string is shown, and the
                // flag and button stay as they were.
                EasyToast.showShort(mContext, mContext.getResources().getString(R.string.internal_error));
                e.printStackTrace();
            }
        });
    }



    /**
     * Mirrors requestFollow against the qxgzuser path, and on success sets the flag to "0".
     */
    private void requestUnfollow(String fuid, int adapterPosition) {

        HashMap<String, String> map = new HashMap<>(1);
        long timestamp = System.currentTimeMillis() / 100;// 单位为0.1秒
        map.put("sign", Utils.md5(App.instance.getUserId() + timestamp + "SIGN_SALT_PLACEHOLDER"));// 签名
        map.put("timestamp", String.valueOf(timestamp));
        map.put("uid", App.instance.getUserId());
        map.put("fuid", fuid);

        VolleyHelper.sendPost(mContext, ApiConfig.APP_URL + "qxgzuser", "qxgzuser", map, new BaseApiCallback(mContext) {
            @Override
            public void onSuccess(String response) {
                try {
                    GzUserBean userBack = new Gson().fromJson(response, GzUserBean.class);
                    EasyToast.showShort(mContext, userBack.getMsg());
                    if (userBack.getCode().equals("0")) {

                        getData().get(adapterPosition).setGuanzhu("0");
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError e) {
                EasyToast.showShort(mContext, mContext.getResources().getString(R.string.internal_error));
                e.printStackTrace();
            }
        });

    }

    @Override
    public void convert(@NonNull ViewHolder helper, FriendsBean.DataBean item) {
        helper.SimpleDraweeView.setImageURI(ApiConfig.resolveUrl(item.getFheadpic()));
        helper.tvName.setText(item.getFname());
        helper.tvTime.setText(item.getAddtime());
        // Any flag other than "0" counts as followed, and a null flag throws here.
        if (item.getGuanzhu().equals("0")) {
            helper.btnGuanzhu.setText("关注");
        } else {
            helper.btnGuanzhu.setText("取消关注");
        }

        // A new listener is set on every bind so it captures this row's item and holder. The flag
        // is read at click time, so after a successful request the next click sends the opposite
        // request.
        helper.btnGuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getGuanzhu().equals("0")) {
                    requestFollow(item.getFid(), helper.getAdapterPosition());
                } else {
                    requestUnfollow(item.getFid(), helper.getAdapterPosition());
                }
            }
        });
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.SimpleDraweeView)
        public SimpleDraweeView SimpleDraweeView;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.btn_guanzhu)
        public Button btnGuanzhu;
        @BindView(R.id.fl_item)
        public LinearLayout flItem;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
