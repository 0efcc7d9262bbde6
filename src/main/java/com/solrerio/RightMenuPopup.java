/*
 * Builds the dashboard's right-hand PopupMenu from a mode and a variant, then routes clicks. Each
 * item's id is its own string resource id, which the click listener compares against. Any item
 * other than the goal item opens the supported-features screen.
 */
package com.solrerio;

import android.app.Activity;
import android.view.View;
import android.widget.PopupMenu;

import com.dkny.connected.R;
import com.portfolio.platform.activity.BaseDashboardActivity;
import com.portfolio.platform.activity.FitnessOnboarding3Activity;
import com.portfolio.platform.enums.DashboardTab;
import com.portfolio.platform.ui.goal.edit.GoalEditActivity;

/**
 * The dashboard header's right menu. Mode 1 lists the "how to" topics; variant 1 adds the goal
 * setting: the goal editor on the goal tab, the goals step in edit mode on the activity tab.
 */
public class RightMenuPopup {
    private final Activity activity;
    private final int mode;
    private final int variant;

    public RightMenuPopup(Activity activity, int mode) {
        // Variant 0 leaves out the goal item.
        this(activity, mode, 0);
    }

    public RightMenuPopup(Activity activity, int mode, int variant) {
        this.activity = activity;
        this.mode = mode;
        this.variant = variant;
    }

    public void show(View anchor) {
        PopupMenu popup = new PopupMenu(activity, anchor);
        // Any other mode adds no topics item, so with variant 0 as well the menu is empty.
        if (mode == 1) {
            popup.getMenu().add(0, R.string.setting_support_device_features, 0, R.string.setting_support_device_features);
        }
        if (variant == 1) {
            popup.getMenu().add(0, R.string.set_goal, 0, R.string.set_goal);
        }
        popup.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.string.set_goal) {
                // The goal item requires the host activity to be a BaseDashboardActivity, because
                // of this cast.
                if (((BaseDashboardActivity) activity).currentTab == DashboardTab.TAB_GOAL) {
                    GoalEditActivity.start(activity);
                } else {
                    FitnessOnboarding3Activity.start(activity, true);
                }
            } else {
                SupportDeviceFeaturesActivity.launchFromMyDevices(activity, true);
            }
            // Returning true marks the click as handled.
            return true;
        });
        popup.show();
    }
}
