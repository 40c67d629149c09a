/*
 * A plain TextView subclass with the three standard constructors, so layouts can inflate it by
 * class name with or without attributes and a default style. It adds no behaviour of its own.
 */
package com.tordanix.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view the story rows and notifications use.
 */
public class RobotoTextView extends TextView {

    public RobotoTextView(Context context) {
        super(context);
    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RobotoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
