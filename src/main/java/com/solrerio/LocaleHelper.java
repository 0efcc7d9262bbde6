package com.solrerio;

import android.content.Context;

/**
 * The user's language as the web pages' addresses name it.
 */
public class LocaleHelper {

    /** The language of the app's configuration, e.g. "en". */
    public static String getLanguageCode(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
