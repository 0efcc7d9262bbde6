/*
 * Stand-in for the maker's network SDK (com.misfit.frameworks.network), which cannot be had: the
 * base of every server response. MFNetwork hands a subclass the JSON body to read its fields from.
 */
package com.misfit.frameworks.network.responses;

import com.google.gson.JsonObject;

public class MFResponse {
    public int httpCode;

    public void parse(JsonObject json) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[httpCode=" + httpCode + "]";
    }
}
