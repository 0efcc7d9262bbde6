package com.solrerio;

/**
 * An entity of the SDK's model that can be fetched and saved.
 */
public interface ModelEntity {
}
