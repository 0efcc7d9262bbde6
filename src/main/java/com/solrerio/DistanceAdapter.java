/*
 * Gson serializer and deserializer that flatten a WorkoutDetails.Distance into a bare JSON number
 * of meters and build one back from such a number. The object form of Distance therefore never
 * appears in the JSON this adapter writes.
 */
package com.solrerio;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Converts WorkoutDetails.Distance to and from its number of meters.
 */
public class DistanceAdapter implements JsonSerializer<WorkoutDetails.Distance>, JsonDeserializer<WorkoutDetails.Distance> {
    @Override
    public WorkoutDetails.Distance deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // getAsDouble also parses a primitive string, so both 1500 and "1500" come back as a
        // Distance of 1500 meters; an object or array element throws instead.
        return new WorkoutDetails.Distance(json.getAsDouble());
    }

    @Override
    public JsonElement serialize(WorkoutDetails.Distance src, Type typeOfSrc, JsonSerializationContext context) {
        // Only the meters value is written: a Distance of 42195 meters becomes the number 42195,
        // not an object with a meters field.
        return new JsonPrimitive(src.meters);
    }
}
