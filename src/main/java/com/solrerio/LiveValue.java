package com.solrerio;

/**
 * An observable value of type T.
 */
public class LiveValue<T> {
}
