package com.solrerio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dkny.connected.R;
import com.portfolio.platform.helper.DeviceHelper;

/**
 * Tells the user that a device (its serial in the arguments under EXTRA_SERIAL) now belongs to
 * another account; OK closes the popup through the host's PopupActionListener.
 */
public class DeviceOwnershipChangedFragment extends BaseFragment {
    public static final String EXTRA_SERIAL = "DEVICE_SERIAL";

    public static DeviceOwnershipChangedFragment newInstance() {
        return new DeviceOwnershipChangedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_ownership_changed, container, false);
        String serial = getArguments().getString(EXTRA_SERIAL);
        ((TextView) view.findViewById(R.id.tv_message)).setText(
                getString(R.string.device_ownership_changed_message, DeviceHelper.getDeviceName(serial), serial));
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> ((PopupActionListener) getActivity()).finishWithOk());
        return view;
    }
}
