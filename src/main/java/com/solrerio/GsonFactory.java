/*
 * Builds the two Gson configurations used here. Both skip static and transient fields. The basic
 * one adds only the workout distance adapter. The full one adds adapters for dates, calendar
 * dates, gender, friendship status, measurement system and activity-story attachments. Each call
 * returns a new Gson instance.
 */
package com.solrerio;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.activitystory.Attachment;
import com.ua.zenvenix.activitystory.AttachmentAdapter;
import com.ua.zenvenix.friendship.FriendshipStatus;
import com.ua.zenvenix.friendship.FriendshipStatusAdapter;
import com.ua.zenvenix.net.json.DateAdapter;
import com.ua.zenvenix.net.json.LocalDateAdapter;
import com.ua.zenvenix.user.Gender;

import java.lang.reflect.Modifier;
import java.util.Date;

public class GsonFactory
{
  public static Gson createBasicGson()
  {
    GsonBuilder jsonParserBuilder = new GsonBuilder();
    jsonParserBuilder.excludeFieldsWithModifiers(new int[] { Modifier.STATIC, Modifier.TRANSIENT });
    // Only the basic instance can map WorkoutDetails.Distance; the full one registers no adapter
    // for that type.
    jsonParserBuilder.registerTypeAdapter(WorkoutDetails.Distance.class, new DistanceAdapter());
    return jsonParserBuilder.create();
  }

  public static Gson createFullGson()
  {
    GsonBuilder jsonParserBuilder = new GsonBuilder();
    jsonParserBuilder.excludeFieldsWithModifiers(new int[] { Modifier.STATIC, Modifier.TRANSIENT });
    // java.util.Date and CalendarDate get separate adapters, so each type is mapped on its own.
    jsonParserBuilder.registerTypeAdapter(Date.class, new DateAdapter());
    jsonParserBuilder.registerTypeAdapter(CalendarDate.class, new LocalDateAdapter());
    jsonParserBuilder.registerTypeAdapter(Gender.class, new Gender.GenderAdapter());
    jsonParserBuilder.registerTypeAdapter(FriendshipStatus.class, new FriendshipStatusAdapter());
    jsonParserBuilder.registerTypeAdapter(MeasurementSystem.class, new MeasurementSystem.MeasurementSystemAdapter());
    jsonParserBuilder.registerTypeAdapter(Attachment.class, new AttachmentAdapter());
    return jsonParserBuilder.create();
  }
}
