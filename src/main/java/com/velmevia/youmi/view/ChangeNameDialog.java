/*
 * Inflates the layout and wires both buttons in the constructor, so setTitle works before show().
 * Every press goes through onClick to the OnCloseListener, the only place the outcome is acted on.
 */
package com.velmevia.youmi.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velmevia.youmi.R;

/**
 * Dialog with one text field (R.id.content) whose hint is the given text. The buttons only report
 * to the listener, which reads the field and dismisses the dialog.
 */
public class ChangeNameDialog extends Dialog implements View.OnClickListener {

    /**
     * confirm is true only for the submit view. The dialog stays open until the callee closes it.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private final OnCloseListener listener;
    private final TextView titleTxt;
    private final TextView submitTxt;

    public ChangeNameDialog(Context context, int themeResId, String hint, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
        setContentView(R.layout.dialog_change_name);
        titleTxt = findViewById(R.id.tv_dialog_title);
        submitTxt = findViewById(R.id.tv_dialog_submit);
        // Not kept in a field, so a listener reaches it through dialog.findViewById(R.id.content).
        EditText contentEdit = findViewById(R.id.content);
        contentEdit.setHint(hint);
        submitTxt.setOnClickListener(this);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
    }

    public ChangeNameDialog setTitle(String title) {
        titleTxt.setText(title);
        return this;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Compares view identity with submitTxt, so cancel, or any other view wired here,
            // reports false.
            listener.onClick(this, v == submitTxt);
        }
    }
}
