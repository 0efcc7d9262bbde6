/*
 * Binds the sign-up screen's extra views into SignUpActivity and routes the three gender buttons
 * to onGenderClick, after the base binding has done its part. The constructor looks up each view
 * in the source view and stores it on the target. unbind reverses this by clearing the target's
 * fields, detaching the click listeners and dropping the kept button references.
 */
package com.portfolio.platform.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dkny.connected.R;

public class SignUpActivity_ViewBinding<T extends SignUpActivity> extends BaseSignUpActivity_ViewBinding<T> {
  public View femaleView;

  public View maleView;

  public View otherView;

  public SignUpActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Each lookup throws an exception naming the field if the id is missing or has another type,
    // so a layout change shows up at bind time instead of as a later null.
    target.tvFirstNameHint = Utils.findRequiredViewAsType(source, R.id.tv_first_name_hint, "field 'tvFirstNameHint'", TextView.class);
    target.tvLastNameHint = Utils.findRequiredViewAsType(source, R.id.tv_last_name_hint, "field 'tvLastNameHint'", TextView.class);
    target.tvEmailHint = Utils.findRequiredViewAsType(source, R.id.tv_email_hint, "field 'tvEmailHint'", TextView.class);
    target.tvPasswordHint = Utils.findRequiredViewAsType(source, R.id.tv_password_hint, "field 'tvPasswordHint'", TextView.class);
    target.tvBirthdayHint = Utils.findRequiredViewAsType(source, R.id.tv_birthday_hint, "field 'tvBirthdayHint'", TextView.class);
    target.vFirstName = Utils.findRequiredViewAsType(source, R.id.signup_firstname, "field 'vFirstName'", LinearLayout.class);
    target.vEmail = Utils.findRequiredViewAsType(source, R.id.signup_email, "field 'vEmail'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_sign_up_female, "method 'onGenderClick'");
    // The button views are kept so unbind can remove their listeners.
    femaleView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap runs onGenderClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGenderClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sign_up_male, "method 'onGenderClick'");
    maleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGenderClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sign_up_other, "method 'onGenderClick'");
    otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGenderClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the base unbind runs, and all clearing below uses
    // that local.
    T target = this.target;

    super.unbind();

    target.tvFirstNameHint = null;
    target.tvLastNameHint = null;
    target.tvEmailHint = null;
    target.tvPasswordHint = null;
    target.tvBirthdayHint = null;
    target.vFirstName = null;
    target.vEmail = null;

    femaleView.setOnClickListener(null);
    femaleView = null;
    maleView.setOnClickListener(null);
    maleView = null;
    otherView.setOnClickListener(null);
    otherView = null;
  }
}
