/*
 * Both constructors forward to the library header unchanged, so layouts can name this class and
 * keep its behaviour.
 */
package com.velmevia.youmi.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The classic refresh header of SmartRefreshLayout under the project's name.
 */
public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
