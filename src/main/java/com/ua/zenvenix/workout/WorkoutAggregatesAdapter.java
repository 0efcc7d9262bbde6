/*
 * Resolves the WorkoutAggregates interface for Gson. JSON is always materialized as
 * WorkoutAggregatesImpl, and any instance is written using its concrete runtime class.
 */
package com.ua.zenvenix.workout;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.solrerio.WorkoutAggregates;
import com.solrerio.WorkoutAggregatesImpl;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class WorkoutAggregatesAdapter implements JsonSerializer<WorkoutAggregates>, JsonDeserializer<WorkoutAggregates> {

	@Override
	public WorkoutAggregates deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		// Binding to the Impl class is required because Gson has no way to create an interface
		// instance.
		return context.deserialize(json, WorkoutAggregatesImpl.class);
	}

	@Override
	public JsonElement serialize(WorkoutAggregates src, Type typeOfSrc, 
			JsonSerializationContext context) {
		// Using src.getClass() rather than typeOfSrc stops Gson from recursing into this
		// serializer for the interface type.
		return context.serialize(src, src.getClass());
	}
	

}
