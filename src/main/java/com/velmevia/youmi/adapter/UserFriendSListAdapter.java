/*
 * Shows a list of friends, each with avatar, nickname, a time text and a follow toggle, and lets
 * the logged-in user follow or unfollow them on the server. convert binds one row and wires the
 * button. The click checks login, then picks followFriend or unfollowFriend from the row's current
 * guanzhu flag. Both requests post the same signed parameters. When the server answers code "0",
 * they flip the flag in the adapter data and redraw the list, so the button label and its next
 * action follow the stored flag.
 */
package com.velmevia.youmi.adapter;

import android.content.Intent;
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
import com.velmevia.youmi.activity.LoginActivity;
import com.velmevia.youmi.bean.FriendsBean;
import com.velmevia.youmi.bean.GzUserBean;
import com.velmevia.youmi.utils.EasyToast;
import com.velmevia.youmi.utils.Utils;

import app.net.ApiConfig;
import app.net.BaseApiCallback;
import app.net.VolleyHelper;
import com.google.gson.Gson;

import java.util.HashMap;

public class UserFriendSListAdapter extends BaseQuickAdapter<FriendsBean.DataBean, UserFriendSListAdapter.ViewHolder> {

    public UserFriendSListAdapter() {
        super(R.layout.item_user_friend);
    }

    @Override
    public void convert(@NonNull UserFriendSListAdapter.ViewHolder holder, FriendsBean.DataBean item) {
        holder.SimpleDraweeView.setImageURI(ApiConfig.resolveUrl(item.getHeadpic()));
        holder.tvName.setText(item.getNickname());
        holder.tvTime.setText(item.getAddtime());
        // A guanzhu of "0" means not followed and shows the follow label; any other value shows
        // the unfollow label.
        if (item.getGuanzhu().equals("0")) {
            holder.btnGuanzhu.setText("关注");
        } else {
            holder.btnGuanzhu.setText("取消关注");
        }
        holder.btnGuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a login no request is sent, and the user is taken to LoginActivity
                // instead.
                if (!App.instance.isLoggedIn()) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }

                // The flag is read at click time, not bind time, so after a successful request and
                // redraw the same button performs the opposite action. The position is taken now
                // and used later to update that row.
                if (item.getGuanzhu().equals("0")) {
                    followFriend(item.getUid(), holder.getAdapterPosition());
                } else {
                    unfollowFriend(item.getUid(), holder.getAdapterPosition());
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


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private void followFriend(String friendId, final int position) {
        HashMap<String, String> params = new HashMap<>(1);
        // The timestamp counts tenths of a second: 12,345 ms becomes 123. The sign is the MD5 of
        // the user id, this timestamp and a fixed suffix joined as text, so the timestamp sent
        // must be exactly the one that was hashed.
        long time = System.currentTimeMillis() / 100;
        params.put("sign", Utils.md5(App.instance.getUserId() + time + "SIGN_SALT_PLACEHOLDER"));
        params.put("timestamp", String.valueOf(time));
        params.put("uid", App.instance.getUserId());
        params.put("fuid", friendId);
        VolleyHelper.sendPost(mContext, ApiConfig.APP_URL + "gzuser", "gzuser", params, new BaseApiCallback(mContext) {
            @Override
            public void onSuccess(String result) {
                try {
                    GzUserBean gzUserBean = new Gson().fromJson(result, GzUserBean.class);
                    EasyToast.showShort(mContext, gzUserBean.getMsg());
                    // Any code other than "0" leaves the flag as it was, though the server message
                    // is still shown. A parse failure is caught and only logged, so the row stays
                    // unchanged.
                    if (gzUserBean.getCode().equals("0")) {
                        getData().get(position).setGuanzhu("1");
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError e) {
                // Network errors show a generic internal error message and leave the data
                // untouched.
                EasyToast.showShort(mContext, mContext.getResources().getString(R.string.internal_error));
                e.printStackTrace();
            }
        });
    }


    /**
     * Mirrors followFriend with the same signed parameters, posting to qxgzuser and setting the
     * flag back to "0" when the code is "0".
     */
    private void unfollowFriend(String friendId, final int position) {
        HashMap<String, String> params = new HashMap<>(1);
        long time = System.currentTimeMillis() / 100;
        params.put("sign", Utils.md5(App.instance.getUserId() + time + "SIGN_SALT_PLACEHOLDER"));
        params.put("timestamp", String.valueOf(time));
        params.put("uid", App.instance.getUserId());
        params.put("fuid", friendId);
        VolleyHelper.sendPost(mContext, ApiConfig.APP_URL + "qxgzuser", "qxgzuser", params, new BaseApiCallback(mContext) {
            @Override
            public void onSuccess(String result) {
                try {
                    GzUserBean gzUserBean = new Gson().fromJson(result, GzUserBean.class);
                    EasyToast.showShort(mContext, gzUserBean.getMsg());
                    if (gzUserBean.getCode().equals("0")) {
                        getData().get(position).setGuanzhu("0");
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
}
