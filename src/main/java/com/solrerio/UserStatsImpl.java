/*
 * Plain holder of a user id, an aggregate period and that period's stats.
 */
package com.solrerio;

public class UserStatsImpl implements UserStats {
    public String userId;
    public AggregatePeriod period;
    public Stats stats;
}
