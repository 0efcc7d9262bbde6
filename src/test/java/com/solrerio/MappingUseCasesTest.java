/*
 * Runs the mapping use cases through UseCaseHandler against the watch "SW0001", which setUp
 * connects and makes active. run records each callback as "success" or "error" in results, waits
 * for that entry, then reads the stored active mapping set into active. onWatch gives the mappings
 * the watch holds, so a test can compare what was sent with what was stored. Each use case gets
 * the local broadcast manager and has registerReceiver called before it runs. The last test checks
 * that an answer the watch repeats adds no new result.
 */
package com.solrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.misfit.frameworks.buttonservice.communite.CommunicateMode;
import com.misfit.frameworks.common.enums.Gesture;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.data.source.MappingSetRepository;
import com.portfolio.platform.model.link.FavoriteMappingSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MappingUseCasesTest {
    private static final String WATCH = "SW0001";
    /**
     * Holds the callbacks in the order they came, across all runs of one test; each run adds
     * exactly one entry.
     */
    private final List<String> results = new ArrayList<>();
    private MappingSetRepository repository;
    private LocalBroadcastManager broadcasts;
    private FavoriteMappingSet active;

    @Before
    public void setUp() {
        repository = DataManager.getInstance().getMappingSetRepository();
        broadcasts = LocalBroadcastManager.getInstance(PortfolioApp.getInstance());
        LinkTestSupport.connect(WATCH);
    }

    /** Runs the use case through the handler and waits for its callback. */
    private <Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> void run(UseCase<Q, P, UseCase.ErrorValue> useCase, Q request) {
        // The size is taken before execute, so the wait ends on this run's callback and not on an
        // earlier one.
        int before = results.size();
        UseCaseHandler.getInstance().execute(useCase, request, new UseCase.UseCaseCallback<P, UseCase.ErrorValue>() {
            @Override
            public void onSuccess(P response) {
                results.add("success");
            }

            @Override
            public void onError(UseCase.ErrorValue error) {
                results.add("error");
            }
        });
        LinkTestSupport.await(() -> results.size() > before);
        // The stored active set is read after the callback, for the assertions that follow the
        // run.
        repository.getActiveMappingSet(WATCH, set -> active = set);
    }

    private String onWatch() {
        // Each mapping prints as gesture:action:extra, e.g. TOP_PRESS:1000:235 for action 1000
        // with goal id 235.
        return String.valueOf(PortfolioApp.getDeviceManager().getLinkMappings(WATCH));
    }

    /**
     * The extras hold one key and value; actions that need no extra get an empty key and value.
     */
    private UpdateMappingSetUseCase.UpdateMappingRequestValues update(int action, Gesture gesture, String key, String value) {
        Bundle extras = new Bundle();
        extras.putString(key, value);
        return new UpdateMappingSetUseCase.UpdateMappingRequestValues(WATCH, action, gesture, extras);
    }

    /** Sends the active set. */
    private SetMappingSetUseCase.SetMappingSetRequestValues activeSet() {
        // Only the device id is set, so the request sends the stored active set for that watch.
        SetMappingSetUseCase.SetMappingSetRequestValues request = new SetMappingSetUseCase.SetMappingSetRequestValues();
        request.deviceId = WATCH;
        return request;
    }

    @Test
    public void updateKeepsTheOtherPushersAndSavesTheSentSetAsANewActiveOne() {
        // The default set maps the top, middle and bottom pushers to 101, 505 and 202, and it is
        // stored as active before the update.
        FavoriteMappingSet defaults = repository.createDefaultMappingSet(WATCH);
        repository.setActiveMappingSet(defaults, done -> { });
        UpdateMappingSetUseCase useCase = new UpdateMappingSetUseCase(repository, broadcasts);
        useCase.registerReceiver();
        run(useCase, update(1000, Gesture.TOP_PRESS, "goalTrackingId", "235"));
        // The updated gesture moves to the end of the list with its new action and extra, while
        // the other two keep their actions.
        assertEquals("[MIDDLE_PRESS:505:, BOTTOM_PRESS:202:, TOP_PRESS:1000:235]", onWatch());
        assertEquals(onWatch(), String.valueOf(active.getMappingList()));
        assertEquals(FavoriteMappingSet.MappingSetType.USER_NOT_SAVED, active.getType());
        // The sent set is stored as a new USER_NOT_SAVED set with its own id; the defaults are not
        // edited in place.
        assertNotEquals(defaults.getId(), active.getId());
        // ring phone moves to the top button too, while the middle one still rings it
        run(useCase, update(505, Gesture.TOP_PRESS, "", ""));
        // Action 505 now appears on two pushers.
        assertEquals("[MIDDLE_PRESS:505:, BOTTOM_PRESS:202:, TOP_PRESS:505:]", onWatch());
        // One success per update run.
        assertEquals(Arrays.asList("success", "success"), results);
    }

    @Test
    public void updatesThatSendNothingAndTheSetUseCaseTakeNoOtherAnswerAsTheirResult() {
        UpdateMappingSetUseCase useCase = new UpdateMappingSetUseCase(repository, broadcasts);
        useCase.registerReceiver();
        // Two use cases listen at once, so each must take only the answer to its own command.
        SetMappingSetUseCase other = new SetMappingSetUseCase(repository, broadcasts);
        other.registerReceiver();
        // No active set has been stored yet in this test, so this update and the next set run give
        // the two leading errors.
        run(useCase, update(202, Gesture.TOP_PRESS, "", ""));
        run(other, activeSet());
        repository.setActiveMappingSet(repository.createDefaultMappingSet(WATCH), done -> { });
        run(other, activeSet());
        // the middle pusher already rings the phone: only the ringtone changes, in the store
        run(useCase, update(505, Gesture.MIDDLE_PRESS, "keyringtonenamelinkfeature_", "Bell 1"));
        // The stored set gets "Bell 1" on the middle pusher, which moves to the end of the list.
        assertEquals("[TOP_PRESS:101:, BOTTOM_PRESS:202:, MIDDLE_PRESS:505:Bell 1]", String.valueOf(active.getMappingList()));
        // The watch still holds the default order with no extra, since nothing new was sent to it.
        assertEquals("[TOP_PRESS:101:, MIDDLE_PRESS:505:, BOTTOM_PRESS:202:]", onWatch());
        run(other, activeSet());
        // the watch answers its last command again: not a new result
        PortfolioApp.getInstance().sendCommunicateModes(Collections.singletonList(CommunicateMode.SET_LINK_MAPPING));
        // The condition holds at once, so this only runs the tasks that the repeated answer
        // posted.
        LinkTestSupport.await(() -> true);
        // Five runs give five entries; the repeated answer adds none.
        assertEquals(Arrays.asList("error", "error", "success", "success", "success"), results);
    }

    @Test
    public void releaseHandControlReportsTheWatchsAnswerOnce() {
        ReleaseHandControlUseCase useCase = new ReleaseHandControlUseCase(broadcasts);
        useCase.registerReceiver();
        run(useCase, new ReleaseHandControlUseCase.ReleaseHandControlRequest(WATCH));
        // The watch's answer to the release command comes again after the run, and it must not be
        // counted a second time.
        PortfolioApp.getInstance().sendCommunicateModes(Collections.singletonList(CommunicateMode.MICRO_APP_RELEASE_HAND_CONTROL));
        LinkTestSupport.await(() -> true);
        // "SW0002" was never connected in this test.
        run(useCase, new ReleaseHandControlUseCase.ReleaseHandControlRequest("SW0002"));
        // One success for the connected watch, nothing from the repeated answer, and an error for
        // the serial that was never connected.
        assertEquals(Arrays.asList("success", "error"), results);
    }
}
