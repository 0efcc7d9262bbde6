/*
 * Tests the sign-up form against the test server. fill opens the form, fills every field except
 * the birthday, checks that create account is still disabled, then picks a valid birthday. The
 * tests then either submit and check what the server stored, or change fields one at a time and
 * check each error label and the create button.
 */
package com.portfolio.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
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

    /**
     * The email is a parameter so one test can check that mixed case is saved in lower case.
     */
    private SignUpActivity fill(String email) {
        SignUpActivity.start(launcher);
        SignUpActivity activity = next(launcher, SignUpActivity.class);
        activity.etFisrtName.setText("Ann");
        activity.etLastName.setText("Lee");
        activity.etEmail.setText(email);
        activity.etPassword.setText("secret1");
        assertFalse(activity.createAccount.isEnabled());
        // 29 February 2000 is a leap day, so saving it as 2000-02-29 shows the month offset and
        // the date formatting both hold.
        pickBirthday(activity, new LocalDate(2000, 2, 29));
        return activity;
    }

    private static void pickBirthday(SignUpActivity activity, LocalDate date) {
        click(activity.etBirthDay);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0 and LocalDate months start at 1, so February is 2 in
        // LocalDate and 1 in the dialog.
        dialog.updateDate(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
        click(dialog.getButton(DatePickerDialog.BUTTON_POSITIVE));
    }

    private static void assertShown(TextView error, boolean shown) {
        assertEquals(shown ? View.VISIBLE : View.GONE, error.getVisibility());
    }

    @Test
    public void aValidFormCreatesTheAccountAndOpensTheConsentStep() {
        // The address is typed in mixed case and must be stored on the server as lower case.
        SignUpActivity activity = fill("Ann@Example.com");
        assertEquals("FIRST NAME", activity.etFisrtName.getHint().toString());
        assertShown(activity.tvFirstNameHint, true);
        // Male starts selected, and clicking female deselects it, so the server must record
        // FEMALE.
        assertTrue(activity.genderMale.isSelected());
        assertTrue(activity.createAccount.isEnabled());
        click(activity.genderFemale);
        assertFalse(activity.genderMale.isSelected());

        click(activity.createAccount);
        waitFor(activity::isFinishing);
        JsonObject user = serverUser();
        assertEquals("ann@example.com", user.get("email").getAsString());
        assertEquals("2000-02-29", user.get("birthday").getAsString());
        assertEquals("FEMALE", user.get("gender").getAsString());
        // The password is not in the user JSON; the server keeps it apart, keyed by userId.
        assertEquals("secret1", server.passwords.get(user.get("userId").getAsString()));
        assertEquals("Lee", MFProfile.getInstance().getCurrentUser().getLastName());
        next(activity, EmailMyProgressActivity.class);
    }

    @Test
    public void eachFieldShowsItsErrorAndCreateAccountWaitsForAllOfThem() {
        SignUpActivity activity = fill("ann@example.com");
        // A name of only spaces counts as an error while the hint stays shown. The hint only hides
        // once the field is truly empty.
        activity.etFisrtName.setText("  ");
        assertShown(activity.tvFirstnameError, true);
        assertShown(activity.tvFirstNameHint, true);
        assertFalse(activity.createAccount.isEnabled());
        activity.etFisrtName.setText("");
        assertShown(activity.tvFirstNameHint, false);
        activity.etFisrtName.setText("Ann");
        assertShown(activity.tvFirstnameError, false);
        assertTrue(activity.createAccount.isEnabled());
        activity.etLastName.setText("");
        assertShown(activity.tvLastnameError, true);
        activity.etEmail.setText("ann@example");
        assertShown(activity.tvEmailError, true);
        // "1234567" has seven characters but no letter, and "secret" has letters but no digit and
        // only six characters; both must show the password error.
        activity.etPassword.setText("1234567");
        assertEquals("Use at least 7 characters, with a letter and a number", activity.tvPasswordError.getText().toString());
        activity.etPassword.setText("secret");
        assertShown(activity.tvPasswordError, true);

        // The age limit is exact: a birthday one day short of 16 years fails, and one exactly 16
        // years ago passes.
        pickBirthday(activity, LocalDate.now().minusYears(16).plusDays(1));
        assertEquals("You must be at least 16 years old to sign up", activity.tvBirthDayError.getText().toString());
        pickBirthday(activity, LocalDate.now().minusYears(16));
        assertShown(activity.tvBirthDayError, false);
        // The birthday error is gone, but the last name, email and password errors remain, so the
        // button stays disabled.
        assertFalse(activity.createAccount.isEnabled());
    }

    @Test
    public void anEmailAlreadyTakenShowsTheEmailError() {
        // An earlier sign-up already used the fixed email from OnboardingTestSupport, so creating
        // the account must fail with the email error and keep the form open.
        signUp("{}");
        SignUpActivity activity = fill("ann@example.com");
        click(activity.createAccount);
        waitFor(() -> activity.tvEmailError.getVisibility() == View.VISIBLE);
        assertEquals("This e-mail already has an account", activity.tvEmailError.getText().toString());
        assertFalse(activity.isFinishing());
    }
}
