package com.portfolio.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.misfit.cloud.CloudApiServer;
import com.misfit.frameworks.network.manager.MFNetwork;
import com.misfit.frameworks.network.responses.MFResponse;
import com.misfit.frameworks.profile.MFProfile;
import com.misfit.frameworks.profile.MFUser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/** Starts the cloud API stand-in and an activity to start the onboarding screens from. */
public abstract class OnboardingTestSupport {
    protected CloudApiServer server;
    protected Activity launcher;

    @Before
    public void startServer() throws Exception {
        server = CloudApiServer.start();
        MFNetwork.setBaseUrl(server.getBaseUrl());
        launcher = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void signUp(MFUser.Gender gender, MFUser.Unit unit, int heightCm, int weightGrams) {
        MFUser user = new MFUser();
        user.setEmail("ann@example.com");
        user.setGender(gender);
        user.setUnit(unit);
        user.setHeightInCentimeters(heightCm);
        user.setWeightInGrams(weightGrams);
        final boolean[] done = new boolean[1];
        MFProfile.getInstance().signUp(user, "secret1", new MFProfile.Callback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFail(MFResponse response, int errorCode) {
                fail("sign up: " + errorCode);
            }
        });
        waitFor(() -> done[0]);
    }

    protected JsonObject serverUser() {
        return server.users.values().iterator().next();
    }

    /** Builds the activity from's last started intent opens. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Idles after the click, which lets ButterKnife take the next one. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            LockSupport.parkNanos(5_000_000);
            assertTrue("timed out", System.nanoTime() < deadline);
        }
    }
}
