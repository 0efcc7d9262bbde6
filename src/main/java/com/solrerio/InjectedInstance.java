package com.solrerio;

/**
 * The class InjectorFactory builds; its members are injected after construction.
 */
public class InjectedInstance {
}
