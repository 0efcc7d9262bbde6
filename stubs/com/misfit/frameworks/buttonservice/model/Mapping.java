/*
 * Stand-in for the maker's device SDK (com.misfit.frameworks.buttonservice), which cannot be had:
 * one button mapping sent to a watch: the gesture, the action it runs and the action's extra
 * information (a ringtone name, a goal id, ...).
 */
package com.misfit.frameworks.buttonservice.model;

import com.misfit.frameworks.common.enums.Gesture;

public class Mapping {
    private final int action;
    private final Gesture gesture;
    private String extraInfo;

    public Mapping(int action, Gesture gesture, String extraInfo) {
        this.action = action;
        this.gesture = gesture;
        this.extraInfo = extraInfo;
    }

    public int getAction() {
        return action;
    }

    public Gesture getGesture() {
        return gesture;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString() {
        return gesture + ":" + action + ":" + extraInfo;
    }
}
