/*
 * Stand-in for the maker's profile SDK (com.misfit.frameworks.profile), which cannot be had: the
 * rules an account's e-mail and password must meet.
 */
package com.misfit.frameworks.profile;

import android.util.Patterns;

public final class MFUserValidation {
    /** The shortest password the cloud API takes. */
    public static final int MIN_PASSWORD_LENGTH = 7;

    private MFUserValidation() {
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** At least MIN_PASSWORD_LENGTH characters, with a letter and a digit. */
    public static boolean isPasswordValid(String password) {
        return password != null && password.length() >= MIN_PASSWORD_LENGTH
                && password.matches(".*\\p{L}.*") && password.matches(".*\\d.*");
    }
}
