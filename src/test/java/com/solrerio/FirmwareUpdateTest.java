/*
 * Robolectric tests of the firmware update flow, which moves between ErrorOnboardingActivity pages
 * and FirmwareUpdateActivity. The singleton FirmwareUpdateRetryManager holds a retry count shared
 * across those screens. Each test starts from a plain host activity, captures every started intent
 * and builds the next activity from it, walking the same chain of screens a user would see.
 * Together they cover four cases: retries up to the limit, the skip path resetting retries, a
 * successful update of a nearby watch, and the error page chosen when the watch is out of range or
 * there is no network.
 */
package com.solrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dkny.connected.R;
import com.misfit.frameworks.buttonservice.ButtonService;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.activity.ErrorOnboardingActivity;
import com.portfolio.platform.activity.ErrorOnboardingActivity.Error;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {
    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The retry manager is a singleton whose count would otherwise carry over from one test to
        // the next.
        FirmwareUpdateRetryManager.getInstance().reset();
    }

    /**
     * Checks that the intent targets the expected class before building and starting that activity
     * from it.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void assertErrorPage(Intent intent, Error error, String serial) {
        assertEquals(ErrorOnboardingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(error, intent.getSerializableExtra("EXTRA_ERROR"));
        assertEquals(serial, intent.getStringExtra("SERIAL"));
    }

    /**
     * After the click, the looper is idled so that posted work runs. The method then returns the
     * next intent the activity started, which is null if it started none.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void failedUpdateIsRetriedUpToTheLimitThenShowsTheFinalError() {
        ErrorOnboardingActivity.startErrorActivityWithDeviceForceUpdate(host, Error.ERROR_FIRMWARE_UPDATE, "SW0001", "Hybrid", true);
        Intent page = shadowOf(host).getNextStartedActivity();
        // Each round opens a fresh error page from the same intent, and its primary button starts
        // a forced update for SW0001. After exactly MAX_RETRIES presses, canRetry is false, and
        // the next press opens the final-error page instead.
        for (int i = 0; i < FirmwareUpdateRetryManager.MAX_RETRIES; i++) {
            Intent update = click(open(ErrorOnboardingActivity.class, page), R.id.btn_primary);
            assertEquals(FirmwareUpdateActivity.class.getName(), update.getComponent().getClassName());
            assertEquals("SW0001", update.getStringExtra(FirmwareUpdateActivity.EXTRA_SERIAL));
            assertTrue(update.getBooleanExtra(FirmwareUpdateActivity.EXTRA_FORCE_UPDATE, false));
        }
        assertFalse(FirmwareUpdateRetryManager.getInstance().canRetry());
        assertEquals(Error.ERROR_FIRMWARE_FINAL,
                click(open(ErrorOnboardingActivity.class, page), R.id.btn_primary).getSerializableExtra("EXTRA_ERROR"));
    }

    @Test
    public void skipOpensTheSkippedPageWhoseUpdateStartsAfresh() {
        ErrorOnboardingActivity.startErrorActivityWithDevice(host, Error.ERROR_FIRMWARE_DISCONNECTED, "SW0001", "Hybrid");
        ErrorOnboardingActivity disconnected = open(ErrorOnboardingActivity.class, shadowOf(host).getNextStartedActivity());
        // The disconnected page's secondary button opens the skipped page for the same serial and
        // sets RESULT_OK on itself.
        Intent skipped = click(disconnected, R.id.btn_secondary);
        assertErrorPage(skipped, Error.ERROR_FIRMWARE_SKIPPED, "SW0001");
        assertEquals(Activity.RESULT_OK, shadowOf(disconnected).getResultCode());

        // Retries are used up by hand here, so canRetry being true after the skipped page's update
        // shows that starting from that page resets the count.
        for (int i = 0; i < FirmwareUpdateRetryManager.MAX_RETRIES; i++) {
            FirmwareUpdateRetryManager.getInstance().onRetry();
        }
        ErrorOnboardingActivity skippedPage = open(ErrorOnboardingActivity.class, skipped);
        Intent update = click(skippedPage, R.id.btn_primary);
        assertEquals("SW0001", open(FirmwareUpdateActivity.class, update).serial);
        assertTrue(FirmwareUpdateRetryManager.getInstance().canRetry());
        assertTrue(skippedPage.isFinishing());
    }

    @Test
    public void updateScreenUpdatesTheWatchInRange() {
        ButtonService watches = PortfolioApp.getDeviceManager();
        // SW0002 is added as a nearby device so the update screen finds it in range. The update
        // finishes at once with RESULT_OK, a toast and the latest firmware recorded.
        watches.addNearbyDevice("SW0002");
        FirmwareUpdateLauncher.start(host, "SW0002", "Hybrid", true);
        FirmwareUpdateActivity activity = open(FirmwareUpdateActivity.class, shadowOf(host).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(ButtonService.LATEST_FIRMWARE, watches.getFirmwareVersion("SW0002"));
        assertEquals("Firmware updated to version 2.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedUpdateOpensTheMatchingErrorPage() {
        // SW0003 is never added as nearby, so the update fails as out of range.
        FirmwareUpdateLauncher.startWithForceUpdate(host, "SW0003", "Hybrid", false, true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        FirmwareUpdateActivity outOfRange = open(FirmwareUpdateActivity.class, intent);
        // The looper is idled so the update screen's failure handling has run before the error
        // page intent it started is read. That intent keeps FORCE_UPDATE set.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(outOfRange).getNextStartedActivity();
        assertErrorPage(page, Error.ERROR_FIRMWARE_DISCONNECTED, "SW0003");
        assertTrue(page.getBooleanExtra("FORCE_UPDATE", false));
        assertTrue(outOfRange.isFinishing());

        ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same intent for the out-of-range SW0003 opens the Wi-Fi
        // error page instead of the disconnected one, so the network check takes precedence.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        FirmwareUpdateActivity offline = open(FirmwareUpdateActivity.class, intent);
        assertErrorPage(shadowOf(offline).getNextStartedActivity(), Error.ERROR_FIRMWARE_WIFI, "SW0003");
    }
}
