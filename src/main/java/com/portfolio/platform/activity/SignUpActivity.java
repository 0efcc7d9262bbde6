/*
 * Sign-up form that adds floating field labels, gender buttons and per-field validation on top of
 * the base sign-up screen. After super.onCreate it attaches a text watcher to each of the five
 * input fields, so a small label above a field appears once the field holds text, then sets
 * upper-case hints and hides all labels to start. validateField checks one field at a time,
 * updates its error text and, for some fields, the row background, and returns whether it passed.
 * Gender clicks update three selectable buttons and the gender field, then re-run validateForm.
 */
package com.portfolio.platform.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dkny.connected.R;
import com.solrerio.LanguageHelper;
import com.misfit.frameworks.profile.MFUser;
import com.misfit.frameworks.profile.MFUserValidation;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.enums.FossilBrand;

import java.util.Locale;

public class SignUpActivity extends BaseSignUpActivity {

    /**
     * Small labels shown above each input once it is non-empty; they are set from the layout by
     * the view binding class.
     */
    public TextView tvFirstNameHint;
    public TextView tvLastNameHint;
    public TextView tvEmailHint;
    public TextView tvPasswordHint;
    public TextView tvBirthdayHint;

    /**
     * Row containers whose background switches between a bordered and an underlined drawable
     * during validation.
     */
    public LinearLayout vFirstName;
    public LinearLayout vEmail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The edit fields must already be set when this returns, since listeners are attached to
        // them right away.
        super.onCreate(savedInstanceState);
        etFisrtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Toggled on each edit: typing the first character shows the label, and deleting
                // the last one hides it again.
                setHintVisibility(SignUpActivity.this, tvFirstNameHint, !TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setHintVisibility(SignUpActivity.this, tvLastNameHint, !TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setHintVisibility(SignUpActivity.this, tvEmailHint, !TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setHintVisibility(SignUpActivity.this, tvPasswordHint, !TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etBirthDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setHintVisibility(SignUpActivity.this, tvBirthdayHint, !TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Hints are upper-cased copies of the localized field names.
        etFisrtName.setHint(LanguageHelper.getString(this, R.string.first_name).toUpperCase());
        etLastName.setHint(LanguageHelper.getString(this, R.string.last_name).toUpperCase());
        etEmail.setHint(LanguageHelper.getString(this, R.string.email).toUpperCase());
        etPassword.setHint(LanguageHelper.getString(this, R.string.password).toUpperCase());
        etBirthDay.setHint(LanguageHelper.getString(this, R.string.birthDay).toUpperCase());

        // All labels start hidden, so a label appears only after its field's text changes to
        // non-empty.
        setViewVisible(tvFirstNameHint, false);
        setViewVisible(tvLastNameHint, false);
        setViewVisible(tvEmailHint, false);
        setViewVisible(tvPasswordHint, false);
        setViewVisible(tvBirthdayHint, false);
    }
    
    /**
     * A null view is ignored; hidden views use GONE so they give up their layout space instead of
     * leaving a gap.
     */
    public final void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Static bridge used by the anonymous watchers; it forwards to the instance method on the
     * given activity.
     */
    public static void setHintVisibility(SignUpActivity signUpActivity, View view, boolean visible) {
        signUpActivity.setViewVisible(view, visible);
    }

    @Override
    public void onGenderClick(View v) {
        // For each of the three ids one button ends up selected, the other two are cleared and
        // gender is set to match; an unknown id changes nothing but still revalidates.
        switch (v.getId()) {
            case R.id.bt_sign_up_female:
                genderFemale.setSelected(true);
                genderMale.setSelected(false);
                genderOther.setSelected(false);
                gender = MFUser.Gender.FEMALE;
                break;
            case R.id.bt_sign_up_male:
                genderFemale.setSelected(false);
                genderMale.setSelected(true);
                genderOther.setSelected(false);
                gender = MFUser.Gender.MALE;
                break;
            case R.id.bt_sign_up_other:
                genderFemale.setSelected(false);
                genderMale.setSelected(false);
                genderOther.setSelected(true);
                gender = MFUser.Gender.OTHER;
                break;
            default:
                break;
        }
        // Runs after the gender field is updated, whichever branch was taken.
        validateForm();
    }

    @Override
    public void selectDefaultGender() {
        genderMale.setSelected(true);
        genderFemale.setSelected(false);
        genderOther.setSelected(false);
        gender = MFUser.Gender.MALE;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SignUpActivity.class));
    }

    @Override
    public boolean validateField(TextView textView) {
        if (textView == etFisrtName) {
            firstName = etFisrtName.getText().toString().trim();
            if (firstName.length() == 0) {
                tvFirstnameError.setVisibility(View.VISIBLE);
                // A failed first name gives its row the bordered background, and a pass restores
                // the bottom-line background.
                vFirstName.setBackground(getResources().getDrawable(R.drawable.bg_edit_text_border));
                return false;
            } else {
                tvFirstnameError.setVisibility(View.GONE);
                vFirstName.setBackground(getResources().getDrawable(R.drawable.bg_edit_text_bottom_line));
                return true;
            }
        } else if (textView == etLastName) {
            // Last name toggles only its error text; its row background is not changed.
            lastName = etLastName.getText().toString().trim();
            if (lastName.length() == 0) {
                tvLastnameError.setVisibility(View.VISIBLE);
                return false;
            } else {
                tvLastnameError.setVisibility(View.GONE);
                return true;
            }
        } else if (textView == etEmail) {
            // The stored email is lowercased and trimmed, while the validity check below is given
            // the raw field text.
            email = etEmail.getText().toString().toLowerCase(Locale.US).trim();
            if (!MFUserValidation.isEmailValid(etEmail.getText().toString())) {
                if (PortfolioApp.getInstance().getBrand() == FossilBrand.RELIC) {
                    // findViewById returns null when the current layout has no such line, and the
                    // resulting NullPointerException is caught so validation carries on without
                    // it. This extra line is touched for one brand value only.
                    try {
                        findViewById(R.id.emailErrorLine).setVisibility(View.VISIBLE);
                    } catch (NullPointerException ignored) {
                    }
                }
                tvEmailError.setVisibility(View.VISIBLE);
                LanguageHelper.setText(tvEmailError, R.string.error_invalid_email);
                vEmail.setBackground(getResources().getDrawable(R.drawable.bg_edit_text_border));
                return false;
            } else {
                tvEmailError.setVisibility(View.GONE);
                vEmail.setBackground(getResources().getDrawable(R.drawable.bg_edit_text_bottom_line));
                if (PortfolioApp.getInstance().getBrand() == FossilBrand.RELIC) {
                    try {
                        findViewById(R.id.emailErrorLine).setVisibility(View.GONE);
                    } catch (NullPointerException ignored) {
                    }
                }
                return true;
            }
        } else if (textView == etBirthDay) {
            // Age comes from the birthday field rather than from the text view; anything under 16
            // fails, so 15 fails and 16 passes.
            if (getAge(birthday) < 16) {
                // The birthday failure is the only one that scrolls the form.
                scrollView.fullScroll(View.FOCUS_DOWN);
                if (PortfolioApp.getInstance().getBrand() == FossilBrand.RELIC) {
                    try {
                        findViewById(R.id.birthdayErrorLine).setVisibility(View.VISIBLE);
                    } catch (NullPointerException ignored) {
                    }
                }
                tvBirthDayError.setVisibility(View.VISIBLE);
                LanguageHelper.setText(tvBirthDayError, R.string.error_age_14);
                return false;
            } else {
                if (PortfolioApp.getInstance().getBrand() == FossilBrand.RELIC) {
                    try {
                        findViewById(R.id.birthdayErrorLine).setVisibility(View.GONE);
                    } catch (NullPointerException ignored) {
                    }
                }
                tvBirthDayError.setVisibility(View.GONE);
                return true;
            }
        } else if (textView == etPassword) {
            // The password is trimmed before it is stored and validated, so surrounding spaces
            // never count toward validity.
            password = etPassword.getText().toString().trim();
            if (!MFUserValidation.isPasswordValid(password)) {
                if (PortfolioApp.getInstance().getBrand() == FossilBrand.RELIC) {
                    try {
                        findViewById(R.id.passwordErrorLine).setVisibility(View.VISIBLE);
                    } catch (NullPointerException ignored) {
                    }
                }
                tvPasswordError.setVisibility(View.VISIBLE);
                LanguageHelper.setText(tvPasswordError, R.string.password_instruction);
                return false;
            } else {
                if (PortfolioApp.getInstance().getBrand() == FossilBrand.RELIC) {
                    try {
                        findViewById(R.id.passwordErrorLine).setVisibility(View.GONE);
                    } catch (NullPointerException ignored) {
                    }
                }
                tvPasswordError.setVisibility(View.GONE);
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCreateAccountEnabled(Boolean isEnabled) {
        if (isEnabled) {
            createAccount.setEnabled(true);
        } else {
            createAccount.setEnabled(false);
        }
    }
}
