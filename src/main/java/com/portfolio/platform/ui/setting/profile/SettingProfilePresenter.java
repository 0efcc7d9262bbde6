/*
 * Reads the current user from the profile singleton each time it is needed and fills the view from
 * it. Every edit changes that user object and goes through update, which shows progress and sends
 * the user to updateCurrentUser. The shared callback hides progress, then either runs an optional
 * success action or shows the error dialog for the code. Heights are stored in centimetres and
 * weights in grams; they are converted to feet and inches or pounds only for display and for the
 * height dialogs.
 */
package com.portfolio.platform.ui.setting.profile;

import com.dkny.connected.R;
import com.misfit.frameworks.network.responses.MFResponse;
import com.misfit.frameworks.profile.MFProfile;
import com.misfit.frameworks.profile.MFUser;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.activity.BaseFitnessOnboarding2Activity;
import com.portfolio.platform.activity.setting.profile.domain.model.HeightFormatter;
import com.solrerio.ProfileSettingPresenter;
import com.solrerio.ProfileSettingView;

/**
 * Shows the current user on the profile settings screen, height and weight in the user's units, and
 * sends each change to the cloud API; a failed request shows the error dialog for its code.
 */
public class SettingProfilePresenter implements ProfileSettingPresenter {
    public static final int DEFAULT_HEIGHT = 170;
    public static final float CM_PER_INCH = 2.54f;

    private final ProfileSettingView view;

    public SettingProfilePresenter(ProfileSettingView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        MFUser user = getUser();
        view.showFirstName(user.getFirstName());
        view.showLastName(user.getLastName());
        view.showEmail(user.getEmail());
        view.showBirthday(user.getBirthday());
        // A null gender is shown as rather not say.
        view.showGender(user.getGender() == null ? MFUser.Gender.RATHER_NOT_SAY : user.getGender());
        view.showHeight(formatHeight(user));
        view.showWeight(formatWeight(user));
        view.buildProfilePicture(user.getProfilePicture());
    }

    @Override
    public MFUser getUser() {
        return MFProfile.getInstance().getCurrentUser();
    }

    @Override
    public void setFirstName(String firstName) {
        MFUser user = getUser();
        // A null stored name compares as empty, so an empty entry over no name sends nothing, and
        // neither does an unchanged name. Name changes refresh no view on success.
        if (user != null && !firstName.equals(user.getFirstName() == null ? "" : user.getFirstName())) {
            user.setFirstName(firstName);
            update(user, null);
        }
    }

    @Override
    public void setLastName(String lastName) {
        MFUser user = getUser();
        // Uses the same comparison and null handling as the first name.
        if (user != null && !lastName.equals(user.getLastName() == null ? "" : user.getLastName())) {
            user.setLastName(lastName);
            update(user, null);
        }
    }

    @Override
    public void changeProfilePicture() {
        view.openImagePicker();
    }

    @Override
    public void setGender(final MFUser.Gender gender) {
        MFUser user = getUser();
        user.setGender(gender);
        // The view shows the new gender only after the update succeeds.
        update(user, () -> view.showGender(gender));
    }

    @Override
    public void changeHeight() {
        view.hideKeyboard();
        MFUser user = getUser();
        // An unset height (zero or less) opens the dialog at 170 cm.
        int height = user.getHeightInCentimeters() > 0 ? user.getHeightInCentimeters() : DEFAULT_HEIGHT;
        if (user.getUnit() == MFUser.Unit.IMPERIAL) {
            // Example: 170 cm is 66.93 inches, rounded to 67, shown as 67 / 12 = 5 feet and 67 %
            // 12 = 7 inches.
            int inches = Math.round(height / CM_PER_INCH);
            view.showImperialHeightDialog(inches / 12, inches % 12);
        } else {
            view.showMetricHeightDialog(height);
        }
    }

    @Override
    public void setHeight(int first, int second) {
        final MFUser user = getUser();
        // Reverses the dialog: 5 and 7 in imperial give 67 × 2.54 = 170.18, rounded to 170 cm. In
        // metric, first is the centimetres and second is ignored.
        user.setHeightInCentimeters(user.getUnit() == MFUser.Unit.IMPERIAL ? Math.round((first * 12 + second) * CM_PER_INCH) : first);
        update(user, () -> view.showHeight(formatHeight(user)));
    }

    @Override
    public void deleteAccount() {
        view.setProgressVisible(true);
        // Deletion uses the same callback with no success action, so success only hides progress.
        MFProfile.getInstance().deleteAccount(callback(null));
    }

    public String formatHeight(MFUser user) {
        if (user.getUnit() == MFUser.Unit.IMPERIAL) {
            // Unlike changeHeight, no default applies here, so a height of 0 shows as 0 feet 0
            // inches.
            int inches = Math.round(user.getHeightInCentimeters() / CM_PER_INCH);
            return new HeightFormatter(HeightFormatter.FEET).format(inches / 12) + " "
                    + new HeightFormatter(HeightFormatter.INCHES).format(inches % 12);
        }
        return user.getHeightInCentimeters() + " " + PortfolioApp.getInstance().getString(R.string.centimeters);
    }

    @Override
    public String formatWeight(MFUser user) {
        boolean imperial = user.getUnit() == MFUser.Unit.IMPERIAL;
        // Grams are divided by the pounds factor, or by 1000 for kilograms, then rounded; for
        // example, 72500 g gives 72.5, shown as 73 kilograms.
        return Math.round(user.getWeightInGrams() / (imperial ? BaseFitnessOnboarding2Activity.GRAMS_PER_POUND : 1000f))
                + " " + PortfolioApp.getInstance().getString(imperial ? R.string.pounds : R.string.kilograms);
    }

    private void update(MFUser user, Runnable onSuccess) {
        view.setProgressVisible(true);
        // Progress is shown before the request so that either callback branch hides it.
        MFProfile.getInstance().updateCurrentUser(user, callback(onSuccess));
    }

    private MFProfile.Callback callback(final Runnable onSuccess) {
        return new MFProfile.Callback() {
            @Override
            public void onSuccess() {
                view.setProgressVisible(false);
                if (onSuccess != null) {
                    onSuccess.run();
                }
            }

            @Override
            public void onFail(MFResponse response, int errorCode) {
                view.setProgressVisible(false);
                // The raw error code goes to the view, which picks the dialog for it.
                view.showErrorDialog(errorCode);
            }
        };
    }
}
