package com.solrerio;

import android.app.Activity;

/**
 * Drives the login screen: keeps what the user typed, logs in with e-mail and password or a social
 * account, and tells the view where to go next.
 */
public interface LoginPresenter {
    void start();

    void stop();

    void login();

    void loginWithFacebook(Activity activity);

    void loginWithGoogle(Activity activity);

    void loginWithWechat(Activity activity);

    void loginWithWeibo(Activity activity);

    void setEmail(String email);

    void setEmailError(boolean error);

    void setPassword(String password);

    void setPasswordError(boolean error);
}
