/*
 * Fills and clears the four view fields of UserPrivacyDialog by ID, searching the dialog window's
 * decor view unless another root view is passed. Each lookup requires the view to exist with the
 * expected type, and unbind nulls the fields and may run only once.
 */
package com.velmevia.youmi.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;

public class UserPrivacyDialog_ViewBinding implements Unbinder {
    public UserPrivacyDialog target;

    @UiThread
    public UserPrivacyDialog_ViewBinding(UserPrivacyDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserPrivacyDialog_ViewBinding(UserPrivacyDialog target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the view is missing or has
        // another type.
        target.tvUserPrivacyStatement = Utils.findRequiredViewAsType(source, R.id.tv_user_privacy_statement, "field 'tvUserPrivacyStatement'", TextView.class);
        target.tvUserServiceStatement = Utils.findRequiredViewAsType(source, R.id.tv_user_service_statement, "field 'tvUserServiceStatement'", TextView.class);
        target.btnAgreePrivacy = Utils.findRequiredViewAsType(source, R.id.btn_agree_privacy, "field 'btnAgreePrivacy'", Button.class);
        target.btnDisagreePrivacy = Utils.findRequiredViewAsType(source, R.id.btn_disagree_privacy, "field 'btnDisagreePrivacy'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserPrivacyDialog target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUserPrivacyStatement = null;
        target.tvUserServiceStatement = null;
        target.btnAgreePrivacy = null;
        target.btnDisagreePrivacy = null;
    }
}
