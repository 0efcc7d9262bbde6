/*
 * Lets Gson handle Stats values, which are declared as an interface, by always reading into
 * StatsImpl. When writing, it uses the object's concrete class.
 */
package com.ua.zenvenix.user.stats;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.solrerio.Stats;
import com.solrerio.StatsImpl;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Interface to serialize Interface to the concrete Impl class
 *
 */
public class StatsAdapter implements JsonDeserializer<Stats>,
		JsonSerializer<Stats> {

	@Override
	public Stats deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		// Deserializing the interface type directly would fail because Gson cannot instantiate it.
		return context.deserialize(json, StatsImpl.class);
	}

	@Override
	public JsonElement serialize(Stats src, Type typeOfSrc,
			JsonSerializationContext context) {
		// Passing src.getClass() makes Gson serialize the concrete fields rather than re-enter
		// this adapter.
		return context.serialize(src, src.getClass());
	}

}
