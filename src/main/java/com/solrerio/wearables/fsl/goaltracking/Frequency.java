package com.solrerio.wearables.fsl.goaltracking;

/**
 * How often a tracked goal is to be reached: each day or each week.
 */
public enum Frequency {
    DAILY,
    WEEKLY
}
