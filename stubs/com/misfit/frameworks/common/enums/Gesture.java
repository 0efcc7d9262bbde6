/*
 * Stand-in for the maker's common SDK (com.misfit.frameworks.common), which cannot be had: the
 * button gestures a mapping can take (a press of the top, middle or bottom pusher; a tracker has
 * only the middle one).
 */
package com.misfit.frameworks.common.enums;

public enum Gesture {
    NONE,
    TOP_PRESS,
    MIDDLE_PRESS,
    BOTTOM_PRESS
}
