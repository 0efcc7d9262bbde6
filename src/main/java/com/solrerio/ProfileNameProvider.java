package com.solrerio;

import com.misfit.frameworks.profile.MFProfile;
import com.misfit.frameworks.profile.MFUser;

/**
 * The signed-in user's name as the app shows it: first and last name.
 */
public final class ProfileNameProvider {

    private ProfileNameProvider() {
    }

    public static String getDisplayName() {
        MFUser user = MFProfile.getInstance().getCurrentUser();
        String first = user.getFirstName() == null ? "" : user.getFirstName();
        String last = user.getLastName() == null ? "" : user.getLastName();
        return (first + " " + last).trim();
    }
}
