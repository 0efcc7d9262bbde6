/*
 * Holds a Boolean LiveValue and a StateSource in mutable fields with getters; both are null until
 * assigned.
 */
package com.solrerio;

public final class StateHolder {
    public LiveValue<Boolean> flag;
    public StateSource<?> stateSource;

    public final LiveValue<Boolean> getFlag() {
        return this.flag;
    }

    public final StateSource<?> getStateSource() {
        return this.stateSource;
    }
}
