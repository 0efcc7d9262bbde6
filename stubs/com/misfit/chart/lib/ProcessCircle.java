/*
 * Stand-in for the maker's chart library (com.misfit.chart.lib), which cannot be had: a ring that
 * shows a day's progress towards its goal. The ring is drawn in the normal colour, the part done
 * over it in the done colour, or all of it in the celebrate colour once the goal is reached.
 */
package com.misfit.chart.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProcessCircle extends View {
    public float percent;
    public int normalColor;
    public int doneColor;
    public int celebrateColor;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ProcessCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** The part of the goal done: 0 to 1. */
    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    public void setNormalColor(int color) {
        normalColor = color;
        invalidate();
    }

    public void setDoneColor(int color) {
        doneColor = color;
        invalidate();
    }

    public void setCelebrateColor(int color) {
        celebrateColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(normalColor);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(percent >= 1 ? celebrateColor : doneColor);
        canvas.drawArc(bounds, -90, 360 * Math.min(percent, 1), false, paint);
    }
}
