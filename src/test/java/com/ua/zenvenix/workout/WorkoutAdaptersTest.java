/*
 * Checks one round trip: JSON read as Workout yields WorkoutImpl with WorkoutAggregatesImpl
 * nested, and writing it under Workout gives back the same values.
 */
package com.ua.zenvenix.workout;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.solrerio.Workout;
import com.solrerio.WorkoutAggregates;
import com.solrerio.WorkoutAggregatesImpl;
import com.solrerio.WorkoutImpl;

import org.junit.Test;

public class WorkoutAdaptersTest {
    /**
     * The nested aggregates decode only because WorkoutAggregatesAdapter is registered on this
     * same Gson.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Workout.class, new WorkoutAdapter())
            .registerTypeAdapter(WorkoutAggregates.class, new WorkoutAggregatesAdapter())
            .create();

    @Test
    public void aWorkoutAndItsAggregatesRoundTripThroughTheInterfaceTypes() {
        Workout workout = gson.fromJson("{\"name\":\"Run\",\"startTime\":\"2017-03-01T07:00:00Z\","
                + "\"aggregates\":{\"distanceTotal\":5012.5,\"activeTimeTotal\":1800.0}}", Workout.class);

        WorkoutImpl impl = (WorkoutImpl) workout;
        assertEquals("Run", impl.name);
        assertEquals(Double.valueOf(5012.5), ((WorkoutAggregatesImpl) impl.aggregates).distanceTotal);

        // Writing under Workout.class goes through the registered adapter, not reflection on
        // WorkoutImpl.
        JsonObject json = gson.toJsonTree(workout, Workout.class).getAsJsonObject();
        assertEquals("2017-03-01T07:00:00Z", json.get("startTime").getAsString());
        // A delta of 0 demands the exact value 1800.0.
        assertEquals(1800.0, json.getAsJsonObject("aggregates").get("activeTimeTotal").getAsDouble(), 0);
    }
}
