package com.solrerio;

/**
 * A feature of a device that the user has customised (a button's mapping, a setting).
 */
public class CustomItem {
}
