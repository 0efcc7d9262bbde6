/*
 * Shows one onboarding error screen chosen by an Error value and runs the actions its buttons
 * trigger. The static start methods put the error, and optionally a device serial, model and
 * force-update flag, into intent extras. onCreate reads them back, records itself in
 * currentInstance and shows the fragment that Error.getFragment picks. handleError and
 * handleSecondaryAction map each error to a primary and a secondary action. BluetoothErrorState is
 * shared with other code: its flag is set when the Bluetooth fragment is made, and its receiver is
 * registered only while that screen is resumed.
 */
package com.portfolio.platform.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import com.dkny.connected.R;
import com.solrerio.BaseActivity;
import com.solrerio.BluetoothClosedErrorFragment;
import com.solrerio.BluetoothErrorState;
import com.solrerio.DeviceNotFoundErrorFragment;
import com.solrerio.DevicePairingConnectErrorFragment;
import com.solrerio.DevicePermissionErrorFragment;
import com.solrerio.FirmwareDisconnectedErrorFragment;
import com.solrerio.FirmwareFinalErrorFragment;
import com.solrerio.FirmwareFinalForWatchErrorFragment;
import com.solrerio.FirmwareSkippedErrorFragment;
import com.solrerio.FirmwareUpdateErrorFragment;
import com.solrerio.FirmwareUpdateLauncher;
import com.solrerio.FirmwareUpdateRetryManager;
import com.solrerio.FirmwareWifiErrorFragment;
import com.solrerio.GeneralErrorFragment;
import com.solrerio.GeneralNetworkErrorFragment;
import com.solrerio.LowBatteryErrorFragment;
import com.solrerio.NotificationListenerErrorFragment;
import com.solrerio.OnboardingFlow;
import com.solrerio.ReplaceBatteryErrorFragment;
import com.solrerio.ServerMaintenanceErrorFragment;
import com.solrerio.SetMappingErrorFragment;
import com.solrerio.SyncSupportErrorFragment;
import com.solrerio.UrlHelper;
import com.solrerio.Urls;
import com.misfit.frameworks.common.log.MFLogger;
import com.misfit.frameworks.profile.MFUser;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.enums.FossilBrand;

import java.util.Locale;

public class ErrorOnboardingActivity extends BaseActivity {
    public static final String logTag = ErrorOnboardingActivity.class.getSimpleName();
    /**
     * Points at the newest created instance; its onDestroy resets it to null.
     */
    public static BaseActivity currentInstance;

    /**
     * Lets other code close whichever error screen is open. The Bluetooth flag is cleared first,
     * so it resets even when no instance exists.
     */
    public static void finishCurrentInstance() {
        BluetoothErrorState.isShowing = false;
        if (currentInstance != null) {
            currentInstance.finish();
        }
    }

    /**
     * Each value selects one fragment in getFragment and two button actions in handleError and
     * handleSecondaryAction. Values travel as Serializable intent extras under EXTRA_ERROR.
     */
    public enum Error {
        ERROR_DEVICE_NOT_FOUND,
        ERROR_DEVICE_PAIRING_CONNECT,
        ERROR_DEVICE_PERMISSION,
        ERROR_FIRMWARE_DISCONNECTED,
        ERROR_FIRMWARE_WIFI,
        ERROR_FIRMWARE_UPDATE,
        ERROR_FIRMWARE_FINAL,
        ERROR_FIRMWARE_FINAL_FOR_WATCH,
        ERROR_FIRMWARE_SKIPPED,
        ERROR_FIRMWARE_UPDATE_REQUIRED,
        ERROR_GENERAL,
        ERROR_GENERAL_NETWORK,
        ERROR_LOW_BATTERY,
        ERROR_REPLACE_BATTERY,
        ERROR_SYNC_SUPPORT,
        ERROR_BLUETOOTH_CLOSED,
        ERROR_SET_MAPPING,
        ERROR_NOTIFICATION_LISTENER_NOT_ENABLED,
        ERROR_SERVER_MAINTENANCE,;

        /**
         * Builds a new fragment instance on every call. Apart from the Bluetooth case, it has no
         * side effects.
         */
        public Fragment getFragment() {
            switch (this) {

                case ERROR_DEVICE_NOT_FOUND:
                    return DeviceNotFoundErrorFragment.newInstance();
                case ERROR_DEVICE_PAIRING_CONNECT:
                    return DevicePairingConnectErrorFragment.newInstance();
                case ERROR_DEVICE_PERMISSION:
                    return DevicePermissionErrorFragment.newInstance();
                case ERROR_FIRMWARE_DISCONNECTED:
                    return FirmwareDisconnectedErrorFragment.newInstance();
                case ERROR_FIRMWARE_WIFI:
                    return FirmwareWifiErrorFragment.newInstance();
                case ERROR_FIRMWARE_UPDATE:
                    return FirmwareUpdateErrorFragment.newInstance();
                case ERROR_FIRMWARE_FINAL:
                    return FirmwareFinalErrorFragment.newInstance();
                // Both values show the same fragment. For both, handleError opens the firmware
                // update flow, while handleSecondaryAction finishes onboarding for SKIPPED but
                // only closes the screen for UPDATE_REQUIRED.
                case ERROR_FIRMWARE_UPDATE_REQUIRED:
                case ERROR_FIRMWARE_SKIPPED:
                    return FirmwareSkippedErrorFragment.newInstance();
                case ERROR_GENERAL:
                    return GeneralErrorFragment.newInstance();
                case ERROR_GENERAL_NETWORK:
                    return GeneralNetworkErrorFragment.newInstance();
                case ERROR_LOW_BATTERY:
                    return LowBatteryErrorFragment.newInstance();
                case ERROR_REPLACE_BATTERY:
                    return ReplaceBatteryErrorFragment.newInstance();
                case ERROR_SYNC_SUPPORT:
                    return SyncSupportErrorFragment.newInstance();
                case ERROR_SET_MAPPING:
                    return SetMappingErrorFragment.newInstance();
                case ERROR_FIRMWARE_FINAL_FOR_WATCH:
                    return FirmwareFinalForWatchErrorFragment.newInstance();
                case ERROR_BLUETOOTH_CLOSED:
                    // Marks the Bluetooth error screen as showing until it is dismissed
                    BluetoothErrorState.isShowing = true;
                    return BluetoothClosedErrorFragment.newInstance();
                case ERROR_NOTIFICATION_LISTENER_NOT_ENABLED:
                    return NotificationListenerErrorFragment.newInstance();
                case ERROR_SERVER_MAINTENANCE:
                    return ServerMaintenanceErrorFragment.newInstance();
            }
            // Reached only by a constant with no case above, which then gets the device-not-found
            // screen.
            return DeviceNotFoundErrorFragment.newInstance();
        }

    }

    /**
     * Filled from the intent in onCreate. It stays null when the intent has no extras or no
     * EXTRA_ERROR, and then no fragment is shown.
     */
    public Error error;
    public String deviceSerial;
    public String deviceModel;
    /**
     * False when the FORCE_UPDATE extra is absent; only retryFirmwareUpdate passes it on.
     */
    public boolean forceUpdate;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called from a non-activity context such as the callbacks
     * in EmailMyProgressActivity; no result returns to the caller.
     */
    public static void startErrorActivity2(Context context, Error error) {
        MFLogger.d(logTag, "startErrorActivity() called with: error = [" + error + "]");
        Intent intent = new Intent(context, ErrorOnboardingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_ERROR", error);
        context.startActivity(intent);
    }

    /**
     * The caller receives a result under requestCode. It is RESULT_OK on paths that call
     * setResult, and RESULT_CANCELED on paths that only call finish.
     */
    public static void startErrorActivityForResult(Activity activity, Error error, int requestCode) {
        MFLogger.d(logTag, "startErrorActivity() called with: error = [" + error + "]");
        Intent intent = new Intent(activity, ErrorOnboardingActivity.class);
        intent.putExtra("EXTRA_ERROR", error);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Unlike startErrorActivity2 this adds no NEW_TASK flag, so the context should be an Activity.
     */
    public static void startErrorActivityWithDevice(Context context, Error error, String deviceSerial, String deviceModel) {
        MFLogger.d(logTag, "startErrorActivity() called with: error = [" + error + "], deviceSerial = [" + deviceSerial + "], deviceModel = [" + deviceModel + "]");
        Intent intent = new Intent(context, ErrorOnboardingActivity.class);
        intent.putExtra("EXTRA_ERROR", error);
        intent.putExtra("SERIAL", deviceSerial);
        intent.putExtra("DEVICE_MODEL", deviceModel);
        context.startActivity(intent);
    }

    /**
     * Same as startErrorActivityForResult, plus the FORCE_UPDATE extra that retryFirmwareUpdate
     * later passes to the launcher.
     */
    public static void startErrorActivityForResultForceUpdate(Activity activity, Error error, int requestCode, boolean isForceUpdate) {
        MFLogger.d(logTag, "startErrorActivity() called with: error = [" + error + "]");
        Intent intent = new Intent(activity, ErrorOnboardingActivity.class);
        intent.putExtra("EXTRA_ERROR", error);
        intent.putExtra("FORCE_UPDATE", isForceUpdate);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Carries serial, model and force-update flag, so a later firmware retry or update flow from
     * this screen targets the same device.
     */
    public static void startErrorActivityWithDeviceForceUpdate(Context context, Error error, String deviceSerial, String deviceModel, boolean isForceUpdate) {
        MFLogger.d(logTag, "startErrorActivity() called with: error = [" + error + "], deviceSerial = [" + deviceSerial + "], deviceModel = [" + deviceModel + "]");
        Intent intent = new Intent(context, ErrorOnboardingActivity.class);
        intent.putExtra("EXTRA_ERROR", error);
        intent.putExtra("SERIAL", deviceSerial);
        intent.putExtra("DEVICE_MODEL", deviceModel);
        intent.putExtra("FORCE_UPDATE", isForceUpdate);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // For one brand the window drops its title and goes fullscreen. requestWindowFeature must
        // come before content is set, so this precedes super.onCreate and setContentView.
        if (PortfolioApp.getInstance().getBrand() == FossilBrand.KATESPADE) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_onboarding);
        // A newer error screen overwrites this reference, and onDestroy clears it only while it
        // still points here, so closing an older screen leaves the newer one reachable.
        currentInstance = this;

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            error = (Error) extra.getSerializable("EXTRA_ERROR");
            deviceSerial = extra.getString("SERIAL", null);
            deviceModel = extra.getString("DEVICE_MODEL", null);
            forceUpdate = extra.getBoolean("FORCE_UPDATE");
            if (error != null) {
                MFLogger.d(logTag, "onCreate: error = " + error);
                // False keeps the first fragment off the back stack, so Back is not spent popping
                // to an empty frame.
                showFragment(error.getFragment(), false);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (currentInstance == this) {
            currentInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarColor(getResources().getColor(R.color.status_color_activity_error_onboarding));
        // The receiver is registered on each resume and unregistered on each pause, so it only
        // hears Bluetooth state changes while this screen is in front.
        if (error == Error.ERROR_BLUETOOTH_CLOSED) {
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            registerReceiver(BluetoothErrorState.stateReceiver, filter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (error == Error.ERROR_BLUETOOTH_CLOSED) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; that is logged and ignored so onPause always completes.
                unregisterReceiver(BluetoothErrorState.stateReceiver);
            } catch (Exception e) {
                MFLogger.e(logTag, "Inside " + logTag + ".onPause - exception=" + e);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 123: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 888 matches the Bluetooth enable request from handleSecondaryAction. If the user turns
        // Bluetooth on, the flag clears and the screen closes with RESULT_OK. A refusal, or any
        // other request code, leaves it open.
        if (resultCode == Activity.RESULT_OK && requestCode == 888) {
            BluetoothErrorState.isShowing = false;
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored for the four errors in firmwareErrors, so those screens can only be left
        // through their buttons. DISCONNECTED, WIFI and UPDATE_REQUIRED are not in the list and
        // still close on Back.
        if (!isFirmwareError()) {
            setResult(RESULT_OK);
            super.onBackPressed();
            finish();
        }
    }

    public static final Error[] firmwareErrors = {
            Error.ERROR_FIRMWARE_UPDATE	,
            Error.ERROR_FIRMWARE_SKIPPED,
            Error.ERROR_FIRMWARE_FINAL,
            Error.ERROR_FIRMWARE_FINAL_FOR_WATCH,
    };

    /**
     * Scans the four entries; a null error is in none of them and returns false.
     */
    public final boolean isFirmwareError() {
        for (Error err : firmwareErrors) {
            if (error == err)
                return true;
        }
        return false;
    }

    /**
     * replace swaps out whatever fragment is in frame_layout. The tag and back stack name are the
     * fragment's class name, so it can be found again by that name.
     */
    public void showFragment(android.support.v4.app.Fragment fragment, boolean backstack) {
        String fragmentName = fragment.getClass().getName();
        FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout, fragment, fragmentName);
        if (backstack) {
            transaction.addToBackStack(fragmentName);
        }
        transaction.commit();
    }

    /**
     * Primary button action per error. Device, final-firmware, sync and mapping errors open the
     * help page, battery errors open the support page, and failed updates retry. A null error
     * throws NullPointerException at the switch.
     */
    public void handleError(Error error) {
        switch (error) {
            case ERROR_DEVICE_NOT_FOUND:
                openHelpPage();
                break;

            case ERROR_DEVICE_PAIRING_CONNECT:
                openHelpPage();
                break;

            case ERROR_DEVICE_PERMISSION:
                setResult(RESULT_OK);
                finish();
                break;

            case ERROR_FIRMWARE_DISCONNECTED:
                retryFirmwareUpdate();
                break;

            case ERROR_FIRMWARE_WIFI:
                retryFirmwareUpdate();
                break;

            case ERROR_FIRMWARE_UPDATE:
                retryFirmwareUpdate();
                break;

            case ERROR_FIRMWARE_UPDATE_REQUIRED:
                openFirmwareUpdateFlow();
                break;

            case ERROR_FIRMWARE_FINAL:
                openHelpPage();
                break;

            case ERROR_FIRMWARE_FINAL_FOR_WATCH:
                openHelpPage();
                break;


            case ERROR_FIRMWARE_SKIPPED:
                openFirmwareUpdateFlow();
                break;

            case ERROR_GENERAL:
                setResult(RESULT_OK);
                finish();
                break;

            case ERROR_GENERAL_NETWORK:
                setResult(RESULT_OK);
                finish();
                break;

            case ERROR_LOW_BATTERY:
                openSupportPage();
                break;

            case ERROR_REPLACE_BATTERY:
                openSupportPage();
                break;

            case ERROR_SYNC_SUPPORT:
                openHelpPage();
                break;

            case ERROR_SET_MAPPING:
                openHelpPage();
                break;

            case ERROR_BLUETOOTH_CLOSED:
                // Opens Bluetooth settings and closes this screen at once, without waiting for the
                // adapter state; the flag is cleared because the screen is gone.
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                BluetoothErrorState.isShowing = false;
                setResult(RESULT_OK);
                finish();
                break;

            case ERROR_NOTIFICATION_LISTENER_NOT_ENABLED:
                startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                // No result is set here, so a caller waiting for a result receives
                // RESULT_CANCELED.
                finish();
                break;
            case ERROR_SERVER_MAINTENANCE:
                setResult(RESULT_OK);
                finish();
                break;

            default:
                setResult(RESULT_OK);
                finish();
        }
    }

    /**
     * Secondary button action. Cases that set RESULT_OK report success to a waiting caller, and
     * those that only finish report RESULT_CANCELED. Failed installs lead to the skipped-firmware
     * screen, and final or skipped errors end onboarding.
     */
    public void handleSecondaryAction(Error error) {
        switch (error) {
            case ERROR_DEVICE_NOT_FOUND:
                setResult(RESULT_OK);
                finish();
                break;

            case ERROR_DEVICE_PAIRING_CONNECT:
                setResult(RESULT_OK);
                finish();
                break;

            case ERROR_DEVICE_PERMISSION:
                finish();
                break;

            case ERROR_FIRMWARE_DISCONNECTED:
                finishWithFirmwareSkipped();
                break;

            case ERROR_FIRMWARE_WIFI:
                finishWithFirmwareSkipped();
                break;

            case ERROR_FIRMWARE_UPDATE:
                finishWithFirmwareSkipped();
                break;

            case ERROR_FIRMWARE_FINAL:
                finishOnboardingResult();
                break;

            case ERROR_FIRMWARE_FINAL_FOR_WATCH:
            case ERROR_FIRMWARE_SKIPPED:
                finishOnboardingResult();
                break;

            case ERROR_GENERAL:
                setResult(RESULT_OK);
                finish();
                break;

            case ERROR_GENERAL_NETWORK:
                setResult(RESULT_OK);
                finish();
                break;

            case ERROR_LOW_BATTERY:
                setResult(RESULT_OK);
                finish();
                break;

            case ERROR_REPLACE_BATTERY:
                setResult(RESULT_OK);
                finish();
                break;

            case ERROR_SYNC_SUPPORT:
                finish();
                break;

            case ERROR_SET_MAPPING:
                finish();
                break;

            case ERROR_BLUETOOTH_CLOSED:
                // Asks the system to turn Bluetooth on. The screen stays open until
                // onActivityResult sees request code 888 with RESULT_OK.
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 888);
                break;

            case ERROR_NOTIFICATION_LISTENER_NOT_ENABLED:
                finish();
                break;

            // Reached by ERROR_FIRMWARE_UPDATE_REQUIRED and ERROR_SERVER_MAINTENANCE, which close
            // with RESULT_CANCELED.
            default:
                finish();
        }
    }

    /**
     * Locale.US keeps the URL pattern's formatting independent of the device language. The pattern
     * is filled with the URL parameter string and the active device serial.
     */
    public final void openHelpPage() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format(Locale.US, Urls.HELP_URL_FORMAT, UrlHelper.getUrlParameter(this),
                        PortfolioApp.getInstance().getActiveDeviceSerial()))));
    }

    /**
     * Same as openHelpPage, but uses the support URL pattern.
     */
    public final void openSupportPage() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format(Locale.US, Urls.SUPPORT_URL_FORMAT, UrlHelper.getUrlParameter(this),
                        PortfolioApp.getInstance().getActiveDeviceSerial()))));
    }

    public final void openFirmwareUpdateFlow() {
        // The serial and model come from the intent extras and are null when the screen was
        // started without them.
        FirmwareUpdateLauncher.start(this, deviceSerial, deviceModel, true);
        finish();
    }

    /**
     * The screen finishes first, and the launch still proceeds from the finishing activity. The
     * retry manager decides whether another attempt is allowed. Once it refuses, the final
     * firmware error screen opens, so repeated failures end at ERROR_FIRMWARE_FINAL, where Back is
     * ignored.
     */
    public final void retryFirmwareUpdate() {
            finish();
            if (FirmwareUpdateRetryManager.getInstance().canRetry()) {
                FirmwareUpdateRetryManager.getInstance().onRetry();
                FirmwareUpdateLauncher.startWithForceUpdate(this, deviceSerial, deviceModel, false, forceUpdate);
            } else {
                ErrorOnboardingActivity.startErrorActivity2(this, Error.ERROR_FIRMWARE_FINAL);
            }
    }

    public void handleFirmwareForWatch(Error error) {
        if (error == Error.ERROR_FIRMWARE_FINAL_FOR_WATCH)
            openPairingFlow();
    }

    /**
     * Restarts the onboarding flow only for a signed-in user who has not completed all onboarding.
     * With no user, or with onboarding complete, it just closes with RESULT_OK.
     */
    public final void finishOnboardingResult() {
        MFUser currentUser = MFUser.getCurrentUser(this);
        if(currentUser != null) {

            if(!currentUser.isAllOnboardingComplete()) {

                OnboardingFlow.start(this);
            }
            setResult(RESULT_OK);
            finish();
        }
        else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Replaces this failure screen with the skipped-firmware screen for the same device. The new
     * screen is started without a result link, so this screen's caller only sees the RESULT_OK set
     * here.
     */
    public final void finishWithFirmwareSkipped() {
        startErrorActivityWithDevice(this, Error.ERROR_FIRMWARE_SKIPPED, deviceSerial, deviceModel);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Picks the new or old pairing entry by brand support, the same check EmailMyProgressActivity
     * makes, then closes this screen.
     */
    public final void openPairingFlow() {
        if (FossilBrand.isSupportNewPairingFlow
                (PortfolioApp.getInstance().getBrand())) {
            BasePairingOnboardingActivity.startWithNewPairingFlow( this,  false, true);
        } else {
            BasePairingOnboardingActivity.start(this, false);
        }
        finish();
    }
}
