/*
 * Use case that asks the repository for a device's active mapping set and reports it. When none
 * exists it creates the family's default set, stores it as active and reports it once that store
 * calls back. A lookup with an empty or null device id that finds nothing ends in an error
 * instead.
 */
package com.solrerio;

import android.text.TextUtils;

import com.portfolio.platform.data.source.MappingSetRepository;
import com.portfolio.platform.model.link.FavoriteMappingSet;

/**
 * Gets a device's active mapping set. A device that has none gets the default set of its family,
 * kept as its active set; with no device (empty id) it reports an error.
 */
public class GetFavoriteMappingSetUseCase extends UseCase<GetFavoriteMappingSetUseCase.RequestValues, GetFavoriteMappingSetUseCase.ResponseValues, UseCase.ErrorValue> {
    private final MappingSetRepository mappingSetRepository;

    public GetFavoriteMappingSetUseCase(MappingSetRepository mappingSetRepository) {
        // A null repository fails here at construction, not later in executeUseCase.
        this.mappingSetRepository = Preconditions.checkNotNull(mappingSetRepository);
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        final String deviceId = requestValues.deviceId;
        // The result arrives through the callback, so every outcome below is reported from inside
        // it.
        mappingSetRepository.getActiveMappingSet(deviceId, set -> {
            // A stored set wins even when the device id is empty.
            if (set != null) {
                getUseCaseCallback().onSuccess(new ResponseValues(set));
            } else if (TextUtils.isEmpty(deviceId)) {
                getUseCaseCallback().onError(null);
            } else {
                FavoriteMappingSet created = mappingSetRepository.createDefaultMappingSet(deviceId);
                // Success is reported only after setActiveMappingSet calls back, so the caller
                // sees the default set once it is stored; the value of done is not checked.
                mappingSetRepository.setActiveMappingSet(created, done -> getUseCaseCallback().onSuccess(new ResponseValues(created)));
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {
        public final String deviceId;

        public RequestValues(String deviceId) {
            this.deviceId = deviceId;
        }
    }

    public static final class ResponseValues implements UseCase.ResponseValue {
        private final FavoriteMappingSet favoriteMappingSet;

        public ResponseValues(FavoriteMappingSet favoriteMappingSet) {
            this.favoriteMappingSet = favoriteMappingSet;
        }

        public FavoriteMappingSet getFavoriteMappingSet() {
            return favoriteMappingSet;
        }
    }
}
