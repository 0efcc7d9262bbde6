/*
 * Shows and edits the current user's profile: names, gender, birthday, email, height, weight and
 * picture. The presenter, set through setPresenter, is started on each resume and fills the views
 * through the show and build methods. Clicks and focus changes send edits back to it. Height edits
 * and account deletion use dialogs whose results come back to onDialogFragmentResult by tag. The
 * image picker and the weight screen report through onActivityResult. View fields are bound in
 * onCreateView and cleared in onDestroy.
 */
package com.portfolio.platform.ui.setting.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dkny.connected.R;
import com.solrerio.AlertDialogFragment;
import com.solrerio.BaseActivity;
import com.solrerio.BaseFragment;
import com.solrerio.ErrorDialogs;
import com.solrerio.FocusUtils;
import com.solrerio.KeyboardHelper;
import com.solrerio.LanguageHelper;
import com.solrerio.ProfileNameProvider;
import com.solrerio.ProfilePictureUtils;
import com.solrerio.ProfileSettingPresenter;
import com.solrerio.ProfileSettingView;
import android.support.v4.app.FragmentActivity;
import com.misfit.frameworks.common.log.MFLogger;
import com.misfit.frameworks.network.manager.MFNetwork;
import com.misfit.frameworks.profile.MFProfile;
import com.misfit.frameworks.profile.MFUser;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.activity.BaseFitnessOnboarding2Activity;
import com.portfolio.platform.activity.setting.SettingChangePasswordActivity;
import com.portfolio.platform.activity.setting.profile.domain.model.HeightFormatter;
import com.portfolio.platform.view.FlexibleEditText;

import java.util.HashMap;

public class SettingProfileFragment extends BaseFragment implements ProfileSettingView, AlertDialogFragment.OnDialogResultListener {
    public static final String TAG = SettingProfileFragment.class.getSimpleName();

    /**
     * Read from the IS_FROM_SETTING argument in onCreateView, before onViewCreated uses it to pick
     * the back or close icon; false when there are no arguments.
     */
    public boolean isFromSettings;
    public TextView mTitleTv;
    public ImageView mLeftBtn;
    public ImageView profilePicIv;
    public FlexibleEditText mFirstNameEt;
    public EditText mLastNameEt;
    public TextView mErrorInfoTv;
    public Button mMaleBtn;
    public Button mFemaleBtn;
    public Button mOtherBtn;
    public TextView mBirthdayTv;
    public RelativeLayout mEmailRl;
    public TextView mEmailTv;
    public TextView mHeightTv;
    public TextView mWeightTv;
    public ProfileSettingPresenter presenter;
    public Unbinder binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MFLogger.d(TAG, "onCreateView - R.layout.setting_profile_fragment");
        View view = inflater.inflate(R.layout.setting_profile_fragment, container, false);
        binding = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            isFromSettings = getArguments().getBoolean("IS_FROM_SETTING", false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MFLogger.d(TAG, "onViewCreated");
        this.mTitleTv.setText(LanguageHelper.getString(PortfolioApp.getInstance(), R.string.setting_my_profile));
        this.mLeftBtn.setImageResource(this.isFromSettings ? R.drawable.ic_back_actionbar : R.drawable.ic_close_actionbar);
        MFUser currentUser = MFProfile.getInstance().getCurrentUser();
        // A null auth type keeps the change-password row visible; only SSO users lose it.
        if (currentUser.getAuthType() != null && currentUser.getAuthType().isSSO()) {
            view.findViewById(R.id.rl_change_password).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MFLogger.d(TAG, "onResume");
        // The presenter is started on every resume, so its setup runs again each time the screen
        // returns to the foreground.
        presenter.start();
        // The Handler uses the main thread's looper, and the focus request runs 100 ms later
        // instead of during the resume pass.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FocusUtils.requestFocus(SettingProfileFragment.this.mFirstNameEt, SettingProfileFragment.this.getActivity());
            }
        }, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MFLogger.d(TAG, "onDestroy");
        // Unbinding nulls the view fields, so any view callback after this point finds them null.
        binding.unbind();
    }

    public void onFirstNameFocusChange(boolean hasFocus) {
        // Only losing focus pushes the text, so typing "Ann" and tapping another field sends "Ann"
        // once, not on every keystroke.
        if (!hasFocus) {
            MFLogger.d(TAG, "onFirstNameFocusChange false");
            presenter.setFirstName(this.mFirstNameEt.getText().toString());
        }
    }

    public void onLastNameFocusChange(boolean hasFocus) {
        if (!hasFocus) {
            MFLogger.d(TAG, "onLastNameFocusChange false");
            presenter.setLastName(this.mLastNameEt.getText().toString());
        }
    }

    /**
     * Finishes the host activity in both modes; the back or close icon differs only in look.
     */
    public void onClickBackButton() {
        getActivity().finish();
    }

    public void onChangePasswordLayoutClick() {
        MFLogger.d(TAG, "onChangePasswordLayoutClick");
        SettingChangePasswordActivity.start(getActivity());
    }

    public void onProfilePictureClick() {
        MFLogger.d(TAG, "onProfilePictureClick");
        presenter.changeProfilePicture();
    }

    public void onDeleteAccountClick() {
        MFLogger.d(TAG, "onDeleteAccountClick");
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(R.layout.delete_account_dialog_fragment);
        builder.addClickableView(R.id.btn_not_now);
        builder.addClickableView(R.id.btn_yes);
        builder.setBackgroundColor(R.color.black);
        // With cancel off, back presses and outside taps do not dismiss it; the chosen button
        // returns to onDialogFragmentResult under the ACCOUNT_DELETE tag.
        builder.setCancelable(false);
        builder.show(getChildFragmentManager(), "ACCOUNT_DELETE");
    }

    public void onMaleButtonClick() {
        MFLogger.d(TAG, "onMaleButtonClick");
        presenter.setGender(MFUser.Gender.MALE);
    }

    public void onFemaleButtonClick() {
        MFLogger.d(TAG, "onFemaleButtonClick");
        presenter.setGender(MFUser.Gender.FEMALE);
    }

    public void onOtherButtonClick() {
        MFLogger.d(TAG, "onOtherButtonClick");
        presenter.setGender(MFUser.Gender.OTHER);
    }

    public void onChangeHeightClick() {
        MFLogger.d(TAG, "onChangeHeightClick");
        presenter.changeHeight();
    }

    public void onChangeWeightClick() {
        MFLogger.d(TAG, "onChangeWeightClick");
        // REQUEST_EDIT_WEIGHT is the code onActivityResult checks to refresh the weight text.
        BaseFitnessOnboarding2Activity.start(getActivity(), SettingProfileActivity.REQUEST_EDIT_WEIGHT);
    }

    @Override
    public void setProgressVisible(boolean visible) {
    }

    @Override
    public void showFirstName(String firstName) {
        MFLogger.d(TAG, "showFirstName - firstName: " + firstName);
        this.mFirstNameEt.setText(firstName);
    }

    @Override
    public void showLastName(String lastName) {
        MFLogger.d(TAG, "showLastName - lastName: " + lastName);
        this.mLastNameEt.setText(lastName);
    }

    @Override
    public void showEmail(String email) {
        MFLogger.d(TAG, "showEmail - email: " + email);
        // Null or empty hides the whole email row; nothing here shows it again, so a later
        // non-empty email only sets the text.
        if (TextUtils.isEmpty(email)) {
            this.mEmailRl.setVisibility(View.GONE);
        } else {
            this.mEmailTv.setText(email);
        }
    }

    @Override
    public void showBirthday(String birthday) {
        MFLogger.d(TAG, "showBirthday - birthday: " + birthday);
        this.mBirthdayTv.setText(birthday);
    }

    @Override
    public void showGender(MFUser.Gender gender) {
        MFLogger.d(TAG, "showGender - gender: " + gender);
        // Keeps at most one gender button selected; RATHER_NOT_SAY clears all three, and any other
        // value leaves the selection as it was.
        switch (gender) {
            case MALE:
                this.mMaleBtn.setSelected(true);
                this.mFemaleBtn.setSelected(false);
                this.mOtherBtn.setSelected(false);
                break;
            case FEMALE:
                this.mMaleBtn.setSelected(false);
                this.mFemaleBtn.setSelected(true);
                this.mOtherBtn.setSelected(false);
                break;
            case OTHER:
                this.mMaleBtn.setSelected(false);
                this.mFemaleBtn.setSelected(false);
                this.mOtherBtn.setSelected(true);
                break;
            case RATHER_NOT_SAY:
                this.mMaleBtn.setSelected(false);
                this.mFemaleBtn.setSelected(false);
                this.mOtherBtn.setSelected(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void showHeight(String heightStr) {
        MFLogger.d(TAG, "showHeight - heightStr: " + heightStr);
        this.mHeightTv.setText(heightStr);
    }

    @Override
    public void showWeight(String weightStr) {
        MFLogger.d(TAG, "showWeight - weightStr: " + weightStr);
        this.mWeightTv.setText(weightStr);
    }

    @Override
    public void showErrorDialog(int errorCode) {
        MFLogger.d(TAG, "showErrorDialog - errorCode: " + errorCode);
        // 404 shows no dialog; NO_CONNECTION shows the network error, 503 and 504 the server
        // error, and any other code the general error.
        if (errorCode != 404) {
            if (errorCode != MFNetwork.NO_CONNECTION) {
                if (errorCode == 503 || errorCode == 504) {
                    ErrorDialogs.showServerError(this);
                    return;
                } else {
                    ErrorDialogs.showGeneralError(this);
                    return;
                }
            }
            ErrorDialogs.showNetworkError(this);
        }
    }

    @Override
    public void buildProfilePicture(String url) {
        MFLogger.d(TAG, "buildProfilePicture - urlProfilePicture: " + url);
        // Without a picture URL, a picture is drawn from the display name, sized and colored by
        // the given resources.
        if (TextUtils.isEmpty(url)) {
            ProfilePictureUtils.loadNamePicture(getActivity(), ProfileNameProvider.getDisplayName(), R.color.setting_picture_name_color, R.dimen.text_size_picture_name_default, R.string.settings_picture_font_name, R.dimen.setting_profile_picture_size_default, R.color.setting_picture_name_color_background, this.profilePicIv);
            return;
        }
        ProfilePictureUtils.loadPictureFromUrl(getActivity(), url, this.profilePicIv);
    }

    @Override
    public void setPresenter(ProfileSettingPresenter presenter) {
        MFLogger.d(TAG, "setPresenter");
        this.presenter = presenter;
    }

    @Override
    public void openImagePicker() {
        // Request code 2345 is the one onActivityResult matches to load the picked image.
        startActivityForResult(ProfilePictureUtils.createImagePickerIntent(getActivity()), 2345);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK results are handled, so a cancelled pick or weight edit changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode != SettingProfileActivity.REQUEST_EDIT_WEIGHT) {
                if (requestCode == 2345) {
                    Uri uri = ProfilePictureUtils.getImageUri(intent, getContext());
                    // Width and height both use the header picture size, so the image loads into a
                    // square.
                    int dimension = (int) getContext().getResources().getDimension(R.dimen.setting_header_profile_picture_size);
                    FragmentActivity activity = getActivity();
                    // The picture loads only when the host is a BaseActivity; otherwise the pick
                    // is dropped.
                    if (activity instanceof BaseActivity) {
                        ProfilePictureUtils.loadPictureFromUri((BaseActivity) activity, this.profilePicIv, uri, dimension, dimension);
                    }
                }
            } else {
                // The weight is shown in the user's units, as the presenter formats it on resume.
                showWeight(this.presenter.formatWeight(this.presenter.getUser()));
            }
        }
    }

    @Override
    public void showMetricHeightDialog(int height) {
        // Cancel and save are the two clickable views, and their ids come back as the dialog's
        // result code.
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(R.layout.setting_profile_height_metric_dialog_fragment);
        builder.addClickableView(R.id.left_button);
        builder.addClickableView(R.id.right_button);
        builder.setText(com.facebook.R.id.title, LanguageHelper.getString(getActivity(), R.string.height));
        builder.setText(R.id.left_button, LanguageHelper.getString(getActivity(), R.string.cancel));
        builder.setText(R.id.right_button, LanguageHelper.getString(getActivity(), R.string.save));
        // A single picker from 1 to 300, so this dialog's result has no number_picker_two entry.
        builder.addNumberPicker(R.id.number_picker_one, 1, 300, height, null);
        builder.setBackgroundColor(R.color.onboarding_background);
        builder.setCancelable(true);
        builder.show(getChildFragmentManager(), "PROFILE_SETTING_HEIGHT");
    }

    @Override
    public void showImperialHeightDialog(int feet, int inches) {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(R.layout.setting_profile_height_imperial_dialog_fragment);
        builder.addClickableView(R.id.left_button);
        builder.addClickableView(R.id.right_button);
        builder.setText(com.facebook.R.id.title, LanguageHelper.getString(getActivity(), R.string.height));
        builder.setText(R.id.left_button, LanguageHelper.getString(getActivity(), R.string.cancel));
        builder.setText(R.id.right_button, LanguageHelper.getString(getActivity(), R.string.save));
        // Feet run from 1 to 8 and inches from 0 to 11; unlike the metric dialog, this one does
        // not close on back presses.
        builder.addNumberPicker(R.id.number_picker_one, 1, 8, feet, new HeightFormatter(0));
        builder.addNumberPicker(R.id.number_picker_two, 0, 11, inches, new HeightFormatter(1));
        builder.setBackgroundColor(R.color.black);
        builder.setCancelable(false);
        // Both height dialogs share the PROFILE_SETTING_HEIGHT tag, so one result branch handles
        // metric and imperial values.
        builder.show(getChildFragmentManager(), "PROFILE_SETTING_HEIGHT");
    }

    @Override
    public void hideKeyboard() {
        KeyboardHelper.hideKeyboard(getActivity());
    }

    @Override
    public void onDialogFragmentResult(String tag, int resultCode, Intent intent) {
        // Dispatches on the dialog's tag
        int hashCode = tag.hashCode();
        // Stays 0 when there is no second picker, so metric 170 calls setHeight(170, 0) while
        // imperial 5 ft 9 in calls setHeight(5, 9).
        int secondValue = 0;
        // The hash comparison only narrows the branch, and equals confirms the exact tag; any
        // other tag is ignored.
        if (hashCode != -1709340788) {
            if (hashCode == 875882525 && tag.equals("ACCOUNT_DELETE")) {
                // The result code is the clicked view's id, so btn_not_now does nothing.
                if (resultCode == R.id.btn_yes) {
                    MFLogger.d(TAG, "onDialogFragmentResult ACCOUNT_DELETE - R.id.btn_yes");
                    presenter.deleteAccount();
                }
            }
        } else if (tag.equals("PROFILE_SETTING_HEIGHT")) {
            if (resultCode == R.id.right_button) {
                // Values come back keyed by picker view id. The first picker's entry is read
                // without a check, while the second is optional.
                HashMap<Integer, Integer> values = (HashMap<Integer, Integer>) intent.getSerializableExtra("EXTRA_NUMBER_PICKER_RESULTS");
                int firstValue = values.get(R.id.number_picker_one);
                if (values.containsKey(R.id.number_picker_two)) {
                    secondValue = values.get(R.id.number_picker_two);
                }
                MFLogger.d(TAG, "onDialogFragmentResult PROFILE_SETTING_HEIGHT - R.id.right_button - value1: " + firstValue + " - value2: " + secondValue);
                // The raw picker values go to the presenter unconverted, in picker order.
                presenter.setHeight(firstValue, secondValue);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A permission result with request code 23 opens the image picker, whatever the grant
        // results hold.
        if (requestCode == 23) {
            openImagePicker();
        }
    }
}
