package com.solrerio;

import com.misfit.frameworks.profile.MFUser;

/**
 * Drives the profile settings screen: shows the current user and sends each change to the cloud API.
 */
public interface ProfileSettingPresenter {
    void start();

    void setFirstName(String firstName);

    void setLastName(String lastName);

    void changeProfilePicture();

    void setGender(MFUser.Gender gender);

    void changeHeight();

    /** Metric: (centimeters, 0); imperial: (feet, inches). */
    void setHeight(int first, int second);

    void deleteAccount();

    MFUser getUser();

    /** The user's weight in their units, as the screen shows it. */
    String formatWeight(MFUser user);
}
