/*
 * Inflates dialog_commom in the constructor and keeps the four text views, so the chainable
 * setters work before or after show(). The four-argument constructor always shows cancel. The
 * other one can remove the cancel view and R.id.v_dialog_button_line together. Every press goes
 * through onClick.
 */
package com.velmevia.youmi.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velmevia.youmi.R;

/**
 * Message dialog with a confirm and an optional cancel button. Both buttons only report to the
 * listener; the listener dismisses the dialog.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    /**
     * confirm is true only for the submit view; cancel reports false.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private final OnCloseListener listener;
    private final TextView titleTxt;
    private final TextView contentTxt;
    private final TextView cancelTxt;
    private final TextView submitTxt;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        this(context, true, themeResId, content, listener);
    }

    /**
     * @param showCancel false leaves the confirm button alone
     */
    public CommomDialog(Context context, boolean showCancel, int themeResId, String content,
                        OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
        setContentView(R.layout.dialog_commom);
        titleTxt = findViewById(R.id.tv_dialog_title);
        contentTxt = findViewById(R.id.tv_dialog_content);
        cancelTxt = findViewById(R.id.tv_dialog_cancel);
        submitTxt = findViewById(R.id.tv_dialog_submit);
        contentTxt.setText(content);
        cancelTxt.setOnClickListener(this);
        submitTxt.setOnClickListener(this);
        // GONE views take no space, so the confirm view lays out alone.
        if (!showCancel) {
            cancelTxt.setVisibility(View.GONE);
            findViewById(R.id.v_dialog_button_line).setVisibility(View.GONE);
        }
    }

    public CommomDialog setTitle(String title) {
        titleTxt.setText(title);
        // A null or empty title removes the title row instead of leaving blank space. A later
        // non-empty title shows it again.
        titleTxt.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Only the label changes. onClick still tells the buttons apart by view identity, not by their
     * text.
     */
    public CommomDialog setPositiveButton(String name) {
        submitTxt.setText(name);
        return this;
    }

    public CommomDialog setNegativeButton(String name) {
        cancelTxt.setText(name);
        return this;
    }

    /** Size in sp. */
    public CommomDialog setContentTextSize(float size) {
        contentTxt.setTextSize(size);
        return this;
    }

    /** One of the View.TEXT_ALIGNMENT_* values. */
    public CommomDialog setContentTextAlign(int align) {
        contentTxt.setTextAlignment(align);
        return this;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Any view but submitTxt reports false. Nothing is dismissed here.
            listener.onClick(this, v == submitTxt);
        }
    }
}
