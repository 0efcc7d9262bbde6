/*
 * Tests AbstractJsonParser through a minimal subclass. The tests show that parse hands the stream
 * to parseJson with a Gson and a JsonReader and returns its result. They also show that malformed
 * input comes out as a UaException caused by a JsonParseException, and that on both paths the
 * stream is left open for the caller to close.
 */
package com.solrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.user.Gender;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

public class AbstractJsonParserTest {
    static class Person {
        String name;
        Gender gender;
    }

    static class PersonParser extends AbstractJsonParser<Person> {
        PersonParser(Gson gson) {
            super(gson);
        }

        @Override
        public Person parseJson(Gson jsonParser, JsonReader jsonReader) {
            return jsonParser.fromJson(jsonReader, Person.class);
        }
    }

    /**
     * Records close() without closing anything, so the tests can assert that parse never called
     * it.
     */
    static class TrackedStream extends ByteArrayInputStream {
        boolean closed;

        TrackedStream(String text) {
            super(text.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public void close() {
            closed = true;
        }
    }

    @Test
    public void parseReadsTheStreamThroughItsGsonAndLeavesTheStreamOpen() throws Exception {
        TrackedStream stream = new TrackedStream("{\"name\":\"Ann\",\"gender\":\"F\"}");

        Person person = new PersonParser(GsonFactory.createFullGson()).parse(stream);

        assertEquals("Ann", person.name);
        // The "F" code maps to Gender.FEMALE with the Gson from GsonFactory.createFullGson.
        assertEquals(Gender.FEMALE, person.gender);
        assertFalse(stream.closed);
    }

    @Test
    public void malformedJsonSurfacesAsUaException() {
        // Truncated JSON makes Gson fail partway through reading the object.
        TrackedStream stream = new TrackedStream("{\"name\": ");
        try {
            new PersonParser(new Gson()).parse(stream);
            fail("expected UaException");
        } catch (UaException e) {
            assertTrue(e.getCause() instanceof com.google.gson.JsonParseException);
            assertFalse(stream.closed);
        }
    }
}
