package com.solrerio;

/**
 * A reference to a ModelEntity.
 */
public interface ModelEntityRef {
}
