package com.portfolio.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The large number picker of the onboarding screens: the platform picker (range, value, formatter).
 */
public class NumberPickerLarge extends NumberPicker {

    public NumberPickerLarge(Context context) {
        super(context);
    }

    public NumberPickerLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
