package com.solrerio;

import android.content.Context;
import android.widget.TextView;

/**
 * The app's texts in the user's language, read from its string resources.
 */
public class LanguageHelper {

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static void setText(TextView view, int resId) {
        view.setText(getString(view.getContext(), resId));
    }
}
