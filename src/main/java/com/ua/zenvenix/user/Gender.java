/*
 * Gives each Gender a one-letter wire code, plus a nested Gson adapter that writes that code and
 * reads it back.
 */
package com.ua.zenvenix.user;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * A user's gender. Written as "M" or "F".
 */
public enum Gender {
    MALE("M"),
    FEMALE("F");

    /**
     * The wire code that both directions of the adapter use.
     */
    private final String value;

    Gender(String value) {
        this.value = value;
    }

    public static class GenderAdapter implements JsonSerializer<Gender>, JsonDeserializer<Gender> {
        @Override
        public Gender deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            String value = json.getAsString();
            // Scans the two constants in order and matches case-insensitively, so "m" and "M" both
            // give MALE.
            for (Gender gender : values()) {
                if (gender.value.equalsIgnoreCase(value)) {
                    return gender;
                }
            }
            // Any string that matches neither code ends here.
            throw new JsonParseException("Unknown gender: " + value);
        }

        @Override
        public JsonElement serialize(Gender src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.value);
        }
    }
}
