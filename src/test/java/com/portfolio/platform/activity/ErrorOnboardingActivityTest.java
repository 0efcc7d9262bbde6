/*
 * Robolectric tests of ErrorOnboardingActivity. Each test calls one of its static start methods
 * from a plain host activity and builds the screen from the intent the host recorded. It then
 * presses buttons or back, or sends broadcasts, and checks whether the screen closes with
 * RESULT_OK and what it starts next. The click helper idles the main looper after each click, so
 * those effects are in place before the checks.
 */
package com.portfolio.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dkny.connected.R;
import com.misfit.frameworks.profile.MFUser;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.activity.ErrorOnboardingActivity.Error;
import com.solrerio.BluetoothErrorState;
import com.solrerio.GeneralNetworkErrorFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ErrorOnboardingActivityTest {
    private Activity host;

    @Before
    public void setUp() {
        // Each test gets one host, and every start method records its intent on this host's
        // shadow.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ActivityController<ErrorOnboardingActivity> build(Activity starter) {
        // getNextStartedActivity removes the intent, so each build matches exactly one earlier
        // start call.
        return Robolectric.buildActivity(ErrorOnboardingActivity.class, shadowOf(starter).getNextStartedActivity()).setup();
    }

    private ErrorOnboardingActivity open() {
        return build(host).get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted, such as finishing the screen or starting the next
        // one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertClosedWithOk(Activity activity) {
        assertTrue(activity.isFinishing());
        // Finishing alone is not enough; the result code must also be RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void networkErrorPageShowsItsMessageAndClosesWithOk() {
        ErrorOnboardingActivity.startErrorActivity2(host, Error.ERROR_GENERAL_NETWORK);
        ErrorOnboardingActivity activity = open();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof GeneralNetworkErrorFragment);
        assertEquals(activity.getString(R.string.error_general_network),
                ((TextView) activity.findViewById(R.id.tv_message)).getText().toString());
        click(activity, R.id.btn_primary);
        assertClosedWithOk(activity);
    }

    @Test
    public void helpPageOpensTheWebPageForTheActiveDevice() {
        PortfolioApp.getInstance().setActiveSerial("SW0001");
        // The error names SW0002, but the help address uses the active device, SW0001.
        ErrorOnboardingActivity.startErrorActivityWithDevice(host, Error.ERROR_DEVICE_NOT_FOUND, "SW0002", "Hybrid");
        ErrorOnboardingActivity activity = open();
        click(activity, R.id.btn_primary);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://support.example.com/en/help?serial=SW0001", page.getDataString());
        // The primary button only opens the page; the screen stays open until the secondary button
        // closes it.
        assertFalse(activity.isFinishing());
        click(activity, R.id.btn_secondary);
        assertClosedWithOk(activity);
    }

    @Test
    public void backIsIgnoredForFirmwareErrorsAndClosesOthersWithOk() {
        ErrorOnboardingActivity.startErrorActivityForResultForceUpdate(host, Error.ERROR_FIRMWARE_UPDATE, 1, true);
        ErrorOnboardingActivity firmware = open();
        // Back is ignored for the forced firmware update, while for a general error it closes the
        // screen with OK.
        firmware.onBackPressed();
        assertFalse(firmware.isFinishing());

        ErrorOnboardingActivity.startErrorActivityForResult(host, Error.ERROR_GENERAL, 2);
        ErrorOnboardingActivity general = open();
        general.onBackPressed();
        assertClosedWithOk(general);
    }

    @Test
    public void bluetoothOnClosesTheBluetoothPageWhileResumed() {
        ErrorOnboardingActivity.startErrorActivityForResult(host, Error.ERROR_BLUETOOTH_CLOSED, 3);
        ActivityController<ErrorOnboardingActivity> controller = build(host);
        ErrorOnboardingActivity activity = controller.get();
        // Creating the Bluetooth page sets the shared isShowing flag, and closing the page clears
        // it.
        assertTrue(BluetoothErrorState.isShowing);

        controller.pause();
        // While the page is paused, a STATE_ON broadcast does not close it.
        sendBluetoothState(activity, BluetoothAdapter.STATE_ON);
        assertFalse(activity.isFinishing());

        controller.resume();
        // STATE_TURNING_ON is not enough; only STATE_ON closes the resumed page.
        sendBluetoothState(activity, BluetoothAdapter.STATE_TURNING_ON);
        assertFalse(activity.isFinishing());
        sendBluetoothState(activity, BluetoothAdapter.STATE_ON);
        assertClosedWithOk(activity);
        assertFalse(BluetoothErrorState.isShowing);
    }

    private static void sendBluetoothState(Activity activity, int state) {
        // Robolectric delivers the broadcast through the main looper, so the idle makes the
        // receivers run before the checks.
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void finishCurrentInstanceFinishesTheOpenScreen() {
        ErrorOnboardingActivity.startErrorActivity2(host, Error.ERROR_SERVER_MAINTENANCE);
        ActivityController<ErrorOnboardingActivity> older = build(host);
        ErrorOnboardingActivity.startErrorActivity2(host, Error.ERROR_SERVER_MAINTENANCE);
        ErrorOnboardingActivity activity = open();
        // The older instance is destroyed first, and finishCurrentInstance then finishes the newer
        // one that is still open.
        older.pause().stop().destroy();
        ErrorOnboardingActivity.finishCurrentInstance();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void watchFirmwareFailurePairsAgainOrResumesOnboarding() {
        ErrorOnboardingActivity.startErrorActivityForResult(host, Error.ERROR_FIRMWARE_FINAL_FOR_WATCH, 4);
        ErrorOnboardingActivity activity = open();
        click(activity, R.id.btn_pair_again);
        assertEquals(PairingOnboardingDeviceSelectActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // "Pair again" opens device selection and finishes this page.
        assertTrue(activity.isFinishing());

        // A user with only a gender continues to unit setup; a user with units, height, weight and
        // a completed registration gets no next screen.
        assertEquals(SetupUnitsActivity.class.getName(), continueAs("{gender:'OTHER'}").getComponent().getClassName());
        assertNull(continueAs("{gender:'OTHER',unit:'METRIC',heightInCentimeters:170,weightInGrams:60000,registrationComplete:true}"));
    }

    private Intent continueAs(String user) {
        // commit writes synchronously, so the stored user is in place when the next page reads it.
        host.getSharedPreferences(MFUser.PREFERENCES, 0).edit().putString(MFUser.KEY_CURRENT_USER, user).commit();
        ErrorOnboardingActivity.startErrorActivity2(host, Error.ERROR_FIRMWARE_FINAL_FOR_WATCH);
        ErrorOnboardingActivity activity = open();
        click(activity, R.id.btn_secondary);
        assertClosedWithOk(activity);
        // Returns null when the page closes without starting another screen.
        return shadowOf(activity).getNextStartedActivity();
    }
}
