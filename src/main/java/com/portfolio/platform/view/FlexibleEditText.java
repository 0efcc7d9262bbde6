/*
 * An AppCompat edit text with the three standard view constructors, each passed straight to the
 * superclass, so it can be built in code or inflated from layouts with or without a default style
 * attribute.
 */
package com.portfolio.platform.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * A text field of the app's screens.
 */
public class FlexibleEditText extends AppCompatEditText {

    public FlexibleEditText(Context context) {
        super(context);
    }

    public FlexibleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexibleEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
