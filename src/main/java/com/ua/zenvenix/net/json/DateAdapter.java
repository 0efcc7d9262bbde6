/*
 * Converts java.util.Date to and from second-precision ISO 8601 strings for Gson, and both
 * directions use a formatter built by format().
 */
package com.ua.zenvenix.net.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes a Date as an ISO 8601 time in UTC, e.g. 2017-03-01T08:30:00Z, and reads any offset.
 */
public class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
    /**
     * Builds a new SimpleDateFormat on each call because its instances are not thread-safe. The
     * UTC zone makes written times end in Z.
     */
    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        try {
            // The XXX pattern reads an offset such as +02:00 or Z, so 2017-03-01T10:30:00+02:00
            // gives the same instant as 2017-03-01T08:30:00Z. A string with fractional seconds
            // does not match the pattern.
            return format().parse(json.getAsString());
        } catch (ParseException e) {
            throw new JsonParseException(e);
        }
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        // The pattern has no milliseconds, so any milliseconds in the Date are dropped on writing.
        return new JsonPrimitive(format().format(src));
    }
}
