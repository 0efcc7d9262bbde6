package com.solrerio;

/**
 * The view look-ups of the generated view bindings (findView, findViewAsType, castView).
 */
public class ViewBindingUtils extends ViewLookup {
}
