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

    public enum Gender {
        MALE, FEMALE, OTHER, RATHER_NOT_SAY
    }

    public enum Unit {
        METRIC, IMPERIAL
    }

    /** How the account signs in: e-mail and password, or a social account (SSO). */
    public enum AuthType {
        EMAIL, FACEBOOK, GOOGLE, WECHAT, WEIBO;

        public boolean isSSO() {
            return this != EMAIL;
        }
    }

    private String userId;
    private String email;
    private String firstName;
    private String lastName;
    /** yyyy-MM-dd */
    private String birthday;
    private Gender gender;
    private int heightInCentimeters;
    private int weightInGrams;
    private Unit unit;
    private AuthType authType;
    private String profilePicture;
    private boolean emailProgress;
    private boolean registrationComplete;

    public static MFUser getCurrentUser(Context context) {
        String json = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_CURRENT_USER, null);
        return json == null ? null : new Gson().fromJson(json, MFUser.class);
    }

    /** Keeps this user as the signed-in one, or signs out with null. */
    static void setCurrentUser(Context context, MFUser user) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(KEY_CURRENT_USER, user == null ? null : new Gson().toJson(user)).commit();
    }

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public int getHeightInCentimeters() {
        return heightInCentimeters;
    }

    public void setHeightInCentimeters(int heightInCentimeters) {
        this.heightInCentimeters = heightInCentimeters;
    }

    public int getWeightInGrams() {
        return weightInGrams;
    }

    public void setWeightInGrams(int weightInGrams) {
        this.weightInGrams = weightInGrams;
    }

    public Unit getUnit() {
        return unit;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    public AuthType getAuthType() {
        return authType;
    }

    /** The URL of the profile picture, or null. */
    public String getProfilePicture() {
        return profilePicture;
    }

    public boolean isEmailProgress() {
        return emailProgress;
    }

    public void setIsEmailProgress(boolean emailProgress) {
        this.emailProgress = emailProgress;
    }

    public boolean isRegistrationComplete() {
        return registrationComplete;
    }

    public void setRegistrationComplete(boolean registrationComplete) {
        this.registrationComplete = registrationComplete;
    }

    /** Whether every onboarding step has its answer: gender, units, height, weight and the consent step. */
    public boolean isAllOnboardingComplete() {
        return gender != null && unit != null && heightInCentimeters > 0 && weightInGrams > 0 && registrationComplete;
    }
}
