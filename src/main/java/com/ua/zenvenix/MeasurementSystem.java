/*
 * Enum of unit systems with a Gson adapter that writes each constant as its lowercase value and
 * reads that value back without regard to case, throwing on unknown text. The adapter takes effect
 * only where it is registered with a Gson builder.
 */
package com.ua.zenvenix;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * The units a user sees. Written as "metric" or "imperial".
 */
public enum MeasurementSystem {
    METRIC("metric"),
    IMPERIAL("imperial");

    private final String value;

    MeasurementSystem(String value) {
        this.value = value;
    }

    public static class MeasurementSystemAdapter implements JsonSerializer<MeasurementSystem>, JsonDeserializer<MeasurementSystem> {
        @Override
        public MeasurementSystem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // Reading "IMPERIAL" or "Imperial" gives IMPERIAL, while "us" matches no constant and
            // throws JsonParseException.
            String value = json.getAsString();
            for (MeasurementSystem system : values()) {
                if (system.value.equalsIgnoreCase(value)) {
                    return system;
                }
            }
            throw new JsonParseException("Unknown measurement system: " + value);
        }

        @Override
        public JsonElement serialize(MeasurementSystem src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes "metric" for METRIC, the same text that deserialize matches.
            return new JsonPrimitive(src.value);
        }
    }
}
