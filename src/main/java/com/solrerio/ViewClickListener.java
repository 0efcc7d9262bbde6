package com.solrerio;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click listener of the generated view bindings: ButterKnife's, which lets one click through
 * per frame, handing each click to onViewClicked.
 */
public abstract class ViewClickListener extends DebouncingOnClickListener {

    public abstract void onViewClicked(View v);

    @Override
    public void doClick(View v) {
        onViewClicked(v);
    }
}
