/*
 * Exercises the login screen through its fragment's views: the launcher entry, field checks and
 * the login button's enabled state, the screen a user goes on to, the error for each kind of
 * failure, the social buttons and the forgot-password and sign-up links. Accounts, the server
 * user, clicking and waiting come from the onboarding support class. A test opens the activity,
 * fills the fields, clicks, and then waits for the activity to finish or for a dialog.
 */
package com.portfolio.platform.ui.authenticate.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dkny.connected.R;
import com.misfit.frameworks.network.manager.MFNetwork;
import com.misfit.frameworks.profile.MFProfile;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.activity.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest extends OnboardingTestSupport {
    private LoginActivity activity;
    private LoginFragment fragment;

    /**
     * The login fragment fills the activity's content view, so it is looked up by
     * android.R.id.content.
     */
    private void open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fragment = (LoginFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private void logIn(String email, String password) {
        fragment.mEmail.setText(email);
        fragment.mPassword.setText(password);
        click(fragment.mLogin);
    }

    /**
     * Logs in with the signed-up credentials and checks which activity was started as the login
     * screen finished.
     */
    private void assertOpens(Class<?> screen) {
        open();
        logIn("ann@example.com", "secret1");
        waitFor(activity::isFinishing);
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Dismissing the matched dialog means a later wait for the same message can only match a newly
     * shown one, which the social-button loop relies on.
     */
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
        serverUser().addProperty("email", "ian@example.com");
        open();
        assertEquals("LOG IN", fragment.mTitle.getText().toString());
        assertEquals("E-MAIL", fragment.mEmail.getHint().toString());
        assertEquals("PASSWORD", fragment.mPassword.getHint().toString());
        Locale.setDefault(new Locale("tr"));
        fragment.mEmail.setText("Ian@Example.COM");
        // The login button stays disabled until both fields hold text.
        assertFalse(fragment.mLogin.isEnabled());
        fragment.mPassword.setText("secret1");
        assertTrue(fragment.mLogin.isEnabled());
        click(fragment.mLogin);
        waitFor(activity::isFinishing);
        assertEquals("ian@example.com", MFProfile.getInstance().getCurrentUser().getEmail());
        // A user signed up with empty details goes on to user-info setup.
        assertEquals(SetupUserInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGoodLoginGoesOnByWhatTheUserLacks() {
        // Each step supplies what the user lacked: with a unit the login leads to pairing, and
        // with an active serial to the dashboard.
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
        // An address without a top-level domain fails locally with the e-mail error; a wrong
        // password reaches the server and shows the combined error, which editing the password
        // hides again.
        logIn("ann@example", "secret1");
        assertEquals(View.VISIBLE, fragment.mEmailError.getVisibility());
        logIn("ann@example.com", "wrong12");
        assertEquals(View.GONE, fragment.mEmailError.getVisibility());
        waitFor(() -> fragment.mEmailPasswordError.getVisibility() == View.VISIBLE);
        fragment.mPassword.setText("secret1");
        assertEquals(View.GONE, fragment.mEmailPasswordError.getVisibility());

        // A local server answering 500 on every path yields the server-problem dialog; once it is
        // stopped, the refused connection yields the network one.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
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
        signUp("{}");
        open();
        View[] social = {fragment.mBtnFacebookLogin, fragment.mBtnGoogleLogin, fragment.mBtnWechatLogin, fragment.mBtnWeiboLogin};
        // mBtnWechatLogin and mBtnWeiboLogin are hidden under the default locale but still clicked
        // below, since performClick ignores visibility; under Locale.CHINA they are shown.
        assertEquals(View.GONE, fragment.mBtnWechatLogin.getVisibility());
        assertEquals(View.GONE, fragment.mBtnWeiboLogin.getVisibility());
        assertEquals(View.VISIBLE, fragment.mBtnGoogleLogin.getVisibility());
        for (View button : social) {
            click(button);
            waitForDialog("Something went wrong.");
        }
        click(fragment.mBack);
        assertTrue(activity.isFinishing());

        click(fragment.mForgotPassword);
        ForgotPasswordActivity forgot = next(activity, ForgotPasswordActivity.class);
        TextView message = forgot.findViewById(R.id.tv_message);
        forgot.etEmail.setText("ann@");
        click(forgot.findViewById(R.id.bt_send));
        assertEquals("Enter a valid e-mail address", message.getText().toString());
        // The reset mail goes to the trimmed, lowercased address.
        forgot.etEmail.setText("Ann@example.com ");
        click(forgot.findViewById(R.id.bt_send));
        waitFor(() -> message.getText().toString().equals("We sent you an e-mail to reset your password"));
        assertEquals(Collections.singletonList("ann@example.com"), server.passwordResetMails);
        click(activity.findViewById(R.id.signUp));
        next(activity, SignUpActivity.class);

        Locale.setDefault(Locale.CHINA);
        open();
        for (View button : new View[]{fragment.mBtnWechatLogin, fragment.mBtnWeiboLogin}) {
            assertEquals(View.VISIBLE, button.getVisibility());
        }
    }
}
