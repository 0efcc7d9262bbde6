/*
 * Stand-in for the maker's profile SDK (com.misfit.frameworks.profile), which cannot be had: the
 * signed-in user, kept as JSON under "currentUser" in the "MFProfile" preferences.
 */
package com.misfit.frameworks.profile;

import android.content.Context;

import com.google.gson.Gson;

public class MFUser {
    public static final String PREFERENCES = "MFProfile";
    public static final String KEY_CURRENT_USER = "currentUser";

    private String userId;

    public static MFUser getCurrentUser(Context context) {
        String json = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_CURRENT_USER, null);
        return json == null ? null : new Gson().fromJson(json, MFUser.class);
    }

    public String getUserId() {
        return userId;
    }
}
