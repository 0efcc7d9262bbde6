/*
 * Stand-in for the maker's device SDK (com.misfit.frameworks.buttonservice), which cannot be had:
 * what a device's link button does.
 */
package com.misfit.frameworks.buttonservice.model;

public enum LinkMode {
    RING_PHONE,
    CONTROL_MUSIC,
    TAKE_PHOTO,
    GOAL_TRACKING
}
