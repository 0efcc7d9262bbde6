/*
 * Presenter for the login screen. It keeps the typed e-mail and password and the two error flags,
 * enables the login button while both fields are filled, and signs in by e-mail or by one of four
 * social services. A successful login of either kind reaches goOn, which checks the account in a
 * fixed order and opens the first screen still needed. start() puts any remembered error back on
 * the view.
 */
package com.portfolio.platform.ui.authenticate.login;

import android.app.Activity;
import android.text.TextUtils;

import com.misfit.frameworks.network.manager.MFNetwork;
import com.misfit.frameworks.network.responses.MFResponse;
import com.misfit.frameworks.profile.MFProfile;
import com.misfit.frameworks.profile.MFSocialLogin;
import com.misfit.frameworks.profile.MFUser;
import com.misfit.frameworks.profile.MFUserValidation;
import com.portfolio.platform.PortfolioApp;
import com.solrerio.LoginPresenter;
import com.solrerio.LoginView;

/**
 * Logs the user in with e-mail and password (or a social account) and sends them on by what their
 * account still lacks: user info, units, a watch, else the dashboard.
 */
public class LoginEmailPresenter implements LoginPresenter {
    private final LoginView view;
    /**
     * Both start empty, so login stays disabled until setEmail and setPassword have supplied text.
     */
    private String email = "";
    private String password = "";
    /**
     * The flags outlive the view; start() shows them again, and setEmailError or setPasswordError
     * clears them.
     */
    private boolean emailError;
    private boolean passwordError;

    public LoginEmailPresenter(LoginView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.showSocialLoginButtons();
        view.enableLogin(canLogin());
        // Only one error is shown, and an e-mail error takes precedence over a password error.
        if (emailError) {
            view.showEmailError();
        } else if (passwordError) {
            view.showEmailPasswordError();
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public void login() {
        // A malformed e-mail is rejected before any network call.
        if (!MFUserValidation.isEmailValid(email)) {
            emailError = true;
            view.showEmailError();
            return;
        }
        MFProfile.getInstance().login(email, password, new MFProfile.Callback() {
            @Override
            public void onSuccess() {
                goOn();
            }

            @Override
            public void onFail(MFResponse response, int errorCode) {
                // 401 means the server refused the credentials, so the password error is flagged
                // and shown. A lost connection and codes of 500 or above get their own messages,
                // and any other code gets the general error.
                if (errorCode == 401) {
                    passwordError = true;
                    view.showEmailPasswordError();
                } else if (errorCode == MFNetwork.NO_CONNECTION) {
                    view.showNetworkError();
                } else if (errorCode >= 500) {
                    view.showServerError();
                } else {
                    view.showGeneralError();
                }
            }
        });
    }

    @Override
    public void loginWithFacebook(Activity activity) {
        loginWith(activity, MFSocialLogin.Service.FACEBOOK);
    }

    @Override
    public void loginWithGoogle(Activity activity) {
        loginWith(activity, MFSocialLogin.Service.GOOGLE);
    }

    @Override
    public void loginWithWechat(Activity activity) {
        loginWith(activity, MFSocialLogin.Service.WECHAT);
    }

    @Override
    public void loginWithWeibo(Activity activity) {
        loginWith(activity, MFSocialLogin.Service.WEIBO);
    }

    /**
     * A social login success leads to the same goOn as e-mail login, but every failure shows only
     * the general error.
     */
    private void loginWith(Activity activity, MFSocialLogin.Service service) {
        MFSocialLogin.login(activity, service, new MFProfile.Callback() {
            @Override
            public void onSuccess() {
                goOn();
            }

            @Override
            public void onFail(MFResponse response, int errorCode) {
                view.showGeneralError();
            }
        });
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
        // The button is recomputed on each keystroke.
        view.enableLogin(canLogin());
    }

    @Override
    public void setEmailError(boolean error) {
        emailError = error;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
        view.enableLogin(canLogin());
    }

    @Override
    public void setPasswordError(boolean error) {
        passwordError = error;
    }

    private boolean canLogin() {
        // Only checks that both fields are non-empty; the e-mail format is checked in login().
        return !email.isEmpty() && !password.isEmpty();
    }

    private void goOn() {
        MFUser user = MFProfile.getInstance().getCurrentUser();
        // The first missing step wins. A user with no gender goes to user info even if the unit
        // and a device are also missing. Otherwise no unit leads to the unit screen, no active
        // device serial to pairing, and only a fully set-up account reaches the dashboard.
        if (user.getGender() == null) {
            view.showSetupUserInfo();
        } else if (user.getUnit() == null) {
            view.showSetupUnit();
        } else if (TextUtils.isEmpty(PortfolioApp.getInstance().getActiveSerial())) {
            view.showPairingOnboarding();
        } else {
            view.showDashboard();
        }
    }
}
