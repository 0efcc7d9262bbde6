/*
 * The calls the login presenter makes on its screen: enabling the login button, showing the typed
 * email and password, and reporting each kind of error.
 */
package com.solrerio;

/**
 * The login screen as its presenter sees it.
 */
public interface LoginView extends BaseView<LoginPresenter> {
    void enableLogin(boolean enabled);

    void showConnectionError();

    void showDashboard();

    void showEmail(String email);

    void showEmailError();

    void showEmailPasswordError();

    void showGeneralError();

    void showGooglePlayServiceError(int errorCode);

    void showNetworkError();

    void showPairingOnboarding();

    void showPassword(String password);

    void showServerError();

    /**
     * After a login, the show methods pick the next screen, from setup steps to the dashboard.
     */
    void showSetupUnit();

    void showSetupUserInfo();

    void showSocialLoginButtons();

    void showSsoResult(SsoResult ssoResult);

    void showUpdateFirmware(String deviceSerial, String deviceModel, boolean resetRetry);
}
