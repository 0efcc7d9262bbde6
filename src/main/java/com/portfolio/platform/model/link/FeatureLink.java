package com.portfolio.platform.model.link;

import com.dkny.connected.R;
import com.misfit.frameworks.buttonservice.enums.MFDeviceFamily;
import com.portfolio.platform.helper.DeviceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A feature a button can be linked to: its action code, the devices that have it (1 watches, 2
 * trackers, 3 both) and how the feature list shows it.
 */
public enum FeatureLink {
    MUSIC_CONTROL(101, 1, R.string.feature_music_control, R.string.feature_music_control_description),
    TRACKER_MUSIC_CONTROL(101, 2, R.string.feature_music_control, R.string.feature_music_control_description),
    DATE(2001, 1, R.string.feature_date, R.string.feature_date_description),
    TAKE_PHOTO(202, 3, R.string.feature_take_photo, R.string.feature_take_photo_description),
    GOAL_TRACKING(1000, 3, R.string.feature_goal_tracking, R.string.feature_goal_tracking_description),
    RING_PHONE(505, 1, R.string.feature_ring_phone, R.string.feature_ring_phone_description),
    TRACKER_RING_PHONE(505, 2, R.string.feature_ring_phone, R.string.feature_ring_phone_description),
    NOTIFICATION(2002, 1, R.string.feature_notification, R.string.feature_notification_description),
    SECOND_TIMEZONE(2004, 1, R.string.feature_second_timezone, R.string.feature_second_timezone_description),
    ALARM(2005, 1, R.string.feature_alarm, R.string.feature_alarm_description),
    COUNTDOWN(2008, 1, R.string.feature_countdown, R.string.feature_countdown_description),
    COMMUTE_TIME(3001, 1, R.string.feature_commute_time, R.string.feature_commute_time_description),
    WEATHER(3005, 1, R.string.feature_weather, R.string.feature_weather_description);

    private final int linkAction;
    private final int devices;
    private final int title;
    private final int description;

    FeatureLink(int linkAction, int devices, int title, int description) {
        this.linkAction = linkAction;
        this.devices = devices;
        this.title = title;
        this.description = description;
    }

    public int getLinkAction() {
        return linkAction;
    }

    /** The action code the feature list hands back when the feature is chosen. */
    public int getFeature() {
        return linkAction;
    }

    public int getTitle() {
        return title;
    }

    public int getDescription() {
        return description;
    }

    public int getImage() {
        return R.drawable.ic_feature;
    }

    public int getImageActive() {
        return R.drawable.ic_feature_active;
    }

    public boolean isSupportedBy(MFDeviceFamily family) {
        return DeviceHelper.isWatch(family) ? (devices & 1) != 0 : DeviceHelper.isTracker(family) && (devices & 2) != 0;
    }

    /** The features of a device's family, in the order the feature list shows them. */
    public static List<FeatureLink> getFeatureSlimByDevice(String deviceId) {
        MFDeviceFamily family = DeviceHelper.getDeviceFamily(deviceId);
        List<FeatureLink> links = new ArrayList<>();
        for (FeatureLink link : values()) {
            if (link.isSupportedBy(family)) {
                links.add(link);
            }
        }
        return links;
    }

    /** The family's feature with this action code, or null when it has none. */
    public static FeatureLink getFeatureLinkByAction(MFDeviceFamily family, int action) {
        for (FeatureLink link : values()) {
            if (link.linkAction == action && link.isSupportedBy(family)) {
                return link;
            }
        }
        return null;
    }
}
