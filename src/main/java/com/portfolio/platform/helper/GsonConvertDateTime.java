package com.portfolio.platform.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.joda.time.DateTime;

import java.lang.reflect.Type;

/**
 * Writes a Joda DateTime as an ISO 8601 time with its offset, e.g. 2017-03-01T23:15:00.000+01:00,
 * and reads it back keeping that offset.
 */
public class GsonConvertDateTime implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
    /** The Gson that the sleep models are written and read with. */
    public static Gson createGson() {
        return new GsonBuilder().registerTypeAdapter(DateTime.class, new GsonConvertDateTime()).create();
    }

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            return DateTime.parse(json.getAsString());
        } catch (IllegalArgumentException e) {
            throw new JsonParseException(e);
        }
    }

    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.toString());
    }
}
