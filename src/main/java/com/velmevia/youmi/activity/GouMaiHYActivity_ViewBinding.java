/*
 * Finds each view the activity marks with @BindView and stores it in the matching public field of
 * the activity, then clears them all on unbind. The one-argument constructor searches the
 * activity's decor view, and the two-argument form accepts any root view. unbind works once: it
 * nulls target first, so a second call throws IllegalStateException.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;

public class GouMaiHYActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind, which sets it to null as the marker that bindings are
     * gone.
     */
    public GouMaiHYActivity target;

    @UiThread
    public GouMaiHYActivity_ViewBinding(GouMaiHYActivity target) {
        // Using the decor view means the activity's content must already be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GouMaiHYActivity_ViewBinding(GouMaiHYActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class, and the quoted field name appears in that message. Because the lookups run in
        // order, a failure leaves the fields after it unassigned.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvYueka = Utils.findRequiredViewAsType(source, R.id.tv_yueka, "field 'tvYueka'", TextView.class);
        target.tvKtYueka = Utils.findRequiredViewAsType(source, R.id.tv_kt_yueka, "field 'tvKtYueka'", TextView.class);
        target.tvNianka = Utils.findRequiredViewAsType(source, R.id.tv_nianka, "field 'tvNianka'", TextView.class);
        target.tvKtNianka = Utils.findRequiredViewAsType(source, R.id.tv_kt_nianka, "field 'tvKtNianka'", TextView.class);
        target.tvPtFbs = Utils.findRequiredViewAsType(source, R.id.tv_pt_fbs, "field 'tvPtFbs'", TextView.class);
        target.tvHyFbs = Utils.findRequiredViewAsType(source, R.id.tv_hy_fbs, "field 'tvHyFbs'", TextView.class);
        target.tvPtFwf = Utils.findRequiredViewAsType(source, R.id.tv_pt_fwf, "field 'tvPtFwf'", TextView.class);
        target.tvHyFwf = Utils.findRequiredViewAsType(source, R.id.tv_hy_fwf, "field 'tvHyFwf'", TextView.class);
        target.tvPtZdfwf = Utils.findRequiredViewAsType(source, R.id.tv_pt_zdfwf, "field 'tvPtZdfwf'", TextView.class);
        target.tvHyZdfwf = Utils.findRequiredViewAsType(source, R.id.tv_hy_zdfwf, "field 'tvHyZdfwf'", TextView.class);
        target.tvPtSx = Utils.findRequiredViewAsType(source, R.id.tv_pt_sx, "field 'tvPtSx'", TextView.class);
        target.tvHySx = Utils.findRequiredViewAsType(source, R.id.tv_hy_sx, "field 'tvHySx'", TextView.class);
        target.tvPtTx = Utils.findRequiredViewAsType(source, R.id.tv_pt_tx, "field 'tvPtTx'", TextView.class);
        target.tvHyTx = Utils.findRequiredViewAsType(source, R.id.tv_hy_tx, "field 'tvHyTx'", TextView.class);
        target.tvPtSxf = Utils.findRequiredViewAsType(source, R.id.tv_pt_sxf, "field 'tvPtSxf'", TextView.class);
        target.tvHySxf = Utils.findRequiredViewAsType(source, R.id.tv_hy_sxf, "field 'tvHySxf'", TextView.class);
        target.tvPtZd = Utils.findRequiredViewAsType(source, R.id.tv_pt_zd, "field 'tvPtZd'", TextView.class);
        target.tvHyZd = Utils.findRequiredViewAsType(source, R.id.tv_hy_zd, "field 'tvHyZd'", TextView.class);
        target.tvPtTj = Utils.findRequiredViewAsType(source, R.id.tv_pt_tj, "field 'tvPtTj'", TextView.class);
        target.tvHyTj = Utils.findRequiredViewAsType(source, R.id.tv_hy_tj, "field 'tvHyTj'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GouMaiHYActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that a repeated call trips the check above.
        this.target = null;

        // After these assignments the activity holds no view references. Any later code that
        // touches these fields, such as a late network callback, sees null.
        target.rlBack = null;
        target.tvTitle = null;
        target.tvYueka = null;
        target.tvKtYueka = null;
        target.tvNianka = null;
        target.tvKtNianka = null;
        target.tvPtFbs = null;
        target.tvHyFbs = null;
        target.tvPtFwf = null;
        target.tvHyFwf = null;
        target.tvPtZdfwf = null;
        target.tvHyZdfwf = null;
        target.tvPtSx = null;
        target.tvHySx = null;
        target.tvPtTx = null;
        target.tvHyTx = null;
        target.tvPtSxf = null;
        target.tvHySxf = null;
        target.tvPtZd = null;
        target.tvHyZd = null;
        target.tvPtTj = null;
        target.tvHyTj = null;
    }
}
