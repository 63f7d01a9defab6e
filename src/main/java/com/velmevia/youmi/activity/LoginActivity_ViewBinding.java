/*
 * Wires the views of LoginActivity's layout into its public fields and clears them again. The
 * constructor looks each view up by id under a root view and stores it on the target, and unbind
 * nulls every field and drops the target. Every lookup is required, so a missing id or a view of
 * the wrong type fails while the binding is built rather than leaving a null field.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With only the activity given, the window's decor view becomes the search root, so every id
    // must be somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each description string goes into the error raised when the id is missing or the view has
    // another type, so the message names the field that could not be bound.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // view, line and line1 are bound as plain View with no type check, so any widget type in the
    // layout is accepted for them.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.imgYonghu = Utils.findRequiredViewAsType(source, R.id.img_yonghu, "field 'imgYonghu'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.imgMima = Utils.findRequiredViewAsType(source, R.id.img_mima, "field 'imgMima'", ImageView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl2, "field 'rl2'", RelativeLayout.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.tvForgetpassworld = Utils.findRequiredViewAsType(source, R.id.tv_forgetpassworld, "field 'tvForgetpassworld'", TextView.class);
    target.rl4 = Utils.findRequiredViewAsType(source, R.id.rl4, "field 'rl4'", RelativeLayout.class);
    target.imgWeixin = Utils.findRequiredViewAsType(source, R.id.img_weixin, "field 'imgWeixin'", ImageButton.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before nulling the fields is what makes any repeated call hit the
    // check above.
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.view = null;
    target.imgYonghu = null;
    target.line = null;
    target.etAccount = null;
    target.rl = null;
    target.imgMima = null;
    target.line1 = null;
    target.etPassword = null;
    target.rl2 = null;
    target.btnLogin = null;
    target.tvRegister = null;
    target.tvForgetpassworld = null;
    target.rl4 = null;
    target.imgWeixin = null;
    target.etCode = null;
    target.image = null;
  }
}
