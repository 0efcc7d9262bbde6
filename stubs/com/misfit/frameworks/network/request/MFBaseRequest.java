/*
 * Stand-in for the maker's network SDK (com.misfit.frameworks.network), which cannot be had: the
 * base of every request that MFNetwork sends.
 */
package com.misfit.frameworks.network.request;

import android.content.Context;

import com.misfit.frameworks.network.responses.MFResponse;

public abstract class MFBaseRequest {
    public final Context context;

    protected MFBaseRequest(Context context) {
        this.context = context;
    }

    /** GET, POST, PUT or DELETE. */
    public abstract String getMethod();

    /** The path below the API's base URL, with its query if any. */
    public abstract String getPath();

    /** The JSON body, or null for none. */
    public String getBody() {
        return null;
    }

    /** The response that reads this request's answer. */
    public MFResponse initResponse() {
        return new MFResponse();
    }
}
