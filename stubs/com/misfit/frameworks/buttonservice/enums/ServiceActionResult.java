/*
 * Stand-in for the maker's device SDK (com.misfit.frameworks.buttonservice), which cannot be had:
 * how a command ended (its ordinal is the SERVICE_ACTION_RESULT extra of ButtonService's response).
 */
package com.misfit.frameworks.buttonservice.enums;

public enum ServiceActionResult {
    SUCCEEDED,
    FAILED
}
