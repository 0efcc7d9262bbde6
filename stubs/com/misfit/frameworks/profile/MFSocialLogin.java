/*
 * Stand-in for the social sign-in SDKs (Facebook, Google, WeChat, Weibo), which cannot be had:
 * every sign-in answers, on the main thread, that the service is not available.
 */
package com.misfit.frameworks.profile;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class MFSocialLogin {
    /** The error code of a sign-in service that is not available. */
    public static final int NOT_AVAILABLE = 503;

    public enum Service {
        FACEBOOK, GOOGLE, WECHAT, WEIBO
    }

    private MFSocialLogin() {
    }

    public static void login(Activity activity, Service service, final MFProfile.Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(null, NOT_AVAILABLE);
            }
        });
    }
}
