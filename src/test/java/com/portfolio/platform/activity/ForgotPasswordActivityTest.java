package com.portfolio.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dkny.connected.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest extends OnboardingTestSupport {

    @Test
    public void aValidEmailAsksForAResetAndAnInvalidOneShowsTheError() {
        signUp("{}");
        ForgotPasswordActivity.start(launcher);
        ForgotPasswordActivity activity = next(launcher, ForgotPasswordActivity.class);
        TextView message = activity.findViewById(R.id.tv_message);
        activity.etEmail.setText("ann@");
        click(activity.findViewById(R.id.bt_send));
        assertEquals("Enter a valid e-mail address", message.getText().toString());
        assertTrue(server.passwordResetMails.isEmpty());

        activity.etEmail.setText("Ann@example.com ");
        click(activity.findViewById(R.id.bt_send));
        waitFor(() -> message.getText().toString().equals("We sent you an e-mail to reset your password"));
        assertEquals(Collections.singletonList("ann@example.com"), server.passwordResetMails);
    }
}
