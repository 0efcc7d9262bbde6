package com.portfolio.platform.data.source;

import com.portfolio.platform.model.link.FavoriteMappingSet;

/**
 * Where the devices' mapping sets are kept. Each device has at most one active set.
 */
public interface MappingSetDataSource {

    /** Gets the device's active set, or null when it has none. */
    void getActiveMappingSet(String deviceId, GetActiveMappingSetCallback callback);

    /** Keeps the set as its device's only active one. */
    void setActiveMappingSet(FavoriteMappingSet set, SetActiveMappingSetCallback callback);

    /** Keeps the set, leaving which set is active as it was. */
    void addOrUpdateMappingSet(FavoriteMappingSet set, AddOrUpdateMappingSetCallback callback);

    interface GetActiveMappingSetCallback {
        void onDone(FavoriteMappingSet favoriteMappingSet);
    }

    interface SetActiveMappingSetCallback {
        void onSetDone(boolean success);
    }

    interface AddOrUpdateMappingSetCallback {
        void onFail();

        void onSuccess(FavoriteMappingSet favoriteMappingSet);
    }
}
