package com.solrerio;

import com.ua.zenvenix.UaException;

import java.io.InputStream;

/**
 * Turns a response body into its model.
 */
public interface ResponseParser<T> {
    T parse(InputStream inputStream) throws UaException;
}
