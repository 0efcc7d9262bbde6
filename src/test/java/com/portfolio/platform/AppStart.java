/*
 * Runs a single Robolectric test from a main method. The test starts the local cloud API server,
 * points the network layer at it, resolves the manifest's launcher activity, builds that activity
 * and prints its view tree. main prints any failures on stderr and turns the result into the exit
 * code.
 */
package com.portfolio.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misfit.cloud.CloudApiServer;
import com.misfit.frameworks.network.manager.MFNetwork;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * README's start command (not a test): starts the app from its manifest under Robolectric, through
 * JUnit, with the cloud API stand-in running, and prints each visible view's id and text.
 */
public class AppStart {

    public static void main(String[] args) {
        // Set before JUnitCore runs Launch, so the Robolectric runner sees it when it loads the
        // Android framework.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Launch.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // The exit code is 0 when the test passed and 1 otherwise, so a calling script can check
        // the run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            CloudApiServer server = CloudApiServer.start();
            // This has to come before the activity is built, so that any requests made during its
            // setup go to the local server.
            MFNetwork.setBaseUrl(server.getBaseUrl());
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName() + ", cloud API: " + server.getBaseUrl());
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // The intent matches only the launcher activity of this app's package; if the manifest
            // declares none, resolveActivity returns null.
            ActivityInfo launcher = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
            System.out.println("launcher: " + launcher.name);
            intent.setClassName(launcher.packageName, launcher.name);
            // setup() takes the activity through create, start and resume, so the printed tree is
            // the first screen as it is shown.
            print(Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), intent)
                    .setup().get().getWindow().getDecorView());
            server.stop();
        }

        private static void print(View view) {
            // A view that is not VISIBLE is skipped together with all of its children.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : "";
            // An empty TextView that has a hint prints the hint instead, marked with "[hint]".
            if (text.length() == 0 && view instanceof TextView && ((TextView) view).getHint() != null) {
                text = "[hint] " + ((TextView) view).getHint();
            }
            // Only ids whose top byte is 0x7f, the app's own resource package, have entry names to
            // print. NO_ID (-1) shifts to 255 and is skipped, but its children are still visited.
            if (view.getId() >>> 24 == 0x7f) {
                System.out.printf("  %-18s %s%n", view.getResources().getResourceEntryName(view.getId()), text);
            }
            // Walks the tree depth-first in child order; for a view that is not a ViewGroup the
            // loop runs zero times.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
