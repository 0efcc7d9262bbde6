package com.portfolio.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dkny.connected.R;

/**
 * Picks a length of time: a count (1 to 30) beside a unit, the units being the entries of
 * R.array.choose_time_units (days, weeks, months), told by index.
 */
public class ChooseTimePicker extends LinearLayout {
    public final NumberPicker countPicker;
    public final NumberPicker unitPicker;
    public OnTimeChangedListener listener;

    public ChooseTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        countPicker = new NumberPicker(context);
        countPicker.setMinValue(1);
        countPicker.setMaxValue(30);
        String[] units = getResources().getStringArray(R.array.choose_time_units);
        unitPicker = new NumberPicker(context);
        unitPicker.setMinValue(0);
        unitPicker.setMaxValue(units.length - 1);
        unitPicker.setDisplayedValues(units);
        NumberPicker.OnValueChangeListener changed = (picker, oldValue, newValue) -> notifyChanged();
        countPicker.setOnValueChangedListener(changed);
        unitPicker.setOnValueChangedListener(changed);
        addView(countPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(unitPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public int getCount() {
        return countPicker.getValue();
    }

    public int getUnit() {
        return unitPicker.getValue();
    }

    /** Shows count and unit as picked, and tells the listener. */
    public void setTime(int count, int unit) {
        countPicker.setValue(count);
        unitPicker.setValue(unit);
        notifyChanged();
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.listener = listener;
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onTimeChanged(getCount(), getUnit());
        }
    }

    /**
     * Hears each change of the picked time.
     */
    public interface OnTimeChangedListener {
        void onTimeChanged(int count, int unit);
    }
}
