/*
 * Tests the battery replacement screen across device serials. start opens the screen through
 * ReplaceBatteryActivity.start from a plain host activity and builds it from the intent that start
 * produced. text reads a label, and assertOpens taps a row and checks the web page intent it
 * starts. The expected texts and page extras depend on the serial passed in.
 */
package com.portfolio.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dkny.connected.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReplaceBatteryActivityTest {

    /**
     * Going through ReplaceBatteryActivity.start means the serial extra is the one the screen
     * itself defines, not one built by the test.
     */
    private static ReplaceBatteryActivity start(String serial) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReplaceBatteryActivity.start(host, serial);
        return Robolectric.buildActivity(ReplaceBatteryActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each call consumes the next started intent, so two calls in a row each see only the page
     * their own row opened.
     */
    private static void assertOpens(ReplaceBatteryActivity activity, int row, String title, String url) {
        activity.findViewById(row).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(title, page.getStringExtra(BaseWebViewActivity.EXTRA_TITLE));
        assertEquals(url, page.getStringExtra(BaseWebViewActivity.EXTRA_URL));
    }

    @Test
    public void showsTheMiniWatchAndOpensItsPages() {
        ReplaceBatteryActivity activity = start("SM0002");
        assertEquals("Replace the battery of your Mini Hybrid Watch", text(activity, R.id.tv_title1));
        assertEquals(activity.getString(R.string.replace_battery_title_sub_2_mini), text(activity, R.id.tv_title_sub_2));
        assertEquals(activity.getString(R.string.replace_battery_title_info_2_mini), text(activity, R.id.tv_recommend_2));

        // Both pages get the serial as a query parameter, and each gets its own title.
        assertOpens(activity, R.id.tv_shop_batteries, "Shop batteries",
                "https://support.example.com/en/shop/batteries?serial=SM0002");
        assertOpens(activity, R.id.tv_instructions, "Instructions",
                "https://support.example.com/en/battery/replace?serial=SM0002");

        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void textsFollowTheDeviceFamily() {
        // The test expects the se1 texts for an SW serial, and the slim texts both for SL and for
        // the unrecognised XX prefix.
        ReplaceBatteryActivity hybrid = start("SW0001");
        assertEquals(hybrid.getString(R.string.replace_battery_title_sub_2_se1), text(hybrid, R.id.tv_title_sub_2));
        assertEquals(hybrid.getString(R.string.replace_battery_title_info_2_se1), text(hybrid, R.id.tv_recommend_2));
        for (String other : new String[] {"SL0003", "XX0004"}) {
            ReplaceBatteryActivity activity = start(other);
            assertEquals(activity.getString(R.string.replace_battery_title_sub_2_slim), text(activity, R.id.tv_title_sub_2));
            assertEquals(activity.getString(R.string.replace_battery_title_info_2_slim), text(activity, R.id.tv_recommend_2));
        }
    }
}
