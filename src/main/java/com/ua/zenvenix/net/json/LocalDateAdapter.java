/*
 * Converts CalendarDate to and from yyyy-MM-dd strings for Gson, by splitting on hyphens when
 * reading and by formatting with zero padding when writing.
 */
package com.ua.zenvenix.net.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.solrerio.CalendarDate;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Writes a CalendarDate as yyyy-MM-dd and reads it back.
 */
public class LocalDateAdapter implements JsonSerializer<CalendarDate>, JsonDeserializer<CalendarDate> {
    @Override
    public CalendarDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // "2017-03-01" splits into 2017, 3 and 1; the leading zeros make no difference to
        // parseInt.
        String[] parts = json.getAsString().split("-");
        try {
            if (parts.length != 3) {
                // A wrong part count is thrown as NumberFormatException so it shares the catch
                // below with non-numeric parts; "2017-03" and "2017-0x-01" both give the same
                // error.
                throw new NumberFormatException();
            }
            return new CalendarDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (NumberFormatException e) {
            throw new JsonParseException("Not a yyyy-MM-dd date: " + json.getAsString());
        }
    }

    @Override
    public JsonElement serialize(CalendarDate src, Type typeOfSrc, JsonSerializationContext context) {
        // Each field is padded to a fixed width, so year 987, month 3, day 1 is written
        // "0987-03-01".
        return new JsonPrimitive(String.format(Locale.US, "%04d-%02d-%02d", src.year, src.month, src.day));
    }
}
