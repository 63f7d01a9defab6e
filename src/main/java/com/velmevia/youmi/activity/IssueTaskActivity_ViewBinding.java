/*
 * Binds the views of IssueTaskActivity's layout into that activity's public fields, and clears
 * them again in unbind. One constructor takes the activity and searches its window's decor view.
 * The other takes any root view, so the same lookups can run against a view the caller supplies.
 * Every lookup is required: a missing id or a view of the wrong class makes the constructor throw,
 * with the quoted field description in the message. unbind may run only once, and it nulls every
 * field the constructor set.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;

public class IssueTaskActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value means the bindings were already cleared.
     */
    public IssueTaskActivity activity;

    @UiThread
    public IssueTaskActivity_ViewBinding(IssueTaskActivity activity) {
        // Delegates to the two-argument constructor with the window's decor view as the root, so
        // the activity's content view must already be in place or the required lookups fail.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public IssueTaskActivity_ViewBinding(IssueTaskActivity activity, View source) {
        this.activity = activity;
        // Each lookup searches the subtree under source by id and casts the view to the given
        // class. The quoted string only labels the field in the exception thrown when the view is
        // absent or has another type.
        activity.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
        activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'tvTitle'", TextView.class);
        activity.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        // Only this field is bound as a plain View, so its type is not checked.
        activity.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        activity.tvClassidShuoming = Utils.findRequiredViewAsType(source, R.id.tv_classid_shuoming, "field 'tvClassidShuoming'", TextView.class);
        activity.rvClassid = Utils.findRequiredViewAsType(source, R.id.rv_classid, "field 'rvClassid'", RecyclerView.class);
        activity.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
        activity.cbAndroid = Utils.findRequiredViewAsType(source, R.id.cb_android, "field 'cbAndroid'", CheckBox.class);
        activity.cbIos = Utils.findRequiredViewAsType(source, R.id.cb_ios, "field 'cbIos'", CheckBox.class);
        activity.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        activity.etNameDetail = Utils.findRequiredViewAsType(source, R.id.et_name_detail, "field 'etNameDetail'", EditText.class);
        activity.etShuoming = Utils.findRequiredViewAsType(source, R.id.et_shuoming, "field 'etShuoming'", EditText.class);
        // Both time fields are bound as TextView, not EditText, so any TextView subclass under
        // these ids satisfies the lookup.
        activity.etJiedanTime = Utils.findRequiredViewAsType(source, R.id.et_jiedan_time, "field 'etJiedanTime'", TextView.class);
        activity.etShenheTime = Utils.findRequiredViewAsType(source, R.id.et_shenhe_time, "field 'etShenheTime'", TextView.class);
        // cbTimes is a RadioGroup, and cbDay, cbOnly and cbMulti are RadioButtons; despite the cb
        // prefix none of these four is a CheckBox.
        activity.cbTimes = Utils.findRequiredViewAsType(source, R.id.cb_times, "field 'cbTimes'", RadioGroup.class);
        activity.cbDay = Utils.findRequiredViewAsType(source, R.id.cb_day, "field 'cbDay'", RadioButton.class);
        activity.cbOnly = Utils.findRequiredViewAsType(source, R.id.cb_only, "field 'cbOnly'", RadioButton.class);
        activity.cbMulti = Utils.findRequiredViewAsType(source, R.id.cb_multi, "field 'cbMulti'", RadioButton.class);
        activity.et_repeat_layout = Utils.findRequiredViewAsType(source, R.id.et_repeat_layout, "field 'et_repeat_layout'", LinearLayout.class);
        activity.etRepeatTime = Utils.findRequiredViewAsType(source, R.id.et_repeat_time, "field 'etRepeatTime'", TextView.class);
        activity.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
        activity.etShuliang = Utils.findRequiredViewAsType(source, R.id.et_shuliang, "field 'etShuliang'", EditText.class);
        activity.tvHeji = Utils.findRequiredViewAsType(source, R.id.tv_heji, "field 'tvHeji'", TextView.class);
        activity.rvRenwu = Utils.findRequiredViewAsType(source, R.id.rv_renwu, "field 'rvRenwu'", RecyclerView.class);
        activity.llAddBuzhou = Utils.findRequiredViewAsType(source, R.id.ll_add_buzhou, "field 'llAddBuzhou'", LinearLayout.class);
        activity.cbGuize = Utils.findRequiredViewAsType(source, R.id.cb_guize, "field 'cbGuize'", CheckBox.class);
        activity.tvFabuGuize = Utils.findRequiredViewAsType(source, R.id.tv_fabu_guize, "field 'tvFabuGuize'", TextView.class);
        activity.llYulan = Utils.findRequiredViewAsType(source, R.id.ll_yulan, "field 'llYulan'", LinearLayout.class);
        activity.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        // tvVip is bound as a LinearLayout, so code using it cannot call TextView methods on it.
        activity.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", LinearLayout.class);
        activity.llClassidShuoming = Utils.findRequiredViewAsType(source, R.id.ll_classid_shuoming, "field 'llClassidShuoming'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IssueTaskActivity target = this.activity;
        // A second call throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so any later unbind hits the check above.
        this.activity = null;
        // Nulling every field drops the activity's references to the view tree; code that reads
        // these fields after unbind gets a NullPointerException.
        target.rlBack = null;
        target.tvTitle = null;
        target.rlTitle = null;
        target.view = null;
        target.tvClassidShuoming = null;
        target.rvClassid = null;
        target.cbAll = null;
        target.cbAndroid = null;
        target.cbIos = null;
        target.etName = null;
        target.etNameDetail = null;
        target.etShuoming = null;
        target.etJiedanTime = null;
        target.etShenheTime = null;
        target.cbTimes = null;
        target.cbDay = null;
        target.cbOnly = null;
        target.cbMulti = null;
        target.et_repeat_layout = null;
        target.etRepeatTime = null;
        target.etPrice = null;
        target.etShuliang = null;
        target.tvHeji = null;
        target.rvRenwu = null;
        target.llAddBuzhou = null;
        target.cbGuize = null;
        target.tvFabuGuize = null;
        target.llYulan = null;
        target.tvSubmit = null;
        target.tvVip = null;
        target.llClassidShuoming = null;
    }
}
