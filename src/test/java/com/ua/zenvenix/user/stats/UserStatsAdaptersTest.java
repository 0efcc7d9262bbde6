/*
 * Checks that the Gson adapters registered for the stats interface types read JSON into their Impl
 * classes, nested objects included, and that an Impl written under its interface type keeps its
 * own fields and reads back.
 */
package com.ua.zenvenix.user.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.solrerio.AggregatePeriod;
import com.solrerio.AggregatePeriodImpl;
import com.solrerio.HeartRateTimesAggregates;
import com.solrerio.HeartRateTimesAggregatesImpl;
import com.solrerio.Stats;
import com.solrerio.StatsImpl;
import com.solrerio.UserStats;
import com.solrerio.UserStatsImpl;

import org.junit.Test;

public class UserStatsAdaptersTest {
    /**
     * Each interface type gets its own adapter. The nested period and stats fields decode only
     * because their adapters are registered on this same Gson, since Gson cannot create an
     * interface instance on its own.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(UserStats.class, new UserStatsAdapter())
            .registerTypeAdapter(AggregatePeriod.class, new AggregatePeriodAdapter())
            .registerTypeAdapter(Stats.class, new StatsAdapter())
            .registerTypeAdapter(HeartRateTimesAggregates.class, new HeartRateTimesAggregatesAdapter())
            .create();

    @Test
    public void interfaceTypesAreReadAsTheirImplClasses() {
        UserStats userStats = gson.fromJson("{\"userId\":\"42\",\"period\":{\"start\":\"2017-03-01\",\"end\":\"2017-03-08\"},"
                + "\"stats\":{\"count\":3,\"sum\":12.5,\"avg\":4.25}}", UserStats.class);

        // These casts are the real check: they throw unless the adapter produced the Impl class.
        UserStatsImpl impl = (UserStatsImpl) userStats;
        assertEquals("42", impl.userId);
        assertEquals("2017-03-08", ((AggregatePeriodImpl) impl.period).end);
        // The Impl fields are boxed, so the expected values are boxed too, and assertEquals
        // compares objects.
        assertEquals(Double.valueOf(4.25), ((StatsImpl) impl.stats).avg);

        HeartRateTimesAggregatesImpl heartRate = (HeartRateTimesAggregatesImpl)
                gson.fromJson("{\"min\":52,\"max\":171,\"avg\":98.5}", HeartRateTimesAggregates.class);
        assertEquals(Integer.valueOf(171), heartRate.max);
    }

    @Test
    public void anImplIsWrittenWithItsOwnFieldsUnderTheInterfaceType() {
        StatsImpl stats = new StatsImpl();
        stats.count = 2;
        AggregatePeriodImpl period = new AggregatePeriodImpl();
        period.start = "2017-03-01";
        UserStatsImpl userStats = new UserStatsImpl();
        userStats.period = period;
        userStats.stats = stats;

        // Passing UserStats.class makes Gson use the registered interface adapter rather than the
        // Impl's reflective one.
        JsonObject json = gson.toJsonTree(userStats, UserStats.class).getAsJsonObject();

        assertEquals("2017-03-01", json.getAsJsonObject("period").get("start").getAsString());
        assertEquals(2, json.getAsJsonObject("stats").get("count").getAsInt());
        // sum was never set, and Gson leaves null fields out by default, so only set fields
        // appear.
        assertFalse(json.getAsJsonObject("stats").has("sum"));
        // The tree just written must read back as the Impl class.
        assertTrue(gson.fromJson(json, UserStats.class) instanceof UserStatsImpl);
    }
}
