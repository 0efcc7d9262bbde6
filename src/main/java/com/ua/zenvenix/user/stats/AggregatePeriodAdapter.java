/*
 * Lets Gson read and write the AggregatePeriod interface. Reading always builds an
 * AggregatePeriodImpl, and writing hands the object back to Gson under its own runtime class.
 */
package com.ua.zenvenix.user.stats;

import com.solrerio.AggregatePeriod;
import com.solrerio.AggregatePeriodImpl;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Interface to serialize Interface to the concrete Impl class
 *
 */
public class AggregatePeriodAdapter implements JsonDeserializer<AggregatePeriod>,
        JsonSerializer<AggregatePeriod> {

    @Override
    public AggregatePeriod deserialize(JsonElement json, Type typeOfT,
                                       JsonDeserializationContext context) throws JsonParseException {
        // Gson cannot construct an interface, so the JSON is bound to the concrete Impl class
        // instead.
        return context.deserialize(json, AggregatePeriodImpl.class);
    }

    @Override
    public JsonElement serialize(AggregatePeriod src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        // Serializing as the runtime class instead of typeOfSrc keeps Gson from picking this
        // adapter again for the interface, which would loop forever.
        return context.serialize(src, src.getClass());
    }

}
