/*
 * Maps the HeartRateTimesAggregates interface to JSON and back for Gson. Both directions pass the
 * work to the context: deserialization aims it at HeartRateTimesAggregatesImpl, and serialization
 * at the object's actual class.
 */
package com.ua.zenvenix.user.stats;

import com.solrerio.HeartRateTimesAggregates;
import com.solrerio.HeartRateTimesAggregatesImpl;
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
public class HeartRateTimesAggregatesAdapter implements JsonDeserializer<HeartRateTimesAggregates>,
        JsonSerializer<HeartRateTimesAggregates> {

    @Override
    public HeartRateTimesAggregates deserialize(JsonElement json, Type typeOfT,
                                       JsonDeserializationContext context) throws JsonParseException {
        // Naming the Impl class gives Gson a concrete type it can instantiate and fill field by
        // field.
        return context.deserialize(json, HeartRateTimesAggregatesImpl.class);
    }

    @Override
    public JsonElement serialize(HeartRateTimesAggregates src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        // The runtime class is used so that Gson writes the real implementation's fields and does
        // not route back into this serializer.
        return context.serialize(src, src.getClass());
    }

}
