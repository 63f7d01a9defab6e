/*
 * Every text change rebuilds the compound drawables. The start, top and bottom ones are kept, and
 * the clear drawable goes at the end only while length() > 0. A tap on the button is handled
 * before normal touch handling, and the super call always runs afterwards.
 */
package com.velmevia.youmi.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear button at its end while it holds text. A tap on the button empties the
 * field and then calls the clear-button listener.
 */
public class ClearEditText extends AppCompatEditText {
    /**
     * Held here because updateClearButton removes it from the compound drawables while the field
     * is empty.
     */
    private Drawable clearDrawable;
    private OnClickListener clearButtonListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A right drawable from the layout is the button; otherwise the platform's clear icon.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the platform
            // icon is made a square one line height wide.
            clearDrawable.setBounds(0, 0, getLineHeight(), getLineHeight());
        }
        updateClearButton();
    }

    public void setClearButtonOnClickListener(OnClickListener listener) {
        clearButtonListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from the super constructor, before clearDrawable is set.
        if (clearDrawable != null) {
            updateClearButton();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The end drawable exists only while there is text, so an empty field ignores taps there.
        // Any ACTION_UP inside the total right padding counts. Example: width 300 and total right
        // padding 48 mean x >= 252.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            // This triggers onTextChanged, which removes the button before the listener runs.
            setText("");
            if (clearButtonListener != null) {
                clearButtonListener.onClick(this);
            }
        }
        return super.onTouchEvent(event);
    }

    private void updateClearButton() {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clearDrawable : null,
                drawables[3]);
    }
}
