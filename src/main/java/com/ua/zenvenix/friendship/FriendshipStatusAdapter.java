/*
 * Maps FriendshipStatus to and from lower-case JSON strings, so the wire form is the enum name in
 * lower case and reading accepts any letter case.
 */
package com.ua.zenvenix.friendship;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class FriendshipStatusAdapter implements JsonSerializer<FriendshipStatus>, JsonDeserializer<FriendshipStatus> {
    @Override
    public FriendshipStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        try {
            // Upper-casing under Locale.US keeps the match independent of the device locale, so
            // "active" and "Active" both give ACTIVE.
            return FriendshipStatus.valueOf(json.getAsString().toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            // The IllegalArgumentException that valueOf throws for an unknown name is kept as the
            // cause.
            throw new JsonParseException("Unknown friendship status: " + json.getAsString(), e);
        }
    }

    @Override
    public JsonElement serialize(FriendshipStatus src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.name().toLowerCase(Locale.US));
    }
}
