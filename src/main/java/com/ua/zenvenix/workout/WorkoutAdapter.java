/*
 * Lets Gson treat the Workout interface as WorkoutImpl when reading JSON. When writing, Gson uses
 * each instance's own class.
 */
package com.ua.zenvenix.workout;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.solrerio.Workout;
import com.solrerio.WorkoutImpl;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Workout Adapter
 *
 */
public class WorkoutAdapter implements
		JsonDeserializer<Workout>, JsonSerializer<Workout> {
	@Override
	public Workout deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		// Gson builds and populates a WorkoutImpl by reflection; an interface target could not be
		// instantiated.
		return context.deserialize(json, WorkoutImpl.class);
	}

	@Override
	public JsonElement serialize(Workout src, Type typeOfSrc, JsonSerializationContext context) {
		// The runtime class steers Gson to its reflective serializer instead of back to this one.
		return context.serialize(src, src.getClass());
	}
}
