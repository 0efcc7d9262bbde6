/*
 * Connects the profile settings fragment to its inflated layout. The constructor looks up each
 * required view under source, stores it in one of the fragment's fields, and attaches focus or
 * click listeners that forward to the fragment's handler methods. Every view that carries a
 * listener is also kept in a field of this object so that unbind can detach it later. unbind
 * reverses the constructor and works once per binding; a second call throws.
 */
package com.portfolio.platform.ui.setting.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dkny.connected.R;
import com.portfolio.platform.view.FlexibleEditText;

/**
 * T is bounded by SettingProfileFragment so the anonymous listeners can call its handler methods
 * and assign its view fields directly.
 */
public class SettingProfileFragment_ViewBinding<T extends SettingProfileFragment> implements Unbinder {
    /**
     * Set in the constructor and cleared last in unbind, so a null value marks a binding that has
     * already been released.
     */
    public T target;
    /**
     * These views are held only so unbind can remove their listeners; five of them (profile
     * picture, change password, height, weight, delete account) have no matching field on the
     * fragment.
     */
    public View firstNameView;
    public View lastNameView;
    public View maleButtonView;
    public View femaleButtonView;
    public View otherButtonView;
    public View leftButtonView;
    public View profilePicView;
    public View changePasswordView;
    public View heightView;
    public View weightView;
    public View deleteAccountView;

    /**
     * Every listed id must exist under source. findRequiredView throws IllegalStateException,
     * using the description string, if one is missing, so removing a view from the layout fails
     * here at bind time instead of leaving a null field. target is final because the anonymous
     * listeners capture it.
     */
    public SettingProfileFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.profilePicIv = Utils.findRequiredViewAsType(source, R.id.iv_profile_pic, "field 'profilePicIv'", ImageView.class);
        // The lookup and the cast are separate steps so the same view instance can both fill the
        // fragment field and receive the listener; view is reused as a scratch variable for each
        // such pair.
        View view = Utils.findRequiredView(source, R.id.et_first_name, "field 'mFirstNameEt' and method 'onFirstNameFocusChange'");
        // castView throws if the view with this id is not a FlexibleEditText, so the layout type
        // and the field type must match.
        target.mFirstNameEt = Utils.castView(view, R.id.et_first_name, "field 'mFirstNameEt'", FlexibleEditText.class);
        this.firstNameView = view;
        // The handler is told about both gaining and losing focus, since hasFocus is passed
        // through unchanged.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onFirstNameFocusChange(hasFocus);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_last_name, "field 'mLastNameEt' and method 'onLastNameFocusChange'");
        target.mLastNameEt = Utils.castView(view, R.id.et_last_name, "field 'mLastNameEt'", EditText.class);
        this.lastNameView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onLastNameFocusChange(hasFocus);
            }
        });
        target.mEmailTv = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mEmailTv'", TextView.class);
        target.mHeightTv = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mHeightTv'", TextView.class);
        target.mWeightTv = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mWeightTv'", TextView.class);
        target.mBirthdayTv = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mBirthdayTv'", TextView.class);
        target.mErrorInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_birthday_error, "field 'mErrorInfoTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_male, "field 'mMaleBtn' and method 'onMaleButtonClick'");
        target.mMaleBtn = Utils.castView(view, R.id.bt_male, "field 'mMaleBtn'", Button.class);
        this.maleButtonView = view;
        // DebouncingOnClickListener from ButterKnife drops a click that arrives while a previous
        // click is still being handled, so a quick double tap calls onMaleButtonClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMaleButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_female, "field 'mFemaleBtn' and method 'onFemaleButtonClick'");
        target.mFemaleBtn = Utils.castView(view, R.id.bt_female, "field 'mFemaleBtn'", Button.class);
        this.femaleButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFemaleButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_other, "field 'mOtherBtn' and method 'onOtherButtonClick'");
        target.mOtherBtn = Utils.castView(view, R.id.bt_other, "field 'mOtherBtn'", Button.class);
        this.otherButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOtherButtonClick();
            }
        });
        target.mEmailRl = Utils.findRequiredViewAsType(source, R.id.rl_email, "field 'mEmailRl'", RelativeLayout.class);
        // The id here comes from com.facebook.R rather than the app's own R class, so that id must
        // still resolve to a TextView inside this layout.
        target.mTitleTv = Utils.findRequiredViewAsType(source, com.facebook.R.id.title, "field 'mTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.left_button, "field 'mLeftBtn' and method 'onClickBackButton'");
        target.mLeftBtn = Utils.castView(view, R.id.left_button, "field 'mLeftBtn'", ImageView.class);
        this.leftButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBackButton();
            }
        });
        // This row only needs a click handler, so nothing is assigned on the fragment and only the
        // view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.rl_profile_pic, "method 'onProfilePictureClick'");
        this.profilePicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onProfilePictureClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_change_password, "method 'onChangePasswordLayoutClick'");
        this.changePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangePasswordLayoutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_height, "method 'onChangeHeightClick'");
        this.heightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangeHeightClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_weight, "method 'onChangeWeightClick'");
        this.weightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangeWeightClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete_account, "method 'onDeleteAccountClick'");
        this.deleteAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteAccountClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the null check run before any fields are touched, so a repeated
        // unbind throws without clearing anything.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the fragment's view fields stops it from keeping the old view tree alive after
        // its view is destroyed.
        target.profilePicIv = null;
        target.mFirstNameEt = null;
        target.mLastNameEt = null;
        target.mEmailTv = null;
        target.mHeightTv = null;
        target.mWeightTv = null;
        target.mBirthdayTv = null;
        target.mErrorInfoTv = null;
        target.mMaleBtn = null;
        target.mFemaleBtn = null;
        target.mOtherBtn = null;
        target.mEmailRl = null;
        target.mTitleTv = null;
        target.mLeftBtn = null;
        // Listeners are removed before the references are dropped so the views no longer hold
        // anonymous listeners that reference the fragment.
        this.firstNameView.setOnFocusChangeListener(null);
        this.firstNameView = null;
        this.lastNameView.setOnFocusChangeListener(null);
        this.lastNameView = null;
        this.maleButtonView.setOnClickListener(null);
        this.maleButtonView = null;
        this.femaleButtonView.setOnClickListener(null);
        this.femaleButtonView = null;
        this.otherButtonView.setOnClickListener(null);
        this.otherButtonView = null;
        this.leftButtonView.setOnClickListener(null);
        this.leftButtonView = null;
        this.profilePicView.setOnClickListener(null);
        this.profilePicView = null;
        this.changePasswordView.setOnClickListener(null);
        this.changePasswordView = null;
        this.heightView.setOnClickListener(null);
        this.heightView = null;
        this.weightView.setOnClickListener(null);
        this.weightView = null;
        this.deleteAccountView.setOnClickListener(null);
        this.deleteAccountView = null;
        // target is cleared last, after all other cleanup, so the state check at the top of unbind
        // rejects any later call.
        this.target = null;
    }
}
