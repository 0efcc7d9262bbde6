/*
 * Login screen that passes user input to a LoginPresenter and carries out the presenter's display
 * and navigation requests through the LoginView methods. ButterKnife binds the views in
 * onViewCreated. The email and password watchers then push each edit to the presenter and clear
 * the matching error flag and error view. Click handlers forward to presenter login calls, or open
 * the sign-up and forgot-password screens directly. The presenter must be supplied through
 * setPresenter before the fragment resumes, because onResume and onPause call start and stop on it
 * unconditionally. Each navigation method starts the next activity and then finishes the host, and
 * does nothing once the fragment has no activity.
 */
package com.portfolio.platform.ui.authenticate.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dkny.connected.R;
import com.solrerio.BaseFragment;
import com.solrerio.Preconditions;
import android.support.v4.content.ContextCompat;
import com.solrerio.ErrorDialogs;
import com.solrerio.ErrorLogger;
import com.solrerio.LanguageHelper;
import com.solrerio.LoginPresenter;
import com.solrerio.LoginView;
import com.google.android.gms.common.GoogleApiAvailability;
import com.solrerio.SetupUnitLauncher;
import com.solrerio.SsoResult;
import com.solrerio.FirmwareUpdateLauncher;
import com.misfit.frameworks.common.log.MFLogger;
import com.portfolio.platform.activity.BasePairingOnboardingActivity;
import com.portfolio.platform.activity.DashboardActivity;
import com.portfolio.platform.activity.ForgotPasswordActivity;
import com.portfolio.platform.activity.SetupUserInfoActivity;
import com.portfolio.platform.activity.SignUpActivity;

import java.util.Locale;

public class LoginFragment extends BaseFragment implements LoginView {
    public static final String TAG = LoginFragment.class.getSimpleName();
    /**
     * Static accessor that the anonymous TextWatchers below use to reach mPresenter. It reads the
     * field at call time, so a presenter replaced later through setPresenter is the one that
     * receives edits.
     */
    public static LoginPresenter getPresenter(LoginFragment loginFragment) {
        return loginFragment.mPresenter;
    }

    /**
     * Arguments are an empty Bundle, so no state is passed through them and all screen data comes
     * from the presenter.
     */
    public static LoginFragment newInstance() {
        Bundle bundle = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public ImageView mBack;

    public View mBtnFacebookLogin;

    public View mBtnGoogleLogin;

    public View mBtnWechatLogin;

    public View mBtnWeiboLogin;

    public EditText mEmail;

    public View mEmailError;

    public View mEmailPasswordError;

    /**
     * Set only through setPresenter, which rejects null; every click, lifecycle and text-change
     * path dereferences it.
     */
    public LoginPresenter mPresenter;

    public TextView mForgotPassword;

    public Button mLogin;

    public EditText mPassword;

    public TextView mTitle;

    /**
     * When disabled, the button stays visible but cannot be clicked, and its label switches to
     * R.color.white_40 instead of R.color.white.
     */
    @Override
    public void enableLogin(boolean enabled) {
        MFLogger.d(TAG, "enableLogin - isEnable: " + enabled);
        mLogin.setEnabled(enabled);
        mLogin.setTextColor(ContextCompat.getColor(getContext(), enabled ? R.color.white : R.color.white_40));
    }

    /**
     * Bound to the header back button; it finishes the whole host activity rather than popping
     * just the fragment.
     */
    public void onBackPress() {
        MFLogger.d(TAG, "onBackPress");
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        MFLogger.d(TAG, "onCreateView R.layout.login_fragment");
        return layoutInflater.inflate(R.layout.login_fragment, viewGroup, false);
    }

    public void onForgotPasswordClick() {
        MFLogger.d(TAG, "onForgotPasswordClick");
        ForgotPasswordActivity.start(getActivity());
    }

    public void onSignUpClick() {
        MFLogger.d(TAG, "onSignUpClick");
        SignUpActivity.start(getActivity());
    }

    /**
     * Takes no arguments because the presenter already holds the email and password pushed by the
     * text watchers.
     */
    public void onLoginEmailClick() {
        MFLogger.d(TAG, "onLoginEmailClick");
        this.mPresenter.login();
    }

    /**
     * Each social login passes the host activity to the presenter together with the request.
     */
    public void onLoginFacebookClick() {
        MFLogger.d(TAG, "onLoginFacebookClick");
        this.mPresenter.loginWithFacebook(getActivity());
    }

    public void onLoginGoogleClick() {
        MFLogger.d(TAG, "onLoginGoogleClick");
        this.mPresenter.loginWithGoogle(getActivity());
    }

    public void onLoginWechatClick() {
        MFLogger.d(TAG, "onLoginWechatClick");
        this.mPresenter.loginWithWechat(getActivity());
    }

    public void onLoginWeiboClick() {
        MFLogger.d(TAG, "onLoginWeiboClick");
        this.mPresenter.loginWithWeibo(getActivity());
    }

    /**
     * stop here pairs with start in onResume, so the presenter runs only while the fragment is in
     * the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        MFLogger.d(TAG, "onPause");
        this.mPresenter.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        MFLogger.d(TAG, "onResume");
        this.mPresenter.start();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Binding must run before any field is used below; until then every view field is null.
        ButterKnife.bind(this, view);
        // Title and hints are looked up through LanguageHelper and then upper-cased in the default
        // locale.
        this.mTitle.setText(LanguageHelper.getString(getContext(), R.string.log_in).toUpperCase());
        this.mBack.setImageResource(R.drawable.ic_header_back_white);
        this.mEmail.setHint(LanguageHelper.getString(getContext(), R.string.email).toUpperCase());
        this.mPassword.setHint(LanguageHelper.getString(getContext(), R.string.password).toUpperCase());
        this.mEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String lowerCase = editable.toString().toLowerCase(Locale.US);
                LoginFragment.getPresenter(LoginFragment.this).setEmail(lowerCase);
                // Any edit clears the email error flag at once, so the error stays only until the
                // user changes the text.
                LoginFragment.getPresenter(LoginFragment.this).setEmailError(false);
                // View.GONE: the error view is hidden and takes no layout space.
                LoginFragment.this.mEmailError.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
        this.mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The password is passed on unchanged, with no trimming or case change.
                String password = editable.toString();
                LoginFragment.getPresenter(LoginFragment.this).setPassword(password);
                LoginFragment.getPresenter(LoginFragment.this).setPasswordError(false);
                // Editing the password hides only the combined email/password error; the
                // email-only error is cleared by the email watcher.
                LoginFragment.this.mEmailPasswordError.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        MFLogger.d(TAG, "setPresenter");
        // A null presenter fails here instead of at the first click or at onResume.
        Preconditions.checkNotNull(presenter);
        this.mPresenter = presenter;
    }

    @Override
    public void showConnectionError() {
        MFLogger.d(TAG, "showConnectionError");
        ErrorDialogs.showConnectionError(this);
    }

    @Override
    public void showDashboard() {
        MFLogger.d(TAG, "showDashboard");
        // getActivity returns null once the fragment is detached, and the check then skips
        // navigation instead of crashing on finish.
        Activity activity = getActivity();
        if (activity != null) {
            DashboardActivity.start(activity);
            activity.finish();
        }
    }

    @Override
    public void showEmail(String email) {
        MFLogger.d(TAG, "showEmail - email: " + email);
        // setText fires the email watcher, so the shown email is also lower-cased into the
        // presenter and the email error is cleared.
        this.mEmail.setText(email);
    }

    /**
     * The two error views are exclusive: showing one hides the other.
     */
    @Override
    public void showEmailError() {
        MFLogger.d(TAG, "showEmailError");
        this.mEmailError.setVisibility(View.VISIBLE);
        this.mEmailPasswordError.setVisibility(View.GONE);
    }

    @Override
    public void showEmailPasswordError() {
        MFLogger.d(TAG, "showEmailPasswordError");
        this.mEmailPasswordError.setVisibility(View.VISIBLE);
        this.mEmailError.setVisibility(View.GONE);
    }

    @Override
    public void showGeneralError() {
        MFLogger.d(TAG, "showGeneralError");
        ErrorDialogs.showGeneralError(this);
    }

    @Override
    public void showGooglePlayServiceError(int errorCode) {
        MFLogger.d(TAG, "showGooglePlayServiceError - errorCode: " + errorCode);
        if (getActivity() != null) {
            // Passes request code 0. A null dialog is skipped, so no error is shown in that case.
            Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), errorCode, 0);
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    @Override
    public void showNetworkError() {
        MFLogger.d(TAG, "showNetworkError");
        ErrorDialogs.showNetworkError(this);
    }

    @Override
    public void showPairingOnboarding() {
        MFLogger.d(TAG, "showPairingOnboarding");
        Activity activity = getActivity();
        if (activity != null) {
            BasePairingOnboardingActivity.start(getActivity());
            activity.finish();
        }
    }

    @Override
    public void showPassword(String password) {
        MFLogger.d(TAG, "showPassword");
        // setText fires the password watcher, which pushes the value back to the presenter and
        // hides the combined error.
        this.mPassword.setText(password);
    }

    @Override
    public void showServerError() {
        MFLogger.d(TAG, "showServerError");
        ErrorDialogs.showServerError(this);
    }

    @Override
    public void showSetupUnit() {
        MFLogger.d(TAG, "showSetupUnit");
        Activity activity = getActivity();
        if (activity != null) {
            SetupUnitLauncher.start(getActivity());
            activity.finish();
        }
    }

    @Override
    public void showSetupUserInfo() {
        MFLogger.d(TAG, "showSetupUserInfo");
        Activity activity = getActivity();
        if (activity != null) {
            // The true flag is passed straight to SetupUserInfoActivity.start. As with the other
            // navigation methods, the login activity then finishes, so Back does not return here.
            SetupUserInfoActivity.start(getActivity(), true);
            activity.finish();
        }
    }

    @Override
    public void showSocialLoginButtons() {
        // Outside the zh_CN locale the Weibo and WeChat login buttons are hidden.
        String locale = Locale.getDefault().toString();
        // The locale string is compared case-insensitively, so "zh_CN" matches but "zh_TW" or "zh"
        // does not. In the zh_CN branch only Facebook and Google are set visible, and the Weibo
        // and WeChat buttons keep whatever visibility they already have.
        if (!locale.equalsIgnoreCase("zh_CN")) {
            this.mBtnWeiboLogin.setVisibility(View.GONE);
            this.mBtnWechatLogin.setVisibility(View.GONE);
            this.mBtnFacebookLogin.setVisibility(View.VISIBLE);
            this.mBtnGoogleLogin.setVisibility(View.VISIBLE);
            return;
        }
        this.mBtnFacebookLogin.setVisibility(View.VISIBLE);
        this.mBtnGoogleLogin.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSsoResult(SsoResult ssoResult) {
        MFLogger.d(TAG, "showSSOResult");
        if (getActivity() != null) {
            try {
                // 922 is the request code the resolution result is delivered with.
                ssoResult.startResolution(getActivity(), 922);
            } catch (IntentSender.SendIntentException e) {
                // A failure to launch the resolution is logged and reported as a general error
                // dialog, not rethrown.
                ErrorLogger.logError(TAG, "Intent sender exception");
                showGeneralError();
            }
        }
    }

    @Override
    public void showUpdateFirmware(String deviceSerial, String deviceModel, boolean resetRetry) {
        MFLogger.d(TAG, "showUpdateFirmware - deviceSerial: " + deviceSerial + " - deviceModel: " + deviceModel + " - resetRetry: " + resetRetry);
        Activity activity = getActivity();
        if (activity != null) {
            // Serial, model and retry flag are passed straight through, and the login activity is
            // then finished.
            FirmwareUpdateLauncher.start(getActivity(), deviceSerial, deviceModel, resetRetry);
            activity.finish();
        }
    }
}
