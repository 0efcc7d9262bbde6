/*
 * Shows the link-mode settings screen for one device and passes the user's choices to a
 * LinkPresenter, which drives this fragment back through the LinkView methods. The device id
 * travels in the fragment arguments, and Butter Knife binds the views in onViewCreated. The
 * presenter is supplied through setPresenter, started in onResume and stopped in onPause. Taps on
 * a mode row and switch changes go to the presenter, while showLinkMode and setSwitchChecked let
 * the presenter update the screen without feeding changes back to itself.
 */
package com.portfolio.platform.ui.link;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dkny.connected.R;
import com.solrerio.AlertDialogFragment;
import com.solrerio.LanguageHelper;
import com.solrerio.LinkPresenter;
import com.solrerio.LinkView;
import com.misfit.frameworks.buttonservice.enums.MFDeviceFamily;
import com.misfit.frameworks.buttonservice.model.LinkMode;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.activity.link.LinkActivity;
import com.portfolio.platform.helper.DeviceHelper;
import com.portfolio.platform.view.FlexibleTextView;

public class LinkFragment extends Fragment implements LinkView, CompoundButton.OnCheckedChangeListener {

    public TextView mTitle;

    public SwitchCompat mSwitch;

    public View mRingPhone;

    public FlexibleTextView mRingPhoneDescription;

    public View mRingtoneHolder;

    public FlexibleTextView mRingtone;

    public View mControlMusic;

    public FlexibleTextView mControlMusicDescription;

    public View mControlMusicHolder;

    public View mTakePhoto;

    public FlexibleTextView mTakePhotoDescription;

    public View mTakePhotoHolder;

    public View mGoalTracking;

    public FlexibleTextView mGoalTrackingDescription;

    /**
     * Set only through setPresenter; it must be set before onResume or any click, since every use
     * dereferences it without a null check.
     */
    public LinkPresenter presenter;
    /**
     * Read from the arguments in onCreate; stays null if the fragment was created without
     * arguments.
     */
    public String deviceId;

    /**
     * Stores the id in the arguments Bundle instead of a field, because the framework keeps
     * arguments when it recreates the fragment, and onCreate reads them back with the same key.
     */
    public static LinkFragment newInstance(String deviceId) {
        Bundle args = new Bundle();
        args.putString("LinkFragment_ARGUMENT_DEVICE_ID", deviceId);
        LinkFragment fragment = new LinkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            deviceId = args.getString("LinkFragment_ARGUMENT_DEVICE_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.link_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the view fields and attaches the click handlers through LinkFragment_ViewBinding;
        // every view field is null until this runs.
        ButterKnife.bind(this, view);
        // Only the brand name is uppercased before insertion, so the rest of the title keeps the
        // case of the string resource.
        mTitle.setText(String.format(getString(R.string.link_activity_title), getString(R.string.brand_name).toUpperCase()));
        // Attached after binding because mSwitch is null before it; setSwitchChecked detaches and
        // restores this same listener.
        mSwitch.setOnCheckedChangeListener(this);
    }


    public void onLeftItemSelected() {
        getActivity().finish();
    }

    public void onRingPhoneSelected() {
        // Tapping the mode that is already selected does nothing, so the presenter is asked only
        // for an actual change; showLinkMode sets the selected state.
        if (!mRingPhone.isSelected()) {
            presenter.selectLinkMode(LinkMode.RING_PHONE);
        }
    }

    public void onControlMusicSelected() {
        if (!mControlMusic.isSelected()) {
            presenter.selectLinkMode(LinkMode.CONTROL_MUSIC);
        }
    }

    public void onTakePhotoSelected() {
        if (!mTakePhoto.isSelected()) {
            presenter.selectLinkMode(LinkMode.TAKE_PHOTO);
        }
    }

    public void onGoalTrackingSelected() {
        if (!mGoalTracking.isSelected()) {
            presenter.selectLinkMode(LinkMode.GOAL_TRACKING);
        }
    }

    /**
     * Fires for user toggles only while the listener is attached; presenter-driven updates go
     * through setSwitchChecked, which detaches it.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            presenter.onSwitchOn();
        } else {
            presenter.onSwitchOff();
        }
    }


    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onResume() {
        super.onResume();
        // start and stop are paired with resume and pause, so the presenter is running only while
        // the screen is in the foreground.
        presenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.stop();
    }

    @Override
    public void hideLoading() {
        // getActivity is null once the fragment is detached, so the call is skipped then; the host
        // must be a LinkActivity or the cast throws ClassCastException.
        if (getActivity() != null) {
            ((LinkActivity) getActivity()).hideLoading();
        }
    }

    @Override
    public void showLoading() {
        if (getActivity() != null) {
            ((LinkActivity) getActivity()).showLoading();
        }
    }

    @Override
    public void showError(int code) {
    }

    @Override
    public void showRingtone(String ringtone) {
        mRingtone.setText(ringtone);
    }

    /**
     * Updates the switch without notifying the change listener.
     */
    @Override
    public void setSwitchChecked(boolean isChecked) {
        // Detaching first keeps setChecked from calling onCheckedChanged, which would report the
        // presenter's own update back to it as a user toggle.
        mSwitch.setOnCheckedChangeListener(null);
        mSwitch.setChecked(isChecked);
        mSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void refreshView() {

    }


    @Override
    public void showLinkSuccess() {

    }

    @Override
    public void showLinkFailure() {

    }

    @Override
    public void onSerialNumberChanged(String serialNumber) {

    }

    @Override
    public void setPresenter(LinkPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateLinkMode(String deviceId, LinkMode mode) {

    }

    @Override
    public void showLinkMode(LinkMode mode) {
        // Every row is cleared and every description and holder hidden first, so exactly one row
        // ends up selected whatever mode was shown before.
        mRingPhone.setSelected(false);
        mControlMusic.setSelected(false);
        mTakePhoto.setSelected(false);
        mGoalTracking.setSelected(false);

        mRingPhoneDescription.setVisibility(View.GONE);
        mControlMusicDescription.setVisibility(View.GONE);
        mTakePhotoDescription.setVisibility(View.GONE);
        mGoalTrackingDescription.setVisibility(View.GONE);

        mRingtoneHolder.setVisibility(View.GONE);
        mControlMusicHolder.setVisibility(View.GONE);
        mTakePhotoHolder.setVisibility(View.GONE);

        // mode must not be null, since a switch on a null enum throws NullPointerException; any
        // constant not listed here falls into default and is shown as ring phone.
        switch (mode) {
            case RING_PHONE:
            default:
                mRingPhone.setSelected(true);
                mRingPhoneDescription.setVisibility(View.VISIBLE);
                mRingtoneHolder.setVisibility(View.VISIBLE);
                break;
            case CONTROL_MUSIC:
                mControlMusic.setSelected(true);
                mControlMusicDescription.setVisibility(View.VISIBLE);
                mControlMusicHolder.setVisibility(View.VISIBLE);
                break;
            case TAKE_PHOTO:
                mTakePhoto.setSelected(true);
                mTakePhotoDescription.setVisibility(View.VISIBLE);
                mTakePhotoHolder.setVisibility(View.VISIBLE);
                break;
            // Goal tracking has a description but no holder view, so only two views change here.
            case GOAL_TRACKING:
                mGoalTracking.setSelected(true);
                mGoalTrackingDescription.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void showDeviceFamily(MFDeviceFamily deviceFamily) {

    }


    @Override
    public void showOnboardingDialog() {
        // The device id picks both the layout and the description text: watches get the watch
        // layout and the second content string, and other devices get the tracker layout and the
        // first.
        boolean isWatch = DeviceHelper.isWatch(deviceId);
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(isWatch? R.layout.onboarding_link_watch_dialog_fragment : R.layout.onboarding_link_tracker_dialog_fragment);
        builder.addClickableView(R.id.close);
        builder.addClickableView(R.id.skip);
        builder.addClickableView(R.id.get_started);
        // Here the whole formatted title is uppercased, while the description below uppercases
        // only the inserted brand name.
        builder.setText(com.facebook.R.id.title, String.format(LanguageHelper.getString(PortfolioApp.getInstance(), R.string.activity_link_onboarding_one_title), getResources().getString(R.string.brand_name)).toUpperCase());
        builder.setText(R.id.description, String.format(LanguageHelper.getString(PortfolioApp.getInstance(), (isWatch? R.string.activity_link_onboarding_two_content :R.string.activity_link_onboarding_one_content)), getResources().getString(R.string.brand_name).toUpperCase()));
        builder.setImage(R.id.device, DeviceHelper.getDeviceImage(deviceId, DeviceHelper.ImageStyle.LARGE));
        // Shown through the child fragment manager under a fixed tag, so the dialog belongs to
        // this fragment rather than to the activity.
        builder.show(getChildFragmentManager(), "onboardingLink");
    }

}
