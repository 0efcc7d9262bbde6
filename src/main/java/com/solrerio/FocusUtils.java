package com.solrerio;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Moves the focus to a view and opens the keyboard for it.
 */
public final class FocusUtils {

    private FocusUtils() {
    }

    /** Does nothing when the screen is gone (view or activity null). */
    public static void requestFocus(View view, Activity activity) {
        if (view != null && activity != null && view.requestFocus()) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
