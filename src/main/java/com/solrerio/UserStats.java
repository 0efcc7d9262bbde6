package com.solrerio;

/**
 * A user's stats over one aggregate period. UserStatsAdapter reads it as UserStatsImpl.
 */
public interface UserStats {
}
