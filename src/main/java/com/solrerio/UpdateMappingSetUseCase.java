/*
 * Changes which feature one pusher of a device is linked to. It reads the device's active mapping
 * set, keeps the other pushers' active mappings, replaces that pusher's mappings with freshly
 * created ones and sends the result to the device. The outcome arrives asynchronously as a local
 * broadcast, so the receiver must be registered first; the request, the sent set and the
 * waitingForResult flag are kept in fields for resultReceiver to read. On a successful response
 * the stored active set is read again, and the sent set is either relabelled as a new user set and
 * made active, or simply made active and read back. A ringtone-only change on a ring-phone pusher
 * is written to the repository without contacting the device.
 */
package com.solrerio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.misfit.frameworks.buttonservice.ButtonService;
import com.misfit.frameworks.buttonservice.communite.CommunicateMode;
import com.misfit.frameworks.buttonservice.enums.ServiceActionResult;
import com.misfit.frameworks.buttonservice.model.Mapping;
import com.misfit.frameworks.common.enums.Gesture;
import com.misfit.frameworks.common.log.MFLogger;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.data.source.MappingSetDataSource;
import com.portfolio.platform.data.source.MappingSetRepository;
import com.portfolio.platform.helper.DeviceHelper;
import com.portfolio.platform.model.link.FavoriteMappingSet;
import com.portfolio.platform.model.link.FeatureLink;
import com.portfolio.platform.model.link.PusherConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UpdateMappingSetUseCase extends UseCase<UpdateMappingSetUseCase.UpdateMappingRequestValues, UpdateMappingSetUseCase.UpdateMappingResponseValues, UseCase.ErrorValue> {
    public static final String TAG = "UpdateMappingSetUseCase";
    /**
     * The set last handed to the device by sendMappingSetToDevice; resultReceiver compares it
     * against the stored active set.
     */
    public FavoriteMappingSet favoriteMappingSet;
    public LocalBroadcastManager localBroadcastManager;
    public MappingSetRepository mappingSetRepository;
    /**
     * The request of the latest execution. The receiver and the repository callbacks read its
     * device id and pusher, so a new execution changes what pending callbacks see.
     */
    public UpdateMappingRequestValues requestValues;
    /**
     * True from executeUseCase until a matching broadcast, an early error, a failed send or the
     * ringtone-only path clears it; while it is false the receiver ignores responses.
     */
    public boolean waitingForResult = false;

    public static final class UpdateMappingRequestValues implements UseCase.RequestValues {
        public final String deviceId;
        public final FeatureLink featureLink;
        public final Bundle extras;
        public final PusherConfiguration.Pusher pusher;

        /**
         * Derives the feature link from the device family and action number, and the pusher from
         * the gesture, so both are fixed when the request is built.
         */
        public UpdateMappingRequestValues(String deviceId, int action, Gesture gesture, Bundle extras) {
            Preconditions.checkNotNull(deviceId, "deviceId cannot be null!");
            this.deviceId = deviceId;
            this.featureLink = resolveFeatureLink(deviceId, action);
            this.pusher = PusherConfiguration.getPusherByGesture(gesture);
            this.extras = extras;
        }

        /**
         * Two action values are resolved here directly, and every other value goes to
         * FeatureLink.getFeatureLinkByAction with the device family. For example, action 202 gives
         * TAKE_PHOTO on any device, and action 101 on an RMM-family device gives
         * TRACKER_MUSIC_CONTROL.
         */
        public final FeatureLink resolveFeatureLink(String deviceId, int action) {
            if (action == 101) {
                switch (DeviceHelper.getDeviceFamily(deviceId)) {
                    case DEVICE_FAMILY_SAM:
                    case DEVICE_FAMILY_SE0:
                    case DEVICE_FAMILY_SAM_SLIM:
                    case DEVICE_FAMILY_SAM_MINI:
                        return FeatureLink.MUSIC_CONTROL;
                    case DEVICE_FAMILY_RMM:
                        return FeatureLink.TRACKER_MUSIC_CONTROL;
                    // Action 101 on any family not listed above resolves to DATE.
                    default:
                        return FeatureLink.DATE;
                }
            } else if (action != 202) {
                return FeatureLink.getFeatureLinkByAction(DeviceHelper.getDeviceFamily(deviceId), action);
            } else {
                return FeatureLink.TAKE_PHOTO;
            }
        }

        public String getDeviceId() {
            return this.deviceId;
        }

        public Bundle getExtras() {
            return this.extras;
        }

        public FeatureLink getFeatureLink() {
            return this.featureLink;
        }

        public PusherConfiguration.Pusher getPusher() {
            return this.pusher;
        }
    }

    public static final class UpdateMappingResponseValues implements UseCase.ResponseValue {
        public UpdateMappingResponseValues(FavoriteMappingSet favoriteMappingSet) {
        }
    }

    public UpdateMappingSetUseCase(MappingSetRepository favoriteMappingSetRepository, LocalBroadcastManager localBroadcastManager) {
        Preconditions.checkNotNull(favoriteMappingSetRepository, "favoriteMappingSetRepository cannot be null!");
        this.mappingSetRepository = favoriteMappingSetRepository;
        Preconditions.checkNotNull(localBroadcastManager, "localBroadcastManager cannot be null!");
        this.localBroadcastManager = localBroadcastManager;
    }

    /**
     * Filters on the package-prefixed BLE response action, the same action SetMappingSetUseCase
     * listens for.
     */
    public void registerReceiver() {
        this.localBroadcastManager.registerReceiver(this.resultReceiver, new IntentFilter(PortfolioApp.getInstance().getPackageName() + ButtonService.ACTION_SERVICE_BLE_RESPONSE));
    }

    public void unregisterReceiver() {
        this.localBroadcastManager.unregisterReceiver(this.resultReceiver);
    }

    public BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only SET_LINK_MAPPING phase responses received while waiting are handled. The flag
            // is cleared at once, so a repeated broadcast for this run is ignored.
            if (CommunicateMode.values()[intent.getIntExtra(ButtonService.SERVICE_BLE_PHASE, CommunicateMode.IDLE.ordinal())] == CommunicateMode.SET_LINK_MAPPING && UpdateMappingSetUseCase.this.waitingForResult) {
                UpdateMappingSetUseCase.this.waitingForResult = false;
                // A missing result extra defaults to -1 and falls through to onError.
                if (intent.getIntExtra(ButtonService.SERVICE_ACTION_RESULT, -1) == ServiceActionResult.SUCCEEDED.ordinal()) {
                    MFLogger.d(UpdateMappingSetUseCase.TAG, "onReceive success");
                    MFLogger.d(UpdateMappingSetUseCase.TAG, "favoriteMappingSetRepository");
                    // After the device accepts the mappings, the stored active set is read again
                    // so it can be compared with the set just sent.
                    UpdateMappingSetUseCase.this.mappingSetRepository.getActiveMappingSet(UpdateMappingSetUseCase.this.requestValues.getDeviceId(), new MappingSetDataSource.GetActiveMappingSetCallback() {
                        @Override
                        public void onDone(FavoriteMappingSet favoriteMappingSet) {
                            MFLogger.d(UpdateMappingSetUseCase.TAG, "favoriteMappingSetRepository onDone");
                            // isSameMappingList chooses between two outcomes. If the stored list
                            // differs, the sent set is kept as its own user set; if it matches,
                            // the sent set is simply made active and read back.
                            if (!favoriteMappingSet.isSameMappingList(UpdateMappingSetUseCase.this.favoriteMappingSet)) {
                                // This is an alias of the field, not a copy, so the type and id
                                // changes below also change this.favoriteMappingSet.
                                final FavoriteMappingSet sentMappingSet = UpdateMappingSetUseCase.this.favoriteMappingSet;
                                // A set that is not yet USER_NOT_SAVED is relabelled and given a
                                // fresh random id before being made active; a set already of that
                                // type keeps its id.
                                if (UpdateMappingSetUseCase.this.favoriteMappingSet.getType() != FavoriteMappingSet.MappingSetType.USER_NOT_SAVED) {
                                    sentMappingSet.setType(FavoriteMappingSet.MappingSetType.USER_NOT_SAVED);
                                    sentMappingSet.setId(UUID.randomUUID().toString());
                                }
                                MFLogger.d(UpdateMappingSetUseCase.TAG, "favoriteMappingSetRepository");
                                UpdateMappingSetUseCase.this.mappingSetRepository.setActiveMappingSet(sentMappingSet, new MappingSetDataSource.SetActiveMappingSetCallback() {
                                    @Override
                                    public void onSetDone(boolean success) {
                                        MFLogger.d(UpdateMappingSetUseCase.TAG, "favoriteMappingSetRepository onSetDone");
                                        // Success is reported once the repository calls back, with
                                        // the sent set as the response.
                                        UpdateMappingSetUseCase.this.getUseCaseCallback().onSuccess(new UpdateMappingResponseValues(sentMappingSet));
                                    }
                                });
                                return;
                            }
                            MFLogger.d(UpdateMappingSetUseCase.TAG, "setActiveFavoriteMappingSet");
                            UpdateMappingSetUseCase.this.setActiveMappingSetAndFetch(UpdateMappingSetUseCase.this.favoriteMappingSet, UpdateMappingSetUseCase.this.requestValues.getDeviceId());
                        }
                    });
                    return;
                }
                MFLogger.d(UpdateMappingSetUseCase.TAG, "onReceive failed");
                // A failed device response reports an error with a null value and leaves the
                // repository untouched.
                UpdateMappingSetUseCase.this.getUseCaseCallback().onError(null);
            }
        }
    };

    /**
     * Makes the set active in the repository, then reads the active set back for the device and
     * reports it. Nested callbacks make the two repository calls run strictly in that order.
     */
    public final void setActiveMappingSetAndFetch(FavoriteMappingSet favoriteMappingSet, final String deviceId) {
        MFLogger.d(TAG, "Inside " + TAG + ".setActiveMappingSet, deviceId=" + favoriteMappingSet.getDeviceFamily());
        this.mappingSetRepository.setActiveMappingSet(favoriteMappingSet, new MappingSetDataSource.SetActiveMappingSetCallback() {
            @Override
            public void onSetDone(boolean success) {
                MFLogger.d(UpdateMappingSetUseCase.TAG, "Inside " + UpdateMappingSetUseCase.TAG + ".setActiveMappingSet after setting active favorite mapping set");
                UpdateMappingSetUseCase.this.mappingSetRepository.getActiveMappingSet(deviceId, new MappingSetDataSource.GetActiveMappingSetCallback() {
                    @Override
                    public void onDone(FavoriteMappingSet favoriteMappingSet) {
                        // A null read-back is the only error path here.
                        if (favoriteMappingSet != null) {
                            MFLogger.d(UpdateMappingSetUseCase.TAG, "Inside " + UpdateMappingSetUseCase.TAG + ".setActiveMappingSet after getting active favorite mapping set. SUCCESS");
                            UpdateMappingSetUseCase.this.getUseCaseCallback().onSuccess(new UpdateMappingResponseValues(favoriteMappingSet));
                            return;
                        }
                        MFLogger.d(UpdateMappingSetUseCase.TAG, "Inside " + UpdateMappingSetUseCase.TAG + ".setActiveMappingSet after getting active favorite mapping set. ERROR");
                        UpdateMappingSetUseCase.this.getUseCaseCallback().onError(null);
                    }
                });
            }
        });
    }

    @Override
    public void executeUseCase(UpdateMappingRequestValues updateMappingRequestValues) {
        // Stored first because the receiver and several of the callbacks below read the field.
        this.requestValues = updateMappingRequestValues;
        MFLogger.d(TAG, "executeUseCase");
        this.waitingForResult = true;
        this.mappingSetRepository.getActiveMappingSet(updateMappingRequestValues.getDeviceId(), new MappingSetDataSource.GetActiveMappingSetCallback() {
            @Override
            public void onDone(FavoriteMappingSet favoriteMappingSet) {
                // If there is no active set or no mapping list, the wait is cleared and an error
                // is reported without contacting the device.
                if (favoriteMappingSet == null || favoriteMappingSet.getMappingList() == null) {
                    UpdateMappingSetUseCase.this.waitingForResult = false;
                    UpdateMappingSetUseCase.this.getUseCaseCallback().onError(null);
                    return;
                }
                MFLogger.d(UpdateMappingSetUseCase.TAG, "Preparing new mapping list for pusher=" + UpdateMappingSetUseCase.this.requestValues.getPusher() + " of device=" + UpdateMappingSetUseCase.this.requestValues.getDeviceId());
                ArrayList<Mapping> arrayList = new ArrayList<>();
                List<Mapping> mappingList = favoriteMappingSet.getMappingList();
                // Keeps only mappings with a positive action whose gesture belongs to a different
                // pusher. Example: with mappings (pusher A, action 3), (B, 5) and (B, 0) and
                // pusher A requested, only (B, 5) is kept; A's new mappings are appended after the
                // extras step.
                for (Mapping mapping : mappingList) {
                    if (mapping.getAction() > 0 && PusherConfiguration.getPusherByGesture(mapping.getGesture()) != requestValues.getPusher()) {
                        MFLogger.d(UpdateMappingSetUseCase.TAG, "Add mapping=" + mapping + " of pusher=" + PusherConfiguration.getPusherByGesture(mapping.getGesture()) + " to new mapping list");
                        arrayList.add(mapping);
                    }
                }
                // The repository builds the replacement mappings for the requested pusher and
                // feature link.
                List<Mapping> createMappings = UpdateMappingSetUseCase.this.mappingSetRepository.createMappings(updateMappingRequestValues.getDeviceId(), updateMappingRequestValues.getPusher(), updateMappingRequestValues.getFeatureLink());
                // Extras apply only when the request has a Bundle, and only to the first created
                // mapping. GOAL_TRACKING takes the goal tracking id, either ring-phone link takes
                // the ringtone name, and WEATHER and COMMUTE_TIME take the micro-app info; an
                // empty or missing string leaves the mapping unchanged.
                if (UpdateMappingSetUseCase.this.requestValues.getExtras() != null) {
                    if (UpdateMappingSetUseCase.this.requestValues.getFeatureLink() == FeatureLink.GOAL_TRACKING) {
                        String goalTrackingId = UpdateMappingSetUseCase.this.requestValues.getExtras().getString("goalTrackingId");
                        if (!TextUtils.isEmpty(goalTrackingId)) {
                            MFLogger.d(UpdateMappingSetUseCase.TAG, "Update new goal trackingId=" + goalTrackingId);
                            createMappings.get(0).setExtraInfo(goalTrackingId);
                        }
                    } else if (UpdateMappingSetUseCase.this.requestValues.getFeatureLink() == FeatureLink.RING_PHONE || UpdateMappingSetUseCase.this.requestValues.getFeatureLink() == FeatureLink.TRACKER_RING_PHONE) {
                        String ringtoneName = UpdateMappingSetUseCase.this.requestValues.getExtras().getString("keyringtonenamelinkfeature_");
                        if (!TextUtils.isEmpty(ringtoneName)) {
                            MFLogger.d(UpdateMappingSetUseCase.TAG, "f" + ringtoneName);
                            createMappings.get(0).setExtraInfo(ringtoneName);
                        }
                    } else if (UpdateMappingSetUseCase.this.requestValues.getFeatureLink() == FeatureLink.WEATHER || UpdateMappingSetUseCase.this.requestValues.getFeatureLink() == FeatureLink.COMMUTE_TIME) {
                        String extraInfo = UpdateMappingSetUseCase.this.requestValues.getExtras().getString("microAppExtraInfo");
                        if (!TextUtils.isEmpty(extraInfo)) {
                            MFLogger.d(UpdateMappingSetUseCase.TAG, "micro app extraInfo" + extraInfo);
                            createMappings.get(0).setExtraInfo(extraInfo);
                        }
                    }
                }
                // The new pusher's mappings go after the kept ones.
                arrayList.addAll(createMappings);
                if (requestValues.getFeatureLink() == FeatureLink.RING_PHONE || requestValues.getFeatureLink() == FeatureLink.TRACKER_RING_PHONE) {
                    // If the edited pusher's old mapping already has action 505, only the stored set
                    // is updated and nothing is sent to the device. The callback then comes from
                    // addOrUpdateMappingSet, not from the receiver.
                    if (MappingSetHelper.containsAction(mappingList, requestValues.getPusher(), 505)) {
                        MFLogger.d(UpdateMappingSetUseCase.TAG, "User just change ringtone, update DB only no need to create new mapping set");
                        // Cleared because no device response will come on this path.
                        UpdateMappingSetUseCase.this.waitingForResult = false;
                        // The stored set object itself receives the rebuilt list and then
                        // notifyMappingListChanged is called, the same order used on the send
                        // path.
                        favoriteMappingSet.setMappingList(arrayList);
                        favoriteMappingSet.notifyMappingListChanged();
                        UpdateMappingSetUseCase.this.mappingSetRepository.addOrUpdateMappingSet(favoriteMappingSet, new MappingSetDataSource.AddOrUpdateMappingSetCallback() {
                            @Override
                            public void onFail() {
                                // A repository failure reports an error with a null value.
                                UpdateMappingSetUseCase.this.getUseCaseCallback().onError(null);
                            }

                            @Override
                            public void onSuccess(FavoriteMappingSet favoriteMappingSet) {
                                MFLogger.d(UpdateMappingSetUseCase.TAG, "favoriteMappingSetRepository onSetDone");
                                UpdateMappingSetUseCase.this.getUseCaseCallback().onSuccess(new UpdateMappingResponseValues(favoriteMappingSet));
                            }
                        });
                        return;
                    }
                }
                // Send path: the rebuilt list replaces the set's list and the set goes to the
                // device; resultReceiver handles the outcome later.
                MFLogger.d(UpdateMappingSetUseCase.TAG, "Create new mapping for this feature and pusher");
                favoriteMappingSet.setMappingList(arrayList);
                favoriteMappingSet.notifyMappingListChanged();
                favoriteMappingSet.setObjectId("");
                MFLogger.d(UpdateMappingSetUseCase.TAG, "Set new mapping list for this active mapping set " + arrayList.toString());
                // Nothing is reported here on success; the callback waits for the broadcast.
                UpdateMappingSetUseCase.this.sendMappingSetToDevice(favoriteMappingSet, updateMappingRequestValues.getDeviceId());
            }
        });
    }

    /**
     * The field is assigned only after setLinkMappings returns. If it throws, the previous set
     * stays, the exception is printed and an error is reported.
     */
    public final void sendMappingSetToDevice(FavoriteMappingSet favoriteMappingSet, String deviceId) {
        try {
            PortfolioApp.getInstance().setLinkMappings(deviceId, MappingSetHelper.getMappings(favoriteMappingSet));
            this.favoriteMappingSet = favoriteMappingSet;
        } catch (Exception e) {
            e.printStackTrace();
            // The wait is cleared so that a late broadcast does not become a second callback after
            // this error.
            this.waitingForResult = false;
            getUseCaseCallback().onError(null);
        }
    }
}
