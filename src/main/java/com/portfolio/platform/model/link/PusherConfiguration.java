/*
 * Maps each pusher to the gesture it sends and lists which pushers a device family has. A watch
 * gets TOP, MIDDLE and BOTTOM in that order, a tracker gets only MIDDLE, and any other family gets
 * none. getPusherByGesture does the reverse lookup, falling back to NONE.
 */
package com.portfolio.platform.model.link;

import com.misfit.frameworks.buttonservice.enums.MFDeviceFamily;
import com.misfit.frameworks.common.enums.Gesture;
import com.portfolio.platform.helper.DeviceHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The pushers (buttons) of a device and the gesture each one makes. A watch has three; a tracker
 * has one, the middle one.
 */
public final class PusherConfiguration {

    /**
     * MappingSetRepository indexes its default actions by these ordinals (NONE 0 to BOTTOM 3), so
     * reordering or inserting constants changes the default sets.
     */
    public enum Pusher {
        NONE(Gesture.NONE),
        TOP(Gesture.TOP_PRESS),
        MIDDLE(Gesture.MIDDLE_PRESS),
        BOTTOM(Gesture.BOTTOM_PRESS);

        private final Gesture gesture;

        Pusher(Gesture gesture) {
            this.gesture = gesture;
        }

        public Gesture getGesture() {
            return gesture;
        }
    }

    private PusherConfiguration() {
    }

    public static Pusher getPusherByGesture(Gesture gesture) {
        for (Pusher pusher : Pusher.values()) {
            if (pusher.gesture == gesture) {
                return pusher;
            }
        }
        // A gesture no pusher sends maps to NONE rather than null.
        return Pusher.NONE;
    }

    public static List<Pusher> getPushers(MFDeviceFamily family) {
        if (DeviceHelper.isWatch(family)) {
            return Arrays.asList(Pusher.TOP, Pusher.MIDDLE, Pusher.BOTTOM);
        }
        // A family that is neither watch nor tracker gets an empty list, so nothing is mapped for
        // it.
        return DeviceHelper.isTracker(family) ? Collections.singletonList(Pusher.MIDDLE) : Collections.<Pusher>emptyList();
    }
}
