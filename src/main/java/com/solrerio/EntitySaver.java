/*
 * Contract for loading a model entity by reference and for persisting one; both can fail with
 * UaException.
 */
package com.solrerio;

import com.ua.zenvenix.UaException;

public interface EntitySaver<T extends ModelEntity> {
    T fetchByRef(ModelEntityRef ref) throws UaException;

    T save(T entity) throws UaException;
}
