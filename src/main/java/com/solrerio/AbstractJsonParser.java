/*
 * Base for parsers that read a JSON response stream. parse wraps the stream in a JsonReader and
 * passes it to the subclass's parseJson along with the Gson given at construction. Gson parse
 * failures are rethrown as UaException.
 */
package com.solrerio;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.UaException;

import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class AbstractJsonParser<T> implements ResponseParser<T>
{
  public Gson jsonParser;

  public AbstractJsonParser(Gson jsonParser)
  {
    Preconditions.checkNotNull(jsonParser);
    this.jsonParser = jsonParser;
  }

  public abstract T parseJson(Gson jsonParser, JsonReader jsonReader)
    throws UaException;

  @Override
  public T parse(InputStream inputStream)
    throws UaException
  {
    try
    {
      JsonReader jsonReader = new JsonReader(new InputStreamReader(inputStream));
      return parseJson(this.jsonParser, jsonReader);
    }
    catch (JsonParseException e)
    {
      // Only JsonParseException is converted here; a UaException thrown by parseJson passes
      // through unchanged.
      throw new UaException(e);
    }
  }
}
