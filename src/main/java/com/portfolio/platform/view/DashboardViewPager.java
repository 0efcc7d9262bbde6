/*
 * Turns swiping between pages on or off through pagingEnabled, by refusing touch events while it
 * is false.
 */
package com.portfolio.platform.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The dashboard's pages. With paging off, swiping does not move between them.
 */
public class DashboardViewPager extends ViewPager {
    public boolean pagingEnabled = true;

    public DashboardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While paging is off no touch is intercepted, so child views still get their own touches.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while off leaves the event unconsumed.
        return pagingEnabled && super.onTouchEvent(event);
    }
}
