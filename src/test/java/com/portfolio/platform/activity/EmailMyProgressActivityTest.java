/*
 * Checks that when the consent update fails after sign-up, skipping on EmailMyProgressActivity
 * leads to the general network error page with its message.
 */
package com.portfolio.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dkny.connected.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmailMyProgressActivityTest extends OnboardingTestSupport {

    @Test
    public void failedServerUpdateOpensTheNetworkErrorPage() {
        signUp("{}");
        // Emptying the server's users after sign-up makes the update sent on skip fail.
        server.users.clear();
        EmailMyProgressActivity consent = Robolectric.buildActivity(EmailMyProgressActivity.class).setup().get();
        consent.cbFossil.setChecked(true);
        consent.cbBrand.setChecked(true);
        // With only the second box left checked, the CTA button stays disabled.
        consent.cbFossil.setChecked(false);
        assertFalse(consent.btnCTA.isEnabled());
        click(consent.findViewById(R.id.tv_skip));
        // peekNextStartedActivity leaves the intent in the queue, so next can take it once the
        // failure arrives.
        waitFor(() -> shadowOf(consent).peekNextStartedActivity() != null);
        ErrorOnboardingActivity error = next(consent, ErrorOnboardingActivity.class);
        assertEquals(ErrorOnboardingActivity.Error.ERROR_GENERAL_NETWORK, error.error);
        assertEquals(error.getString(R.string.error_general_network),
                ((TextView) error.findViewById(R.id.tv_message)).getText().toString());
    }
}
