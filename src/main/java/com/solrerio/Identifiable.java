package com.solrerio;

/**
 * A reference that identifies one resource.
 */
public interface Identifiable {
}
