/*
 * Checks that BaseWebViewActivity.start, called from a plain activity, produces an intent that
 * opens a page titled by the first argument at an address built from the remaining arguments.
 */
package com.portfolio.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {

    @Test
    public void startShowsTheTopicPageUnderItsTitle() {
        Activity host = Robolectric.setupActivity(Activity.class);
        BaseWebViewActivity.start(host, "Alarm", "SW", "hybrid", "alarm", "SW0001");

        // start only records the intent on the host's shadow; building an activity from that
        // intent is what actually runs the screen.
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        assertEquals("Alarm", page.getTitle().toString());
        // The second to fourth arguments become path segments, and the serial becomes the serial
        // query parameter.
        assertEquals("https://support.example.com/SW/hybrid/alarm?serial=SW0001", shadowOf(page.webView).getLastLoadedUrl());
    }
}
