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
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * README's start command: starts the app under Robolectric from its manifest (the application, then
 * the activity the MAIN/LAUNCHER intent resolves to) with the cloud API stand-in running, and prints
 * each visible view's id and text. Not a test; main runs Launch through JUnit for Robolectric's sake.
 */
public class AppStart {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            CloudApiServer server = CloudApiServer.start();
            MFNetwork.setBaseUrl(server.getBaseUrl());
            try {
                Application app = RuntimeEnvironment.getApplication();
                System.out.println("application: " + app.getClass().getName() + ", cloud API: " + server.getBaseUrl());
                Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
                ActivityInfo launcher = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
                intent.setClassName(launcher.packageName, launcher.name);
                System.out.println("launcher: " + launcher.name);
                Activity activity = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), intent).setup().get();
                print(activity.getWindow().getDecorView());
            } finally {
                server.stop();
            }
        }

        private static void print(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
            if (text != null && text.length() == 0 && ((TextView) view).getHint() != null) {
                text = "[hint] " + ((TextView) view).getHint();
            }
            boolean appId = view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f;
            if (appId || (text != null && text.length() > 0)) {
                String id = appId ? view.getResources().getResourceEntryName(view.getId()) : "-";
                System.out.println(String.format("  %-18s %-22s %s", id, view.getClass().getSimpleName(), text == null ? "" : text));
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i));
                }
            }
        }
    }
}
