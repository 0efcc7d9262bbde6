/*
 * The calls the profile settings presenter makes on its screen: showing each profile field as
 * ready-made text, toggling progress, showing error dialogs, the picture, the image picker and the
 * height pickers.
 */
package com.solrerio;

import com.misfit.frameworks.profile.MFUser;

/**
 * The profile settings screen as its presenter sees it.
 */
public interface ProfileSettingView extends BaseView<ProfileSettingPresenter> {
    void setProgressVisible(boolean visible);

    void showFirstName(String firstName);

    void showLastName(String lastName);

    void showEmail(String email);

    void showBirthday(String birthday);

    void showGender(MFUser.Gender gender);

    void showHeight(String height);

    void showWeight(String weight);

    void showErrorDialog(int errorCode);

    void buildProfilePicture(String url);

    void openImagePicker();

    void showMetricHeightDialog(int height);

    void showImperialHeightDialog(int feet, int inches);

    void hideKeyboard();
}
