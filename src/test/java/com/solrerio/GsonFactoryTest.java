/*
 * Checks the two Gson parsers GsonFactory builds. The basic one writes WorkoutDetails.Distance as
 * a bare number of meters and skips static and transient fields. The full one reads and writes a
 * date, a calendar date, a gender, a friendship status, a measurement system and an attachment,
 * and rejects a value it cannot convert with JsonParseException. Profile carries one field of each
 * converted type, plus a static field and a transient one.
 */
package com.solrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.friendship.FriendshipStatus;
import com.ua.zenvenix.user.Gender;

import org.junit.Test;

import java.util.Date;

public class GsonFactoryTest {
    static class Profile {
        static String shared = "static";
        transient String cached = "transient";
        Date created;
        CalendarDate birthday;
        Gender gender;
        FriendshipStatus status;
        MeasurementSystem units;
        Attachment photo;
        WorkoutDetails.Distance distance;
    }

    @Test
    public void basicParserConvertsDistanceAsMetersAndLeavesOutStaticAndTransientFields() {
        Gson gson = GsonFactory.createBasicGson();
        WorkoutDetails details = new WorkoutDetails();
        details.distance = new WorkoutDetails.Distance(1609.3);

        // The distance is written as the bare number 1609.3, not as an object with a meters field.
        assertEquals("{\"distance\":1609.3}", gson.toJson(details));
        assertEquals(42.0, gson.fromJson("{\"distance\":42}", WorkoutDetails.class).distance.meters, 0);

        JsonObject json = gson.toJsonTree(new Profile()).getAsJsonObject();
        assertFalse(json.has("shared"));
        assertFalse(json.has("cached"));
        // The transient field ignores the JSON value and keeps its initializer, "transient".
        Profile read = gson.fromJson("{\"cached\":\"from json\"}", Profile.class);
        assertEquals("transient", read.cached);
    }

    @Test
    public void fullParserConvertsEachAdaptedTypeBothWays() {
        Gson gson = GsonFactory.createFullGson();
        String json = "{\"created\":\"2017-03-01T08:30:00Z\",\"birthday\":\"1985-07-04\",\"gender\":\"F\","
                + "\"status\":\"pending\",\"units\":\"imperial\",\"photo\":{\"type\":\"image\",\"uri\":\"http://x/p.jpg\"}}";

        Profile profile = gson.fromJson(json, Profile.class);

        // 2017-03-01T08:30:00Z is 1488357000 seconds after the epoch, so 1488357000000 ms.
        assertEquals(1488357000000L, profile.created.getTime());
        assertEquals(1985, profile.birthday.year);
        assertEquals(7, profile.birthday.month);
        assertEquals(4, profile.birthday.day);
        // The one-letter code "F" reads as FEMALE, and "pending" and "imperial" read back as
        // upper-case constants.
        assertEquals(Gender.FEMALE, profile.gender);
        assertEquals(FriendshipStatus.PENDING, profile.status);
        assertEquals(MeasurementSystem.IMPERIAL, profile.units);
        assertEquals("http://x/p.jpg", profile.photo.uri);
        assertNull(profile.distance);
        // The written JSON must equal the input exactly: the null distance is left out, the fields
        // keep their order, and each value is written in the form it was read from.
        assertEquals(json, gson.toJson(profile));
    }

    @Test(expected = JsonParseException.class)
    public void fullParserRejectsAValueItsAdapterDoesNotKnow() {
        // "cubits" is not one of the measurement systems, so its adapter rejects it.
        GsonFactory.createFullGson().fromJson("{\"units\":\"cubits\"}", Profile.class);
    }

    @Test(expected = JsonParseException.class)
    public void fullParserRejectsAMalformedCalendarDate() {
        // A slash-separated day/month/year is not the year-month-day form the calendar date
        // adapter reads.
        GsonFactory.createFullGson().fromJson("{\"birthday\":\"04/07/1985\"}", Profile.class);
    }
}
