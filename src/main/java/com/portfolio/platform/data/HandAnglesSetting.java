package com.portfolio.platform.data;

/**
 * One setting of the watch hands that a notification can use.
 */
public class HandAnglesSetting {
}
