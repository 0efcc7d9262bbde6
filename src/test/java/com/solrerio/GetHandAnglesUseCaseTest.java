/*
 * Runs GetHandAnglesUseCase through UseCaseHandler and checks which HandAnglesSetting it reports
 * for an hour notification's index. An index inside the three-entry list gives that entry, and any
 * other index gives the vibration default. settingFor drives the main looper until the callback
 * has delivered a setting.
 */
package com.solrerio;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.portfolio.platform.data.HandAngles;
import com.portfolio.platform.data.HandAnglesDefaultSetting;
import com.portfolio.platform.data.HandAnglesSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GetHandAnglesUseCaseTest {
    /**
     * Three separate instances let assertSame tell which index was picked; the valid indices are 0
     * to 2.
     */
    private final List<HandAnglesSetting> settings =
            Arrays.asList(new HandAnglesSetting(), new HandAnglesSetting(), new HandAnglesSetting());

    /** Runs the use case through the handler; the setting it reported, on the main thread. */
    private HandAnglesSetting settingFor(int index) {
        // A one-element array lets the anonymous callback hand its result back, since a captured
        // local must be effectively final.
        final HandAnglesSetting[] result = new HandAnglesSetting[1];
        final Thread main = Thread.currentThread();
        UseCaseHandler.getInstance().execute(new GetHandAnglesUseCase(),
                new GetHandAnglesUseCase.GetHandAnglesRequest(new HandAngles(settings), new HourNotification(index)),
                new UseCase.UseCaseCallback<GetHandAnglesUseCase.GetHandAnglesResponse, UseCase.ErrorValue>() {
                    @Override
                    public void onSuccess(GetHandAnglesUseCase.GetHandAnglesResponse response) {
                        // The callback has to arrive on the thread that called execute, the test
                        // thread that runs the main looper.
                        assertSame(main, Thread.currentThread());
                        result[0] = response.getSetting();
                    }

                    @Override
                    public void onError(UseCase.ErrorValue error) {
                        // Any error report fails the test at once.
                        throw new AssertionError("onError");
                    }
                });
        long deadline = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        // The main looper is idled in 10 ms steps because the callback is posted there. A null
        // setting would keep the loop running until the 10 second deadline fails it with "timed
        // out".
        while (result[0] == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            assertTrue("timed out", System.nanoTime() < deadline);
        }
        return result[0];
    }

    @Test
    public void theSettingIndexPicksFromTheList() {
        assertSame(settings.get(2), settingFor(2));
    }

    @Test
    public void anIndexOutsideTheListGivesTheVibrationDefault() {
        assertSame(HandAnglesDefaultSetting.getVibrationDefault(), settingFor(3));
        // Both one past the end (3) and a negative index (-1) fall outside the list.
        assertSame(HandAnglesDefaultSetting.getVibrationDefault(), settingFor(-1));
    }
}
