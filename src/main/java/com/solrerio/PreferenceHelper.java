/*
 * Reads and writes one flag, whether the what's-new content was shown, in private shared
 * preferences named "app".
 */
package com.solrerio;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, kept in the "app" preferences.
 */
public final class PreferenceHelper {
    public static final String PREFERENCES = "app";
    public static final String KEY_WHATS_NEW_SHOWN = "whatsNewShown";

    private PreferenceHelper() {
    }

    public static boolean isWhatsNewShown(Context context) {
        // Returns false until the flag has been written.
        return preferences(context).getBoolean(KEY_WHATS_NEW_SHOWN, false);
    }

    public static void setWhatsNewShown(Context context, boolean shown) {
        // apply writes to disk in the background, and the next read sees the new value at once.
        preferences(context).edit().putBoolean(KEY_WHATS_NEW_SHOWN, shown).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
