package com.solrerio;

import android.content.Context;

/**
 * The first value of the Urls patterns.
 */
public final class UrlHelper {

    /** The user's language code, e.g. "en". */
    public static String getUrlParameter(Context context) {
        return LocaleHelper.getLanguageCode(context);
    }
}
