package com.solrerio;

/**
 * The user's profile as the screens last read it. MappingPresenter is given one but reads nothing
 * from it yet.
 */
public class ProfileCache {
}
