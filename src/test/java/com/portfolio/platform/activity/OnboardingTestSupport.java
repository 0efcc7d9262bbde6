/*
 * Base class for the onboarding tests. Before each test it starts CloudApiServer, points MFNetwork
 * at its base URL and builds a plain activity to launch screens from; after each test it stops the
 * server. Subclasses sign up users with signUp, read what the server stored with serverUser, and
 * build each newly started screen with next. They use click for synchronous UI work and waitFor
 * for anything that completes on a network thread.
 */
package com.portfolio.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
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
        // The base URL is set before any screen is built, so every network call in the test goes
        // to this server.
        MFNetwork.setBaseUrl(server.getBaseUrl());
        launcher = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs up a user with the fields given as JSON, e.g. {gender:'MALE'}. */
    protected void signUp(String fields) {
        // Gson fills an MFUser from the partial JSON. Every signed-up user gets the same fixed
        // email, which a sign-up test relies on to get a duplicate-address error.
        MFUser user = new Gson().fromJson(fields, MFUser.class);
        user.setEmail("ann@example.com");
        // A one-element array lets the anonymous callback set a flag, since it can only capture
        // effectively final locals.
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
        // Returns whichever user the server holds first. With one sign-up per test that is the
        // only user, and with none this throws NoSuchElementException.
        return server.users.values().iterator().next();
    }

    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        // This consumes the next started intent, asserts its target class and builds the activity
        // from that same intent, so the extras the previous screen put there are what it receives.
        // A screen that started nothing leaves the intent null, and the call fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static void click(View view) {
        view.performClick();
        // Idling the main looper runs whatever the click posted, so the assertions that follow see
        // its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(BooleanSupplier condition) {
        // Polls for at most 10 seconds of real time. Each round advances the looper clock by 10 ms
        // so posted callbacks run, then parks 5 ms so network threads can deliver, and fails with
        // "timed out" after the deadline.
        long deadline = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            LockSupport.parkNanos(5_000_000);
            assertTrue("timed out", System.nanoTime() < deadline);
        }
    }
}
