package com.solrerio;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click listener of the generated view bindings: ButterKnife's, which lets one click through
 * per frame, handing each click to onSingleClick.
 */
public abstract class SingleClickListener extends DebouncingOnClickListener {

    public abstract void onSingleClick(View v);

    @Override
    public void doClick(View v) {
        onSingleClick(v);
    }
}
