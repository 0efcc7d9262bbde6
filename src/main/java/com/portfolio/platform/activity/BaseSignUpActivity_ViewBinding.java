/*
 * Wires BaseSignUpActivity's views from a source view and undoes the wiring on unbind. The
 * constructor looks up each view by id and assigns it to the target's public fields. It then
 * attaches debounced click listeners that call onBirthdayClick and onCreateAccountClick. unbind
 * detaches those two listeners and nulls every field the constructor set. Calling unbind a second
 * time throws, because target is already cleared. The three gender views are bound to fields here,
 * but this class gives them no click listener.
 */
package com.portfolio.platform.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dkny.connected.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the sign-up form's fields, error lines, gender buttons and create account button; the
 * birthday field opens the calendar and create account signs up.
 */
public class BaseSignUpActivity_ViewBinding<T extends BaseSignUpActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to spot a repeated call.
     */
    protected T target;

    public BaseSignUpActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is missing from the layout or the view has
        // another type. The quoted text names the field in that failure's message.
        target.etFisrtName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFisrtName'", EditText.class);
        target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", EditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        // The description also names onBirthdayClick because this view gets a click listener
        // below.
        target.etBirthDay = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'etBirthDay' and method 'onBirthdayClick'", EditText.class);
        target.tvFirstnameError = Utils.findRequiredViewAsType(source, R.id.tv_first_name_error, "field 'tvFirstnameError'", TextView.class);
        target.tvLastnameError = Utils.findRequiredViewAsType(source, R.id.tv_last_name_error, "field 'tvLastnameError'", TextView.class);
        target.tvEmailError = Utils.findRequiredViewAsType(source, R.id.tv_email_error, "field 'tvEmailError'", TextView.class);
        target.tvBirthDayError = Utils.findRequiredViewAsType(source, R.id.tv_birthday_error, "field 'tvBirthDayError'", TextView.class);
        target.tvPasswordError = Utils.findRequiredViewAsType(source, R.id.tv_password_error, "field 'tvPasswordError'", TextView.class);
        target.genderFemale = Utils.findRequiredView(source, R.id.bt_sign_up_female, "field 'genderFemale'");
        target.genderMale = Utils.findRequiredView(source, R.id.bt_sign_up_male, "field 'genderMale'");
        target.genderOther = Utils.findRequiredView(source, R.id.bt_sign_up_other, "field 'genderOther'");
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.createAccount = Utils.findRequiredView(source, R.id.bt_create_account, "field 'createAccount' and method 'onCreateAccountClick'");
        // The debounced listener lets a quick double tap on the birthday field open only one
        // calendar.
        target.etBirthDay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBirthdayClick();
            }
        });
        // Debounced in the same way, so a double tap does not start two sign-up requests.
        target.createAccount.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCreateAccountClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared first while the views are still reachable
        // for release.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Listeners are removed before the view fields are nulled, since these lines need the
        // views.
        target.etBirthDay.setOnClickListener(null);
        target.createAccount.setOnClickListener(null);
        target.etFisrtName = null;
        target.etLastName = null;
        target.etEmail = null;
        target.etPassword = null;
        target.etBirthDay = null;
        target.tvFirstnameError = null;
        target.tvLastnameError = null;
        target.tvEmailError = null;
        target.tvBirthDayError = null;
        target.tvPasswordError = null;
        target.genderFemale = null;
        target.genderMale = null;
        target.genderOther = null;
        target.scrollView = null;
        target.createAccount = null;
    }
}
