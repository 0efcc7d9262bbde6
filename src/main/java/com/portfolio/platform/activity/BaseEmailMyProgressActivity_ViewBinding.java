/*
 * Hooks the consent step's skip tap to skipEmailProgress and removes the hook on unbind; no field
 * of the activity is bound.
 */
package com.portfolio.platform.activity;

import android.view.View;

import com.dkny.connected.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the consent step's skip button.
 */
public class BaseEmailMyProgressActivity_ViewBinding<T extends BaseEmailMyProgressActivity> implements Unbinder {
    protected T target;
    private View skip;

    public BaseEmailMyProgressActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // The text "method 'skipEmailProgress'" only names this binding in the exception thrown
        // when tv_skip is missing from the layout.
        skip = Utils.findRequiredView(source, R.id.tv_skip, "method 'skipEmailProgress'");
        skip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.skipEmailProgress();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        // Clearing the listener drops the view's reference to the activity held through the
        // anonymous listener.
        skip.setOnClickListener(null);
        skip = null;
    }
}
