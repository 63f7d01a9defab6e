/*
 * Both constructors forward to the library footer unchanged, so layouts can name this class and
 * keep the library's behaviour.
 */
package com.velmevia.youmi.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The classic load-more footer of SmartRefreshLayout under the project's name.
 */
public class ClassicsFooter extends com.scwang.smart.refresh.footer.ClassicsFooter {

    public ClassicsFooter(Context context) {
        super(context);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
