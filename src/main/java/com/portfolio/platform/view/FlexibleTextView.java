/*
 * An AppCompat text view with the three standard view constructors, each passed straight to the
 * superclass, so it can be built in code or inflated from layouts with or without a default style
 * attribute.
 */
package com.portfolio.platform.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view of the app's screens.
 */
public class FlexibleTextView extends AppCompatTextView {

    public FlexibleTextView(Context context) {
        super(context);
    }

    public FlexibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexibleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
