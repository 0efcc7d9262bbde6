/*
 * Gives Gson a concrete target for the UserStats interface. Incoming JSON becomes a UserStatsImpl,
 * and outgoing objects are written according to their real class.
 */
package com.ua.zenvenix.user.stats;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.solrerio.UserStats;
import com.solrerio.UserStatsImpl;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Interface to serialize Interface to the concrete Impl class
 *
 */
public class UserStatsAdapter implements JsonDeserializer<UserStats>,
		JsonSerializer<UserStats> {

	@Override
	public UserStats deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		// Redirecting to UserStatsImpl is what lets Gson construct an object, since the interface
		// has no constructor.
		return context.deserialize(json, UserStatsImpl.class);
	}

	@Override
	public JsonElement serialize(UserStats src, Type typeOfSrc,
			JsonSerializationContext context) {
		// Serializing under the runtime class avoids asking this adapter again for the same
		// interface type.
		return context.serialize(src, src.getClass());
	}

}
