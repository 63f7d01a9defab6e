/*
 * Binds ForgetActivity's fields to views of its layout and clears them again, in the form that
 * ButterKnife.bind(this) in the activity looks up for this class. The one-argument constructor
 * searches the window's decor view, and each lookup throws when a required id is missing or has
 * the wrong type. unbind nulls the same fields and may run only once per binding.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;

public class ForgetActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, where it is set to null to mark the binding as cleared.
     */
    public ForgetActivity target;

    @UiThread
    public ForgetActivity_ViewBinding(ForgetActivity target) {
        // The lookup searches the whole window, so the layout must already be set when the binding
        // is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetActivity_ViewBinding(ForgetActivity target, View source) {
        this.target = target;

        // Each required view is found by id and cast to the field's type, and the quoted text
        // names the field in the error thrown when the view is missing.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'tvTitle'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        // view, line, line2 and line3 are plain View fields, so they are found without a cast.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        // image shows the captcha, and ForgetActivity.initListener calls setImageBitmap on it, so
        // this binding has to happen before initListener runs.
        target.image=Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.etPhonecode = Utils.findRequiredViewAsType(source, R.id.et_phonecode, "field 'etPhonecode'", EditText.class);
        target.btnGetSMScode = Utils.findRequiredViewAsType(source, R.id.btn_getSMScode, "field 'btnGetSMScode'", TextView.class);
        target.imgLock = Utils.findRequiredViewAsType(source, R.id.img_lock, "field 'imgLock'", ImageView.class);
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.imgLock2 = Utils.findRequiredViewAsType(source, R.id.img_lock2, "field 'imgLock2'", ImageView.class);
        target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
        target.etPasswordagain = Utils.findRequiredViewAsType(source, R.id.et_passwordagain, "field 'etPasswordagain'", EditText.class);
        target.btnForGet = Utils.findRequiredViewAsType(source, R.id.btn_ForGet, "field 'btnForGet'", Button.class);
        target.llCheckPhone = Utils.findRequiredViewAsType(source, R.id.ll_check_phone, "field 'llCheckPhone'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetActivity target = this.target;
        // A second call to unbind throws here instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The binding nulls every field it set, so the activity no longer holds these views.
        target.rlBack = null;
        target.tvTitle = null;
        target.rlTitle = null;
        target.view = null;
        target.imgUser = null;
        target.line = null;
        target.etAccount = null;
        target.etCode = null;
        target.image=null;
        target.etPhonecode = null;
        target.btnGetSMScode = null;
        target.imgLock = null;
        target.line2 = null;
        target.etPassword = null;
        target.imgLock2 = null;
        target.line3 = null;
        target.etPasswordagain = null;
        target.btnForGet = null;
        target.llCheckPhone = null;
    }
}
