/*
 * Inflates a shared error layout and fills it with the three string resources a subclass passes to
 * the constructor. Both buttons hand the host's current error field back to the host: the primary
 * one to handleError, the secondary one to handleSecondaryAction. The host has to be an
 * ErrorOnboardingActivity, since the activity is cast without a check.
 */
package com.solrerio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dkny.connected.R;
import com.portfolio.platform.activity.ErrorOnboardingActivity;

/**
 * Page of ErrorOnboardingActivity: its message, a primary button that calls the host's handleError
 * and a secondary one that calls handleSecondaryAction, for the host's error.
 */
public abstract class BaseErrorFragment extends BaseFragment {
    private final int message;
    private final int primary;
    private final int secondary;

    public BaseErrorFragment(int message, int primary, int secondary) {
        this.message = message;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_error, container, false);
        final ErrorOnboardingActivity host = (ErrorOnboardingActivity) getActivity();
        ((TextView) view.findViewById(R.id.tv_message)).setText(message);
        Button primaryButton = (Button) view.findViewById(R.id.btn_primary);
        primaryButton.setText(primary);
        // host.error is read when the button is tapped, not when the view is built, so the host's
        // error at tap time is the one passed.
        primaryButton.setOnClickListener(v -> host.handleError(host.error));
        Button secondaryButton = (Button) view.findViewById(R.id.btn_secondary);
        secondaryButton.setText(secondary);
        secondaryButton.setOnClickListener(v -> host.handleSecondaryAction(host.error));
        return view;
    }
}
