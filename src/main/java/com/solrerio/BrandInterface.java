package com.solrerio;

/**
 * A gear brand, identified through its "self" reference.
 */
public interface BrandInterface {
    Identifiable getSelf();
}
