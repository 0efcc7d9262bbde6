/*
 * Gates the create account button on each field's check and signs up through MFProfile.
 * ButterKnife binds the views first. Then each of the five text fields gets a watcher that stores
 * validateField's verdict in fieldValid and rechecks the whole form, so a field counts only once
 * its text has changed. The birthday is picked in a DatePickerDialog that writes the date into its
 * field, which fires that field's watcher in turn. onCreateAccountClick builds an MFUser from the
 * fields and opens EmailMyProgressActivity on success.
 */
package com.portfolio.platform.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dkny.connected.R;
import com.misfit.frameworks.network.responses.MFResponse;
import com.misfit.frameworks.profile.MFProfile;
import com.misfit.frameworks.profile.MFUser;
import com.solrerio.BaseActivity;
import com.solrerio.LanguageHelper;

import org.joda.time.LocalDate;
import org.joda.time.Years;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The sign-up form: names, e-mail, password, birthday (picked from a calendar) and gender. Each
 * field is checked when it changes; create account is enabled once every field has passed, and
 * creates the account, then goes on to the consent step.
 */
public abstract class BaseSignUpActivity extends BaseActivity {
    public EditText etFisrtName;
    public EditText etLastName;
    public EditText etEmail;
    public EditText etPassword;
    public EditText etBirthDay;
    public String firstName;
    public String lastName;
    public String email;
    public String password;
    public LocalDate birthday;
    public TextView tvFirstnameError;
    public TextView tvLastnameError;
    public TextView tvEmailError;
    public TextView tvBirthDayError;
    public TextView tvPasswordError;
    public View genderFemale;
    public View genderMale;
    public View genderOther;
    public MFUser.Gender gender;
    public ScrollView scrollView;
    public View createAccount;

    /**
     * Keyed by field; a field with no key has not been edited yet, and validateForm treats that as
     * not passed.
     */
    private final Map<TextView, Boolean> fieldValid = new HashMap<>();
    /**
     * Returned by ButterKnife.bind and released in onDestroy, which detaches the binding's click
     * listeners and clears its view fields.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Must run before the loop below, which uses the bound EditTexts.
        unbinder = ButterKnife.bind(this);
        // The field itself is captured by its watcher, which ties each verdict to that field's own
        // key in fieldValid.
        for (final TextView field : new TextView[]{etFisrtName, etLastName, etEmail, etPassword, etBirthDay}) {
            field.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    fieldValid.put(field, validateField(field));
                    validateForm();
                }
            });
        }
        selectDefaultGender();
        // Starts disabled because no field has a verdict yet.
        setCreateAccountEnabled(false);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    public abstract void onGenderClick(View v);

    public abstract void selectDefaultGender();

    /** Checks the field's text, shows or hides its error, and says whether it passed. */
    public abstract boolean validateField(TextView textView);

    public abstract void setCreateAccountEnabled(Boolean enabled);

    /** Create account is enabled only when all five fields have been filled in and passed. */
    public void validateForm() {
        // Example: with four fields passed and the password never typed, the size is 4 and the
        // button stays off. Editing the e-mail into an invalid one later puts false and turns it
        // off again.
        setCreateAccountEnabled(fieldValid.size() == 5 && !fieldValid.containsValue(false));
    }

    public int getAge(LocalDate birthday) {
        return Years.yearsBetween(birthday, LocalDate.now()).getYears();
    }

    public void onBirthdayClick() {
        // With no birthday chosen yet, the calendar opens twenty years before today.
        LocalDate shown = birthday != null ? birthday : LocalDate.now().minusYears(20);
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePickerDialog months run 0 to 11 while Joda months run 1 to 12, hence the
                // plus one here and the minus one below. Picking March gives month 2, stored as 3.
                birthday = new LocalDate(year, month + 1, dayOfMonth);
                // Setting the text fires the birthday field's watcher, so a picked date is checked
                // like typed input.
                etBirthDay.setText(birthday.toString());
            }
        }, shown.getYear(), shown.getMonthOfYear() - 1, shown.getDayOfMonth()).show();
    }

    public void onCreateAccountClick() {
        MFUser user = new MFUser();
        user.setFirstName(firstName);
        user.setLastName(lastName);
        user.setEmail(email);
        // Sent as the date's ISO text, e.g. 1990-03-15.
        user.setBirthday(birthday.toString());
        user.setGender(gender);
        MFProfile.getInstance().signUp(user, password, new MFProfile.Callback() {
            @Override
            public void onSuccess() {
                startActivity(new Intent(BaseSignUpActivity.this, EmailMyProgressActivity.class));
                finish();
            }

            @Override
            public void onFail(MFResponse response, int errorCode) {
                // A 409 conflict is shown as the e-mail being taken, under the e-mail field; every
                // other failure gets a general toast.
                if (errorCode == 409) {
                    tvEmailError.setVisibility(View.VISIBLE);
                    LanguageHelper.setText(tvEmailError, R.string.error_email_taken);
                } else {
                    Toast.makeText(BaseSignUpActivity.this, R.string.error_sign_up, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
