/*
 * Presenter for choosing which feature action a device gesture triggers. start loads the favorite
 * mapping set, ringtones, active goal and settings, registers the update use case's receiver and
 * asks the app to send the SET_LINK_MAPPING mode; stop unregisters that receiver, so the two must
 * be paired. A loaded set becomes rows of feature items for the view. A chosen action goes through
 * onNewAction, where isNewActionReadyForSet shows a message, opens a picker or settings screen,
 * saves by itself, or returns true so saveFeatureSlim sends the update. queueAction holds an
 * action until the next set load applies it.
 */
package com.solrerio;

import android.os.Bundle;
import android.text.TextUtils;

import com.solrerio.wearables.fsl.countdown.CountDown;
import com.solrerio.wearables.fsl.goaltracking.GoalTracking;
import com.misfit.frameworks.buttonservice.communite.CommunicateMode;
import com.misfit.frameworks.buttonservice.model.Alarm;
import com.misfit.frameworks.buttonservice.model.Mapping;
import com.misfit.frameworks.buttonservice.utils.DeviceIdentityUtils;
import com.misfit.frameworks.common.enums.Gesture;
import com.misfit.frameworks.common.log.MFLogger;
import com.misfit.frameworks.profile.MFUser;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.model.Ringtone;
import com.portfolio.platform.model.SecondTimezone;
import com.portfolio.platform.model.link.FavoriteMappingSet;
import com.portfolio.platform.model.link.FeatureLink;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MappingPresenter implements IMappingPresenter {
    public static final String TAG = "com.solrerio.MappingPresenter";
    public final IMappingView view;
    public GetFavoriteMappingSetUseCase favoriteMappingSetUseCase;
    public SettingsUseCase settingsUseCase;
    public GetRingtonesUseCase ringtoneListUseCase;
    public UpdateMappingSetUseCase setFeatureSlimUseCase;
    public GetActiveGoalUseCase activeGoalUseCase;
    public UseCaseHandler useCaseHandler;
    /**
     * Replaced on each set load with the links for this device, in the order they are laid out in
     * rows.
     */
    public List<FeatureLink> featureLinks;
    /**
     * The mapping being edited. Its action marks the selected feature item and preselects a
     * ringtone, and its gesture is the one that saves and most settings screens target.
     */
    public Mapping mapping;
    public String deviceIdentifier;
    /**
     * Null until a set has loaded, or when the set carries no list; containsAction and the mapping
     * checks in isNewActionReadyForSet require it to be non-null.
     */
    public List<Mapping> mappingList;
    /**
     * Cached ringtone list; when it is null or empty, start and a ringtone action fetch it again.
     */
    public ArrayList<Ringtone> ringtones;
    /**
     * Name picked in the ringtone picker; while it is null or empty, a ringtone action opens the
     * picker instead of saving. Cleared after every save result.
     */
    public String ringtoneName;
    /**
     * Active goal from the last fetch, or null when none was loaded or the fetch failed; the
     * goal-tracking id sent to the device is derived from its creation time.
     */
    public GoalTracking goalTracking;
    public CountDown countDown;
    public SoundManager soundManager;
    /**
     * Action waiting for the next favorite-set load; 0 means none is waiting.
     */
    public int pendingAction;

    /**
     * Every argument must be non-null, or Preconditions throws.
     */
    public MappingPresenter(IMappingView iMappingView, Mapping mapping, GetFavoriteMappingSetUseCase getFavoriteMappingSetUseCase, SettingsUseCase settingsUseCase, GetRingtonesUseCase getRingtonesUseCase, SoundManager soundManager, UpdateMappingSetUseCase updateMappingSetUseCase, GetActiveGoalUseCase getActiveGoalUseCase, UseCaseHandler useCaseHandler, String deviceIdentifier, ProfileCache profileCache) {
        Preconditions.checkNotNull(iMappingView, "view cannot be null!");
        this.view = iMappingView;
        Preconditions.checkNotNull(mapping, "mapping cannot be null!");
        this.mapping = mapping;
        Preconditions.checkNotNull(soundManager, "soundManager cannot be null!");
        this.soundManager = soundManager;
        Preconditions.checkNotNull(getFavoriteMappingSetUseCase);
        this.favoriteMappingSetUseCase = getFavoriteMappingSetUseCase;
        Preconditions.checkNotNull(settingsUseCase);
        this.settingsUseCase = settingsUseCase;
        Preconditions.checkNotNull(getRingtonesUseCase);
        this.ringtoneListUseCase = getRingtonesUseCase;
        Preconditions.checkNotNull(updateMappingSetUseCase);
        this.setFeatureSlimUseCase = updateMappingSetUseCase;
        Preconditions.checkNotNull(getActiveGoalUseCase);
        this.activeGoalUseCase = getActiveGoalUseCase;
        Preconditions.checkNotNull(useCaseHandler);
        this.useCaseHandler = useCaseHandler;
        Preconditions.checkNotNull(deviceIdentifier);
        this.deviceIdentifier = deviceIdentifier;
        Preconditions.checkNotNull(profileCache);
    }

    @Override
    public void start() {
        // The set load starts first; when it finishes it also applies any pending action.
        loadFavoriteMappingSet();
        // Ringtones are fetched only when none are cached, so a restart reuses the earlier list.
        if (this.ringtones == null || this.ringtones.isEmpty()) {
            this.useCaseHandler.execute(this.ringtoneListUseCase, null, new UseCase.UseCaseCallback<GetRingtonesUseCase.ResponseValues, UseCase.ErrorValue>() {
                @Override
                public void onSuccess(GetRingtonesUseCase.ResponseValues responseValues) {
                    MappingPresenter.this.ringtones = responseValues.getRingtones();
                }

                // On failure the cache stays as it was, and a later ringtone action tries the
                // fetch again.
                @Override
                public void onError(UseCase.ErrorValue errorValue) {
                }
            });
        }
        MFLogger.d(TAG, "GetActiveGoal");
        this.useCaseHandler.execute(this.activeGoalUseCase, null, new UseCase.UseCaseCallback<GetActiveGoalUseCase.ResponseValues, UseCase.ErrorValue>() {
            @Override
            public void onSuccess(GetActiveGoalUseCase.ResponseValues responseValues) {
                MappingPresenter.this.goalTracking = responseValues.getGoalTracking();
                MFLogger.d(MappingPresenter.TAG, "GetActiveGoal onSuccess - activeGoalTracking=" + MappingPresenter.this.goalTracking);
            }

            @Override
            public void onError(UseCase.ErrorValue errorValue) {
                MFLogger.d(MappingPresenter.TAG, "GetActiveGoal onError");
                // Clearing the goal makes later goal actions report that no goal exists instead of
                // reusing an old one.
                MappingPresenter.this.goalTracking = null;
            }
        });
        this.useCaseHandler.execute(this.settingsUseCase, null, new UseCase.UseCaseCallback<SettingsUseCase.ResponseValues, UseCase.ErrorValue>() {
            @Override
            public void onSuccess(SettingsUseCase.ResponseValues responseValues) {
            }

            @Override
            public void onError(UseCase.ErrorValue errorValue) {
            }
        });
        this.setFeatureSlimUseCase.registerReceiver();
        PortfolioApp.getInstance().sendCommunicateModes(Collections.singletonList(CommunicateMode.SET_LINK_MAPPING));
    }

    @Override
    public void stop() {
        this.setFeatureSlimUseCase.unregisterReceiver();
    }

    public String getDeviceIdentifier() {
        return this.deviceIdentifier;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    /**
     * Changes which mapping later saves and selections target; rows already shown keep their old
     * selection until the set reloads.
     */
    public void setMapping(Mapping mapping) {
        this.mapping = mapping;
    }

    @Override
    public Mapping getSelectedMapping() {
        return this.mapping;
    }

    public List<Mapping> getMappings() {
        return this.mappingList;
    }

    public void setMappingList(List<Mapping> mappingList) {
        this.mappingList = mappingList;
    }

    @Override
    public void showDeviceFamily() {
        this.view.setDeviceFamily(DeviceIdentityUtils.getDeviceFamily(this.deviceIdentifier));
    }

    public void loadFavoriteMappingSet() {
        // Requests the favorite mapping set for this device; on success the mapping list, feature
        // links and view rows are rebuilt together.
        this.useCaseHandler.execute(this.favoriteMappingSetUseCase, new GetFavoriteMappingSetUseCase.RequestValues(this.deviceIdentifier), new UseCase.UseCaseCallback<GetFavoriteMappingSetUseCase.ResponseValues, UseCase.ErrorValue>() {
            @Override
            public void onSuccess(GetFavoriteMappingSetUseCase.ResponseValues responseValues) {
                MFLogger.d(MappingPresenter.TAG, "GetActiveFavoriteMappingSet -- success");
                FavoriteMappingSet favoriteMappingSet = responseValues.getFavoriteMappingSet();
                MappingPresenter.this.mappingList = favoriteMappingSet.getMappingList();
                List<MappingRow> arrayList = new ArrayList<>();
                MappingPresenter.this.featureLinks = FeatureLink.getFeatureSlimByDevice(MappingPresenter.this.deviceIdentifier);
                // Feature links are shown two per row
                for (int i = 0; i < MappingPresenter.this.featureLinks.size(); i += 2) {
                    FeatureLink featureLink = MappingPresenter.this.featureLinks.get(i);
                    MappingRow.FeatureItem firstItem = MappingPresenter.this.buildFeatureItem(featureLink, MappingPresenter.this.mappingList);
                    MappingRow.FeatureItem secondItem = null;
                    // With five links the rows are (0,1), (2,3) and (4, none), so the last row's
                    // second item stays null.
                    if (i + 1 < MappingPresenter.this.featureLinks.size()) {
                        secondItem = MappingPresenter.this.buildFeatureItem(MappingPresenter.this.featureLinks.get(i + 1), MappingPresenter.this.mappingList);
                    }
                    arrayList.add(new MappingRow(firstItem, secondItem, -1));
                }
                MappingPresenter.this.view.showFeatureItems(arrayList);
                // The pending action is applied after the rows are shown, then reset to 0 so it
                // runs only once.
                if (MappingPresenter.this.pendingAction != 0) {
                    MappingPresenter.this.applyMappingSet(MappingPresenter.this.pendingAction, favoriteMappingSet);
                    MappingPresenter.this.pendingAction = 0;
                }
            }

            @Override
            public void onError(UseCase.ErrorValue errorValue) {
                MFLogger.d(MappingPresenter.TAG, "GetActiveFavoriteMappingSet -- fail");
                // After a failed load the pending action is retried through startSetMapping, which
                // fetches the set again and saves even if that fetch fails too.
                if (MappingPresenter.this.pendingAction != 0) {
                    MappingPresenter.this.startSetMapping(MappingPresenter.this.pendingAction);
                    MappingPresenter.this.pendingAction = 0;
                }
            }
        });
    }

    public void bindView() {
        this.view.setPresenter(this);
    }

    /**
     * Saves the action unless the set shows it is already in place. A null mapping list always
     * saves. The listed single-use actions save only when no mapping uses them yet. Goal tracking
     * saves unless a mapping already carries the active goal's id. Any other action neither saves
     * nor reports a result.
     */
    public final void applyMappingSet(int action, FavoriteMappingSet favoriteMappingSet) {
        // mappingList is replaced with the freshly loaded list before any check, so containsAction
        // below reads the new set.
        this.mappingList = favoriteMappingSet.getMappingList();
        if (this.mappingList == null) {
            saveFeatureSlim(action);
        } else if (!(action == FeatureLink.SECOND_TIMEZONE.getLinkAction() || action == FeatureLink.NOTIFICATION.getLinkAction() || action == FeatureLink.ALARM.getLinkAction() || action == FeatureLink.WEATHER.getLinkAction() || action == FeatureLink.COMMUTE_TIME.getLinkAction() || action == FeatureLink.COUNTDOWN.getLinkAction())) {
            if (action == FeatureLink.GOAL_TRACKING.getLinkAction()) {
                if (this.goalTracking == null) {
                    saveFeatureSlim(action);
                } else {
                    // For example, a createdAt of 1000 gives 1000 % 255 = 235, compared as the
                    // string "235" with each goal mapping's extra info; createFeatureBundle
                    // derives the same value when saving.
                    String goalTrackingId = String.valueOf(this.goalTracking.getCreatedAt() % 255);
                    for (Mapping mapping : this.mappingList) {
                        if (mapping.getAction() == action) {
                            if (goalTrackingId.equals(mapping.getExtraInfo())) {
                                this.view.showSetResult(true);
                                return;
                            }
                        }
                    }
                    saveFeatureSlim(action);
                }
            }
        } else if (!containsAction(action)) {
            saveFeatureSlim(action);
        }
    }

    /**
     * Unlike loadFavoriteMappingSet, this does not rebuild the view rows; a failed fetch skips the
     * set checks and saves the action directly.
     */
    @Override
    public void startSetMapping(final int action) {
        this.useCaseHandler.execute(this.favoriteMappingSetUseCase, new GetFavoriteMappingSetUseCase.RequestValues(this.deviceIdentifier), new UseCase.UseCaseCallback<GetFavoriteMappingSetUseCase.ResponseValues, UseCase.ErrorValue>() {
            @Override
            public void onSuccess(GetFavoriteMappingSetUseCase.ResponseValues responseValues) {
                MFLogger.d(MappingPresenter.TAG, "startSetMapping - SUCCESS");
                MappingPresenter.this.applyMappingSet(action, responseValues.getFavoriteMappingSet());
            }

            @Override
            public void onError(UseCase.ErrorValue errorValue) {
                MFLogger.d(MappingPresenter.TAG, "startSetMapping - FAILED");
                MappingPresenter.this.saveFeatureSlim(action);
            }
        });
    }

    @Override
    public void onRingtoneSelected(String ringtoneName) {
        // The name is stored before the action is sent, so isNewActionReadyForSet finds it
        // non-empty and createFeatureBundle can put it into the bundle.
        this.ringtoneName = ringtoneName;
        onNewAction(505);
    }

    /**
     * Sends the action for the gesture being edited. Loading is hidden on both outcomes. The
     * ringtone name is cleared either way, so the next ringtone action opens the picker again.
     */
    public final void saveFeatureSlim(int action) {
        MFLogger.d(TAG, "setFeatureSlimUseCase");
        this.view.showLoading();
        // The bundle is built at this moment from the current goal and ringtone name, so both must
        // be set before the call.
        this.useCaseHandler.execute(this.setFeatureSlimUseCase, new UpdateMappingSetUseCase.UpdateMappingRequestValues(this.deviceIdentifier, action, this.mapping.getGesture(), createFeatureBundle(action)), new UseCase.UseCaseCallback<UpdateMappingSetUseCase.UpdateMappingResponseValues, UseCase.ErrorValue>() {
            @Override
            public void onSuccess(UpdateMappingSetUseCase.UpdateMappingResponseValues responseValues) {
                MFLogger.d(MappingPresenter.TAG, "setFeatureSlimUseCase onSuccess");
                MappingPresenter.this.view.hideLoading();
                MappingPresenter.this.view.showSetResult(true);
                MappingPresenter.this.ringtoneName = "";
            }

            @Override
            public void onError(UseCase.ErrorValue errorValue) {
                MFLogger.d(MappingPresenter.TAG, "setFeatureSlimUseCase onError");
                MappingPresenter.this.view.hideLoading();
                MappingPresenter.this.view.showSetResult(false);
                MappingPresenter.this.ringtoneName = "";
            }
        });
    }

    /**
     * Only actions 1000 and 505 carry extra data; every other action gets an empty bundle.
     */
    public final Bundle createFeatureBundle(int action) {
        Bundle bundle = new Bundle();
        if (action == 1000) {
            String goalTrackingId = "";
            if (this.goalTracking != null) {
                // Example: a createdAt of 600 gives 600 % 255 = 90, stored as "90"; with no active
                // goal the id is an empty string.
                goalTrackingId = String.valueOf(this.goalTracking.getCreatedAt() % 255);
            }
            bundle.putString("goalTrackingId", goalTrackingId);
        } else if (action == 505) {
            bundle.putString("keyringtonenamelinkfeature_", this.ringtoneName);
        }
        return bundle;
    }

    /**
     * The item is marked selected when the edited mapping already uses this link. Its gesture
     * comes from the last mapping in list with the same action, or NONE if there is none or list
     * is null.
     */
    public final MappingRow.FeatureItem buildFeatureItem(FeatureLink featureLink, List<Mapping> list) {
        Boolean selected = false;
        Gesture gesture = Gesture.NONE;
        if (this.mapping.getAction() == featureLink.getLinkAction()) {
            selected = true;
        }
        if (list != null) {
            for (Mapping mapping : list) {
                if (mapping.getAction() == featureLink.getLinkAction()) {
                    gesture = mapping.getGesture();
                }
            }
        }
        return new MappingRow.FeatureItem(featureLink.getFeature(), featureLink.getTitle(), featureLink.getDescription(), featureLink.getImage(), featureLink.getImageActive(), selected, gesture);
    }

    public final boolean containsAction(int action) {
        // Returns at the first mapping with this action; mappingList must be non-null.
        for (Mapping mapping : this.mappingList) {
            if (mapping.getAction() == action) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void queueAction(int action) {
        // An action already present in the set is not queued; before the set loads, any is.
        if (this.mappingList == null || !containsAction(action)) {
            this.pendingAction = action;
        }
    }

    /**
     * Returns true only when onNewAction should save right away: a ringtone action with a name
     * already chosen, action 1000 with an active goal not yet in the set, action 2002 while the
     * device is connected, or an action no branch handles. Every false path shows a message, opens
     * a screen or saves instead.
     */
    public final boolean isNewActionReadyForSet(int action) {
        MFLogger.d(TAG, "isNewActionReadyForSet - newAction=" + action);
        if (action == 505) {
            if (TextUtils.isEmpty(this.ringtoneName)) {
                int selectedIndex;
                // With no cached ringtones the list is fetched first and the picker is shown from
                // the callback; false is returned at once, before the fetch completes.
                if (this.ringtones == null || this.ringtones.isEmpty()) {
                    this.useCaseHandler.execute(this.ringtoneListUseCase, null, new UseCase.UseCaseCallback<GetRingtonesUseCase.ResponseValues, UseCase.ErrorValue>() {
                        @Override
                        public void onSuccess(GetRingtonesUseCase.ResponseValues responseValues) {
                            MappingPresenter.this.ringtones = responseValues.getRingtones();
                            int selectedIndex = 0;
                            if (MappingPresenter.this.mapping.getAction() == 505) {
                                String extraInfo = MappingPresenter.this.mapping.getExtraInfo();
                                selectedIndex = 0;
                                // Preselects the ringtone whose name equals the edited mapping's
                                // extra info, with the last match winning; names A, B, C with
                                // extra info "B" give index 1, and no match gives 0.
                                for (int index = 0; index < MappingPresenter.this.ringtones.size(); index++) {
                                    if (MappingPresenter.this.ringtones.get(index).getName().equals(extraInfo)) {
                                        selectedIndex = index;
                                    }
                                }
                            }
                            if (MappingPresenter.this.ringtones != null) {
                                MappingPresenter.this.view.showRingtones(MappingPresenter.this.ringtones, selectedIndex);
                            } else {
                                MappingPresenter.this.view.showNoRingtones();
                            }
                        }

                        @Override
                        public void onError(UseCase.ErrorValue errorValue) {
                            MappingPresenter.this.view.showNoRingtones();
                        }
                    });
                    return false;
                }
                // Same preselection as in the fetch callback, this time using the cached list.
                if (this.mapping.getAction() == 505) {
                    String extraInfo = this.mapping.getExtraInfo();
                    selectedIndex = 0;
                    for (int index = 0; index < this.ringtones.size(); index++) {
                        if (this.ringtones.get(index).getName().equals(extraInfo)) {
                            selectedIndex = index;
                        }
                    }
                } else {
                    selectedIndex = 0;
                }
                if (this.ringtones != null) {
                    this.view.showRingtones(this.ringtones, selectedIndex);
                    return false;
                }
                this.view.showNoRingtones();
                return false;
            }
        } else if (action == 1000) {
            // Without an active goal there is nothing to map, so a message is shown instead.
            if (this.goalTracking == null) {
                this.view.showNoGoalTracking();
                return false;
            }
            // A goal already mapped to any gesture is reported with its id rather than saved
            // again.
            for (Mapping existing : this.mappingList) {
                if (existing.getAction() == action) {
                    this.view.showGoalTrackingAssigned(this.goalTracking.getId());
                    return false;
                }
            }
        } else if (action != 2002) {
            if (action == 2008) {
                // The active countdown is read from the repository on every attempt and kept in
                // countDown.
                this.countDown = DataManager.getInstance().getCountDownRepository().getActiveCountDown();
                if (this.countDown == null) {
                    this.view.showNoCountDown();
                    return false;
                }
                // An active countdown already mapped to some gesture is reported by its uri and
                // not saved again.
                for (Mapping existing : this.mappingList) {
                    if (existing.getAction() == action) {
                        this.view.showCountDownAssigned(this.countDown.getUri());
                        return false;
                    }
                }
                // This action saves here and returns false, so onNewAction does not send it a
                // second time.
                saveFeatureSlim(action);
                return false;
            } else if (action == 3001) {
                // Commute time and weather are not saved here; their settings screens receive the
                // edited gesture and its current extra info.
                this.view.openCommuteTimeSettings(this.mapping.getGesture(), this.mapping.getExtraInfo());
                return false;
            } else if (action == 3005) {
                this.view.openWeatherSettings(this.mapping.getGesture(), this.mapping.getExtraInfo());
                return false;
            } else if (action == 2004) {
                // Loading is shown only around the two repository reads.
                this.view.showLoading();
                SecondTimezoneRepository secondTimezoneRepository = DataManager.getInstance().getSecondTimezoneRepository();
                List<SecondTimezone> secondTimezones = secondTimezoneRepository.getSecondTimezones();
                SecondTimezone activeSecondTimezone = secondTimezoneRepository.getActiveSecondTimezone();
                this.view.hideLoading();
                if (secondTimezones == null || secondTimezones.isEmpty()) {
                    MFLogger.d(TAG, "isNewActionReadyForSet - secondTimezone == null");
                    this.view.showNoSecondTimezone();
                    return false;
                }
                // If a mapping already uses this action, its settings open for that mapping's
                // gesture rather than the edited one.
                for (Mapping existing : this.mappingList) {
                    if (existing.getAction() == action) {
                        this.view.openSecondTimezoneSettings(existing.getGesture());
                        return false;
                    }
                }
                // With an active time zone the action saves directly; otherwise the user is sent
                // to pick one for the edited gesture.
                if (activeSecondTimezone != null) {
                    saveFeatureSlim(action);
                    return false;
                }
                this.view.openSecondTimezoneSettings(this.mapping.getGesture());
                return false;
            } else if (action == 2005) {
                this.view.showLoading();
                AlarmRepository alarmRepository = DataManager.getInstance().getAlarmRepository();
                List<Alarm> alarms = alarmRepository.getAlarms();
                List<Alarm> activeAlarms = alarmRepository.getActiveAlarms();
                this.view.hideLoading();
                // An empty alarm list ends with a message; the checks below need at least one
                // alarm.
                if (alarms == null || alarms.isEmpty()) {
                    MFLogger.d(TAG, "isNewActionReadyForSet - alarmList == null");
                    this.view.showNoAlarms();
                    return false;
                }
                for (Mapping existing : this.mappingList) {
                    if (existing.getAction() == action) {
                        this.view.openAlarmSettings(existing.getGesture(), this.deviceIdentifier);
                        return false;
                    }
                }
                // Same flow as the time zone branch: it saves when some alarm is active, and
                // otherwise opens alarm settings for the edited gesture.
                if (activeAlarms != null && !activeAlarms.isEmpty()) {
                    saveFeatureSlim(action);
                    return false;
                }
                this.view.openAlarmSettings(this.mapping.getGesture(), this.deviceIdentifier);
                return false;
            }
        } else if (!PortfolioApp.getInstance().isDeviceConnected()) {
            this.view.showNotConnected();
            return false;
        }
        return true;
    }

    @Override
    public void onNewAction(int action) {
        // Only a ready action is saved here; the other paths save by themselves or wait for the
        // user.
        if (isNewActionReadyForSet(action)) {
            saveFeatureSlim(action);
        }
    }

    @Override
    public void startOtherActivity(int action) {
        MFLogger.d(TAG, "startOtherActivity - action=" + action);
        // Each handled action opens its own settings screen for the edited gesture, except goal
        // tracking, which passes the current user's id; any other action does nothing.
        if (action != 1000) {
            if (action != 2002) {
                if (action != 2008) {
                    if (action != 2004) {
                        if (action == 2005) {
                            this.view.openAlarmSettings(this.mapping.getGesture(), this.deviceIdentifier);
                        }
                    } else {
                        this.view.openSecondTimezoneSettings(this.mapping.getGesture());
                    }
                } else {
                    this.view.openCountDownSettings(this.mapping.getGesture());
                }
            } else {
                this.view.openDeviceSettings(this.mapping.getGesture(), this.deviceIdentifier);
            }
        } else {
            this.view.openGoalTrackingSettings(MFUser.getCurrentUser(PortfolioApp.getInstance()).getUserId(), this.deviceIdentifier);
        }
    }

    @Override
    public void selectRingtone(int index) {
        // The index must lie within the loaded ringtones list.
        this.soundManager.playRingtone(this.ringtones.get(index));
    }

    @Override
    public void playPreview() {
        this.soundManager.playPreview();
    }
}
