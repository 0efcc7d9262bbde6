/*
 * Converts Attachment objects to and from a two-key JSON object for Gson. Reading checks that both
 * keys are present before building an Attachment, and writing copies the two fields as they are.
 */
package com.ua.zenvenix.activitystory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes an attachment as {"type": ..., "uri": ...}; both keys are required when reading.
 */
public class AttachmentAdapter implements JsonSerializer<Attachment>, JsonDeserializer<Attachment> {
    @Override
    public Attachment deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Input that is not a JSON object fails here, before the key check.
        JsonObject object = json.getAsJsonObject();
        // If either key is missing, the whole element is rejected and the raw JSON goes into the
        // message; for example {"type":"photo"} fails because it has no "uri".
        if (!object.has("type") || !object.has("uri")) {
            throw new JsonParseException("Attachment needs a type and a uri: " + json);
        }
        return new Attachment(object.get("type").getAsString(), object.get("uri").getAsString());
    }

    @Override
    public JsonElement serialize(Attachment src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        object.addProperty("type", src.type);
        object.addProperty("uri", src.uri);
        return object;
    }
}
