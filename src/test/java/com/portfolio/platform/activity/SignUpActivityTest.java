package com.portfolio.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.misfit.frameworks.profile.MFProfile;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest extends OnboardingTestSupport {

    private SignUpActivity open() {
        SignUpActivity.start(launcher);
        return next(launcher, SignUpActivity.class);
    }

    private static void pickBirthday(SignUpActivity activity, LocalDate date) {
        click(activity.etBirthDay);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static SignUpActivity fill(SignUpActivity activity, String email) {
        activity.etFisrtName.setText("Ann");
        activity.etLastName.setText("Lee");
        activity.etEmail.setText(email);
        activity.etPassword.setText("secret1");
        pickBirthday(activity, new LocalDate(2000, 2, 29));
        return activity;
    }

    private static void assertError(TextView error, String text) {
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(text, error.getText().toString());
    }

    @Test
    public void aValidFormCreatesTheAccountAndOpensTheConsentStep() {
        SignUpActivity activity = open();
        assertEquals("FIRST NAME", activity.etFisrtName.getHint().toString());
        assertEquals(View.GONE, activity.tvFirstNameHint.getVisibility());
        assertTrue(activity.genderMale.isSelected());
        activity.etFisrtName.setText("Ann");
        assertEquals(View.VISIBLE, activity.tvFirstNameHint.getVisibility());
        assertFalse(activity.createAccount.isEnabled());
        fill(activity, "Ann@Example.com");
        assertTrue(activity.createAccount.isEnabled());
        click(activity.genderFemale);
        assertTrue(activity.genderFemale.isSelected());
        assertFalse(activity.genderMale.isSelected());

        click(activity.createAccount);
        waitFor(activity::isFinishing);
        JsonObject user = serverUser();
        assertEquals("ann@example.com", user.get("email").getAsString());
        assertEquals("2000-02-29", user.get("birthday").getAsString());
        assertEquals("FEMALE", user.get("gender").getAsString());
        assertEquals("secret1", server.passwords.get(user.get("userId").getAsString()));
        assertEquals("Lee", MFProfile.getInstance().getCurrentUser().getLastName());
        next(activity, EmailMyProgressActivity.class);
    }

    @Test
    public void eachFieldShowsItsErrorAndCreateAccountWaitsForAllOfThem() {
        SignUpActivity activity = fill(open(), "ann@example.com");
        activity.etFisrtName.setText("  ");
        assertEquals(View.VISIBLE, activity.tvFirstnameError.getVisibility());
        assertFalse(activity.createAccount.isEnabled());
        activity.etFisrtName.setText("Ann");
        assertEquals(View.GONE, activity.tvFirstnameError.getVisibility());
        assertTrue(activity.createAccount.isEnabled());
        activity.etLastName.setText("");
        assertEquals(View.VISIBLE, activity.tvLastnameError.getVisibility());
        activity.etEmail.setText("ann@example");
        assertError(activity.tvEmailError, "Enter a valid e-mail address");
        activity.etPassword.setText("secret");
        assertError(activity.tvPasswordError, "Use at least 7 characters, with a letter and a number");
        activity.etPassword.setText("1234567");
        assertEquals(View.VISIBLE, activity.tvPasswordError.getVisibility());

        pickBirthday(activity, LocalDate.now().minusYears(16).plusDays(1));
        assertError(activity.tvBirthDayError, "You must be at least 16 years old to sign up");
        pickBirthday(activity, LocalDate.now().minusYears(16));
        assertEquals(View.GONE, activity.tvBirthDayError.getVisibility());
        assertFalse(activity.createAccount.isEnabled());
    }

    @Test
    public void anEmailAlreadyTakenShowsTheEmailError() {
        signUp("{}");
        SignUpActivity activity = fill(open(), "ann@example.com");
        click(activity.createAccount);
        waitFor(() -> activity.tvEmailError.getVisibility() == View.VISIBLE);
        assertEquals("This e-mail already has an account", activity.tvEmailError.getText().toString());
        assertFalse(activity.isFinishing());
    }
}
