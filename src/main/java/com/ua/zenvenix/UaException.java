package com.ua.zenvenix;

/**
 * Raised when the SDK cannot read or write a response.
 */
public class UaException extends Exception {
    public UaException(Throwable cause) {
        super(cause);
    }
}
