package com.portfolio.platform.activity.setting.profile.domain.model;

import android.widget.NumberPicker;

/**
 * Labels the values of an imperial height picker: FEET (0) gives 5', INCHES (1) gives 7".
 */
public class HeightFormatter implements NumberPicker.Formatter {
    public static final int FEET = 0;
    public static final int INCHES = 1;

    private final int which;

    public HeightFormatter(int which) {
        this.which = which;
    }

    @Override
    public String format(int value) {
        return value + (which == FEET ? "'" : "\"");
    }
}
