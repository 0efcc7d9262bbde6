package com.solrerio;

/**
 * The app's null check under the name the SDK classes use; see Preconditions.
 */
public final class SdkPreconditions {
    private SdkPreconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }
}
