/*
 * Final firmware error page for a watch. It reveals a pair-again button that hands the host
 * activity's current error back to its handleFirmwareForWatch.
 */
package com.solrerio;

import android.os.Bundle;
import android.view.View;

import com.dkny.connected.R;
import com.portfolio.platform.activity.ErrorOnboardingActivity;

/**
 * Page of ERROR_FIRMWARE_FINAL_FOR_WATCH; its third button pairs the watch again through the host's
 * handleFirmwareForWatch.
 */
public class FirmwareFinalForWatchErrorFragment extends BaseErrorFragment {

    public static FirmwareFinalForWatchErrorFragment newInstance() {
        return new FirmwareFinalForWatchErrorFragment();
    }

    public FirmwareFinalForWatchErrorFragment() {
        super(R.string.error_firmware_final_for_watch, R.string.error_get_help, R.string.error_continue);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cast requires the hosting activity to be an ErrorOnboardingActivity; any other host
        // throws ClassCastException here.
        final ErrorOnboardingActivity host = (ErrorOnboardingActivity) getActivity();
        View pairAgain = view.findViewById(R.id.btn_pair_again);
        // The layout's pair-again view is made visible only on this page.
        pairAgain.setVisibility(View.VISIBLE);
        // host.error is read when the button is clicked, not when the view is created.
        pairAgain.setOnClickListener(v -> host.handleFirmwareForWatch(host.error));
    }
}
