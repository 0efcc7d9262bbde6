/*
 * Stand-in for the maker's device SDK (com.misfit.frameworks.buttonservice), which cannot be had:
 * the command a response broadcast of ButtonService answers (its ordinal is the SERVICE_BLE_PHASE
 * extra). IDLE, ordinal 0, is no command.
 */
package com.misfit.frameworks.buttonservice.communite;

public enum CommunicateMode {
    IDLE,
    CONNECT,
    SYNC,
    OTA,
    SET_LINK_MAPPING,
    MICRO_APP_RELEASE_HAND_CONTROL
}
