package com.portfolio.platform.ui.authenticate.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.misfit.frameworks.network.manager.MFNetwork;
import com.misfit.frameworks.profile.MFProfile;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.activity.BasePairingOnboardingActivity;
import com.portfolio.platform.activity.DashboardActivity;
import com.portfolio.platform.activity.ForgotPasswordActivity;
import com.portfolio.platform.activity.OnboardingTestSupport;
import com.portfolio.platform.activity.SetupUnitsActivity;
import com.portfolio.platform.activity.SetupUserInfoActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest extends OnboardingTestSupport {
    private LoginActivity activity;
    private LoginFragment fragment;

    private void open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fragment = (LoginFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private void logIn(String email, String password) {
        fragment.mEmail.setText(email);
        fragment.mPassword.setText(password);
        click(fragment.mLogin);
    }

    private void assertOpens(Class<? extends Activity> screen) {
        open();
        logIn("ann@example.com", "secret1");
        waitFor(activity::isFinishing);
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private void waitForDialog(String message) {
        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && message.equals(shadowOf(dialog).getMessage().toString());
        });
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    @Test
    public void theLauncherLogsInAndKeepsTheUser() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(launcher.getPackageName());
        assertEquals(LoginActivity.class.getName(), launcher.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        signUp("{}");
        MFProfile.getInstance().logout();
        open();
        assertEquals("LOG IN", fragment.mTitle.getText().toString());
        assertEquals("E-MAIL", fragment.mEmail.getHint().toString());
        assertEquals("PASSWORD", fragment.mPassword.getHint().toString());
        assertFalse(fragment.mLogin.isEnabled());
        fragment.mEmail.setText("Ann@Example.COM");
        assertFalse(fragment.mLogin.isEnabled());
        fragment.mPassword.setText("secret1");
        assertTrue(fragment.mLogin.isEnabled());
        click(fragment.mLogin);
        waitFor(activity::isFinishing);
        assertEquals("ann@example.com", MFProfile.getInstance().getCurrentUser().getEmail());
        assertEquals(SetupUserInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGoodLoginGoesOnByWhatTheUserLacks() {
        signUp("{gender:'MALE'}");
        assertOpens(SetupUnitsActivity.class);
        serverUser().addProperty("unit", "METRIC");
        assertOpens(BasePairingOnboardingActivity.class);
        PortfolioApp.getInstance().setActiveSerial("SW0001");
        assertOpens(DashboardActivity.class);
    }

    @Test
    public void eachFailureShowsItsError() throws Exception {
        signUp("{}");
        open();
        logIn("ann@example", "secret1");
        assertEquals(View.VISIBLE, fragment.mEmailError.getVisibility());
        logIn("ann@example.com", "wrong12");
        assertEquals(View.GONE, fragment.mEmailError.getVisibility());
        waitFor(() -> fragment.mEmailPasswordError.getVisibility() == View.VISIBLE);
        fragment.mPassword.setText("secret1");
        assertEquals(View.GONE, fragment.mEmailPasswordError.getVisibility());

        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        MFNetwork.setBaseUrl("http://127.0.0.1:" + failing.getAddress().getPort());
        click(fragment.mLogin);
        waitForDialog("The server had a problem. Try again later.");
        failing.stop(0);
        click(fragment.mLogin);
        waitForDialog("The network is not available. Try again later.");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void socialLoginsEndInTheGeneralErrorAndTheLinksWork() {
        open();
        assertEquals(View.GONE, fragment.mBtnWechatLogin.getVisibility());
        assertEquals(View.GONE, fragment.mBtnWeiboLogin.getVisibility());
        assertEquals(View.VISIBLE, fragment.mBtnGoogleLogin.getVisibility());
        for (View button : new View[]{fragment.mBtnFacebookLogin, fragment.mBtnGoogleLogin,
                fragment.mBtnWechatLogin, fragment.mBtnWeiboLogin}) {
            click(button);
            waitForDialog("Something went wrong. Please try again.");
        }
        click(fragment.mForgotPassword);
        assertEquals(ForgotPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(fragment.mBack);
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chinaShowsEverySocialLogin() {
        open();
        for (View button : new View[]{fragment.mBtnFacebookLogin, fragment.mBtnGoogleLogin,
                fragment.mBtnWechatLogin, fragment.mBtnWeiboLogin}) {
            assertEquals(View.VISIBLE, button.getVisibility());
        }
    }
}
