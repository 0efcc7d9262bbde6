package com.solrerio;

import android.app.Activity;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.dkny.connected.R;

/**
 * The dashboard header's right menu. Mode 1 lists the "how to" topics; variant 1 adds the goal
 * setting, which the app has no screen for, so choosing it says which setting is needed.
 */
public class RightMenuPopup {
    private final Activity activity;
    private final int mode;
    private final int variant;

    public RightMenuPopup(Activity activity, int mode) {
        this(activity, mode, 0);
    }

    public RightMenuPopup(Activity activity, int mode, int variant) {
        this.activity = activity;
        this.mode = mode;
        this.variant = variant;
    }

    public void show(View anchor) {
        PopupMenu popup = new PopupMenu(activity, anchor);
        if (mode == 1) {
            popup.getMenu().add(0, R.string.setting_support_device_features, 0, R.string.setting_support_device_features);
        }
        if (variant == 1) {
            popup.getMenu().add(0, R.string.set_goal, 0, R.string.set_goal);
        }
        popup.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.string.set_goal) {
                Toast.makeText(activity, activity.getString(R.string.feature_setting_needed, activity.getString(R.string.goal)), Toast.LENGTH_SHORT).show();
            } else {
                SupportDeviceFeaturesActivity.launchFromMyDevices(activity, true);
            }
            return true;
        });
        popup.show();
    }
}
