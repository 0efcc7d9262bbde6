package com.solrerio;

/**
 * A source of states of type T.
 */
public class StateSource<T> {
}
