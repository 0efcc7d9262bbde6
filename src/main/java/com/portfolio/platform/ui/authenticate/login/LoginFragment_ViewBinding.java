/*
 * Binds LoginFragment's view fields and click handlers from an inflated layout, and undoes both on
 * unbind. The constructor looks up each view by id, assigns it to the matching fragment field, and
 * attaches a DebouncingOnClickListener that calls the matching fragment handler. Clickable views
 * are also kept in this object's own fields, so unbind can detach their listeners after the
 * fragment's fields are cleared. unbind may run only once; target is nulled last so that a second
 * call fails its check.
 */
package com.portfolio.platform.ui.authenticate.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
    /**
     * Fragment receiving the bindings. It is null after unbind, which is how a repeat unbind is
     * detected.
     */
    public T target;

    public View backView;

    public View loginView;

    public View forgotPasswordView;

    /**
     * The sign-up view has no fragment field; this reference exists only so its listener can be
     * removed in unbind.
     */
    public View signUpView;

    public View btnFacebookLoginView;

    public View btnGoogleLoginView;

    public View btnWeiboLoginView;

    public View btnWechatLoginView;

    /**
     * findRequiredView throws if the id is absent from source and puts the description string in
     * the message. A layout missing any of these views therefore fails at bind time, not later
     * with a null field.
     */
    public LoginFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // One lookup serves both the mBack field and the click listener, and castView checks that
        // the view is an ImageView.
        View boundView = Utils.findRequiredView(source, com.dkny.connected.R.id.left_button, "field 'mBack' and method 'onBackPress'");
        target.mBack = Utils.castView(boundView, com.dkny.connected.R.id.left_button, "field 'mBack'", ImageView.class);
        this.backView = boundView;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run a
        // handler twice.
        boundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackPress();
            }
        });
        boundView = Utils.findRequiredView(source, com.dkny.connected.R.id.login, "field 'mLogin' and method 'onLoginEmailClick'");
        target.mLogin = Utils.castView(boundView, com.dkny.connected.R.id.login, "field 'mLogin'", Button.class);
        this.loginView = boundView;
        boundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLoginEmailClick();
            }
        });
        target.mEmail = Utils.findRequiredViewAsType(source, com.dkny.connected.R.id.email, "field 'mEmail'", EditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, com.dkny.connected.R.id.password, "field 'mPassword'", EditText.class);
        boundView = Utils.findRequiredView(source, com.dkny.connected.R.id.forgotPassword, "field 'mForgotPassword' and method 'onForgotPasswordClick'");
        target.mForgotPassword = Utils.castView(boundView, com.dkny.connected.R.id.forgotPassword, "field 'mForgotPassword'", TextView.class);
        this.forgotPasswordView = boundView;
        boundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onForgotPasswordClick();
            }
        });
        // Only the listener is bound here; the fragment keeps no reference to the sign-up view.
        boundView = Utils.findRequiredView(source, com.dkny.connected.R.id.signUp, "method 'onSignUpClick'");
        this.signUpView = boundView;
        boundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSignUpClick();
            }
        });
        // Error views are bound as plain View, since the fragment only changes their visibility.
        target.mEmailError = Utils.findRequiredView(source, com.dkny.connected.R.id.emailError, "field 'mEmailError'");
        target.mEmailPasswordError = Utils.findRequiredView(source, com.dkny.connected.R.id.emailPasswordError, "field 'mEmailPasswordError'");
        // Social buttons are plain View fields, so the layout may use any view type for them.
        boundView = Utils.findRequiredView(source, com.dkny.connected.R.id.bt_facebook_login, "field 'mBtnFacebookLogin' and method 'onLoginFacebookClick'");
        target.mBtnFacebookLogin = boundView;
        this.btnFacebookLoginView = boundView;
        boundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLoginFacebookClick();
            }
        });
        boundView = Utils.findRequiredView(source, com.dkny.connected.R.id.bt_google_login, "field 'mBtnGoogleLogin' and method 'onLoginGoogleClick'");
        target.mBtnGoogleLogin = boundView;
        this.btnGoogleLoginView = boundView;
        boundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLoginGoogleClick();
            }
        });
        boundView = Utils.findRequiredView(source, com.dkny.connected.R.id.bt_weibo_login, "field 'mBtnWeiboLogin' and method 'onLoginWeiboClick'");
        target.mBtnWeiboLogin = boundView;
        this.btnWeiboLoginView = boundView;
        boundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLoginWeiboClick();
            }
        });
        boundView = Utils.findRequiredView(source, com.dkny.connected.R.id.bt_wechat_login, "field 'mBtnWechatLogin' and method 'onLoginWechatClick'");
        target.mBtnWechatLogin = boundView;
        this.btnWechatLoginView = boundView;
        boundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLoginWechatClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target first lets the null check reject a second unbind before any field is
        // touched.
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Fragment fields are nulled so the fragment holds no views after unbind; using them
        // afterwards throws NullPointerException.
        t.mTitle = null;
        t.mBack = null;
        t.mLogin = null;
        t.mEmail = null;
        t.mPassword = null;
        t.mForgotPassword = null;
        t.mEmailError = null;
        t.mEmailPasswordError = null;
        t.mBtnFacebookLogin = null;
        t.mBtnGoogleLogin = null;
        t.mBtnWeiboLogin = null;
        t.mBtnWechatLogin = null;
        // Listeners are removed from each clickable view so the views no longer call back into the
        // fragment.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.loginView.setOnClickListener(null);
        this.loginView = null;
        this.forgotPasswordView.setOnClickListener(null);
        this.forgotPasswordView = null;
        this.signUpView.setOnClickListener(null);
        this.signUpView = null;
        this.btnFacebookLoginView.setOnClickListener(null);
        this.btnFacebookLoginView = null;
        this.btnGoogleLoginView.setOnClickListener(null);
        this.btnGoogleLoginView = null;
        this.btnWeiboLoginView.setOnClickListener(null);
        this.btnWeiboLoginView = null;
        this.btnWechatLoginView.setOnClickListener(null);
        this.btnWechatLoginView = null;
        // Cleared last, after every view reference, so the check above fails on any later call.
        this.target = null;
    }
}
