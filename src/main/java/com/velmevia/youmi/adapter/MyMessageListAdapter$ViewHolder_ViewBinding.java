/*
 * Fills the public view fields of a MyMessageListAdapter.ViewHolder by looking up the avatar, the
 * text views and the new-message flag of a chat session row by id and expected type. unbind nulls
 * them again. Binding happens in the constructor, and unbind may run only once, because it clears
 * the held target before resetting the fields.
 */
package com.velmevia.youmi.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;

public class MyMessageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MyMessageListAdapter.ViewHolder target;

  @UiThread
  public MyMessageListAdapter$ViewHolder_ViewBinding(MyMessageListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The avatar is looked up as a SimpleDraweeView, so the row layout must declare that view type
    // under this id, or the lookup throws with the quoted field name.
    target.sdvGroupImage = Utils.findRequiredViewAsType(source, R.id.sdv_group_image, "field 'sdvGroupImage'", SimpleDraweeView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGroupId = Utils.findRequiredViewAsType(source, R.id.tv_group_id, "field 'tvGroupId'", TextView.class);
    target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
    // This id, tv_group_last_message, does not follow the field name tvLastMessage. A renamed id
    // must be changed here and in the @BindView annotation together.
    target.tvLastMessage = Utils.findRequiredViewAsType(source, R.id.tv_group_last_message, "field 'tvLastMessage'", TextView.class);
    target.tvGroupStatus = Utils.findRequiredViewAsType(source, R.id.tv_group_status, "field 'tvGroupStatus'", TextView.class);
    target.tvGroupNewMsgFlag = Utils.findRequiredViewAsType(source, R.id.tv_group_new_msg_flag, "field 'tvGroupNewMsgFlag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first means a repeated unbind throws at the check above instead of
    // clearing an already cleared holder.
    this.target = null;

    target.sdvGroupImage = null;
    target.tvGroupName = null;
    target.tvGroupId = null;
    target.tvLastTime = null;
    target.tvLastMessage = null;
    target.tvGroupStatus = null;
    target.tvGroupNewMsgFlag = null;
  }
}
