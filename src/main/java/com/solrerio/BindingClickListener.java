package com.solrerio;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click listener of the generated view bindings: ButterKnife's, which lets one click through
 * per frame. Subclasses implement doClick.
 */
public abstract class BindingClickListener extends DebouncingOnClickListener {
}
