/*
 * Fills RegisterBindActivity's view fields from its layout and clears them again.
 * ButterKnife.bind(this) in the activity's onCreate builds it. The constructor looks up each id
 * under a root view and writes the typed view straight into the activity's public fields, and
 * unbind reverses that.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velmevia.youmi.R;

public class RegisterBindActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind, which nulls it; a null target marks the bindings as already
     * cleared.
     */
    public RegisterBindActivity target;

    @UiThread
    public RegisterBindActivity_ViewBinding(RegisterBindActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterBindActivity_ViewBinding(RegisterBindActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field name if the id is missing or the
        // view has another type. A layout change therefore breaks binding at once rather than
        // leaving a null field.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
        target.sdvUserImage = Utils.findRequiredViewAsType(source, R.id.sdv_user_image, "field 'sdvUserImage'", SimpleDraweeView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", EditText.class);
        target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phonecode, "field 'etPhoneCode'", EditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        target.btnGetSMSCode = Utils.findRequiredViewAsType(source, R.id.btn_getSMScode, "field 'btnGetSMSCode'", TextView.class);
        target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
        target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
        target.tvYszc = Utils.findRequiredViewAsType(source, R.id.tv_yszc, "field 'tvYszc'", TextView.class);
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterBindActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity no longer holds references to its views, and any field used
        // later is null.
        target.rlBack = null;
        target.sdvUserImage = null;
        target.tvUserName = null;
        target.etMobileNumber = null;
        target.etPhoneCode = null;
        target.btnSubmit = null;
        target.btnGetSMSCode = null;
        target.cbCheck = null;
        target.tvXieyi = null;
        target.tvYszc = null;
        target.ll_title = null;
    }
}
