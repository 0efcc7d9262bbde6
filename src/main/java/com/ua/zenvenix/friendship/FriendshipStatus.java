package com.ua.zenvenix.friendship;

/**
 * The state of a friendship. FriendshipStatusAdapter writes it in lower case.
 */
public enum FriendshipStatus {
    PENDING,
    ACTIVE,
    DECLINED
}
