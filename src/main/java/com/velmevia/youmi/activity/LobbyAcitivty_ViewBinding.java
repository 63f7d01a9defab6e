/*
 * Binds LobbyAcitivty's back button, title bar and content container into its public fields, and
 * clears them in unbind. The single-argument constructor looks the views up under the window's
 * decor view. Each lookup throws if the id is missing or the view has another type.
 */
package com.velmevia.youmi.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmevia.youmi.R;

public class LobbyAcitivty_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks cleared bindings.
     */
    public LobbyAcitivty activity;

    @UiThread
    public LobbyAcitivty_ViewBinding(LobbyAcitivty acitivty) {
        // Uses the decor view as the search root, so the content view must be set before binding.
        this(acitivty, acitivty.getWindow().getDecorView());
    }

    @UiThread
    public LobbyAcitivty_ViewBinding(LobbyAcitivty activity, View source) {
        this.activity = activity;
        activity.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", FrameLayout.class);
        activity.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        activity.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LobbyAcitivty target = this.activity;
        // Prevents a double unbind; the reference is nulled first, then the three fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.rlBack = null;
        target.rlTitle = null;
        target.flContent = null;
    }
}
