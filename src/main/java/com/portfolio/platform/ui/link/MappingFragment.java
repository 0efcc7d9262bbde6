/*
 * onViewCreated builds a MappingPresenter for the device id from the arguments; the presenter
 * field is only assigned in setPresenter, and it is used right after bindView, so bindView is
 * relied on to call setPresenter. The presenter is started in onResume and stopped in onPause, and
 * drives this view through the IMappingView callbacks. setDeviceFamily makes one button per pusher
 * and picks the first while none is chosen; editGesture hands that pusher's mapping to the
 * presenter and asks for the favorite mapping set, whose rows come back in showFeatureItems.
 * Callbacks for a missing prerequisite either show a toast or pass a fixed code to
 * presenter.startOtherActivity.
 */
package com.portfolio.platform.ui.link;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dkny.connected.R;
import com.misfit.frameworks.buttonservice.enums.MFDeviceFamily;
import com.misfit.frameworks.buttonservice.model.Mapping;
import com.misfit.frameworks.common.enums.Gesture;
import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.activity.DeviceDetailScreenActivity;
import com.portfolio.platform.data.source.MappingSetRepository;
import com.portfolio.platform.model.Ringtone;
import com.portfolio.platform.model.link.PusherConfiguration;
import com.portfolio.platform.ui.goal.edit.GoalEditActivity;
import com.solrerio.BaseDeviceDetailScreenActivity;
import com.solrerio.BaseFragment;
import com.solrerio.DataManager;
import com.solrerio.GetActiveGoalUseCase;
import com.solrerio.GetFavoriteMappingSetUseCase;
import com.solrerio.GetRingtonesUseCase;
import com.solrerio.IMappingPresenter;
import com.solrerio.IMappingView;
import com.solrerio.MappingPresenter;
import com.solrerio.MappingRow;
import com.solrerio.ProfileCache;
import com.solrerio.SettingsUseCase;
import com.solrerio.SoundManager;
import com.solrerio.UpdateMappingSetUseCase;
import com.solrerio.UseCaseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Button mapping view of a device: a button for each pusher, and the features two to a row with
 * the edited pusher's one marked. A chosen feature's action goes to the presenter.
 */
public class MappingFragment extends BaseFragment implements IMappingView {
    /**
     * Indexed by a pusher's ordinal in setDeviceFamily.
     */
    private static final int[] PUSHER_NAMES = {0, R.string.pusher_top, R.string.pusher_middle, R.string.pusher_bottom};

    public MappingPresenter presenter;
    public String deviceId;
    /**
     * NONE until a pusher is chosen; setDeviceFamily picks one only while it is still NONE.
     */
    public Gesture gesture = Gesture.NONE;
    public LinearLayout gesturesView;
    public LinearLayout rowsView;
    public View loadingView;

    public static MappingFragment newInstance(String deviceId) {
        Bundle args = new Bundle();
        args.putString("deviceId", deviceId);
        MappingFragment fragment = new MappingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mapping_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key must match the one newInstance stores.
        deviceId = getArguments().getString("deviceId");
        gesturesView = view.findViewById(R.id.gestures);
        rowsView = view.findViewById(R.id.feature_rows);
        loadingView = view.findViewById(R.id.loading);
        Context app = PortfolioApp.getInstance();
        MappingSetRepository repository = DataManager.getInstance().getMappingSetRepository();
        // The presenter starts with an empty mapping for no gesture; editGesture replaces it once
        // the pushers are known.
        new MappingPresenter(this, new Mapping(0, Gesture.NONE, ""), new GetFavoriteMappingSetUseCase(repository), new SettingsUseCase(app),
                new GetRingtonesUseCase(app), new SoundManager(app), new UpdateMappingSetUseCase(repository, LocalBroadcastManager.getInstance(app)),
                new GetActiveGoalUseCase(), UseCaseHandler.getInstance(), deviceId, new ProfileCache()).bindView();
        presenter.showDeviceFamily();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.stop();
    }

    @Override
    public void setPresenter(IMappingPresenter presenter) {
        this.presenter = (MappingPresenter) presenter;
    }

    @Override
    public void setDeviceFamily(MFDeviceFamily family) {
        gesturesView.removeAllViews();
        for (final PusherConfiguration.Pusher pusher : PusherConfiguration.getPushers(family)) {
            Button button = new Button(getContext());
            button.setText(PUSHER_NAMES[pusher.ordinal()]);
            // The tag holds the pusher's gesture so that editGesture can find and mark this
            // button.
            button.setTag(pusher.getGesture());
            button.setOnClickListener(v -> editGesture(pusher.getGesture()));
            gesturesView.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // editGesture sets gesture, so only the first pusher in the returned list is picked
            // automatically, and later calls keep the user's choice.
            if (gesture == Gesture.NONE) {
                editGesture(pusher.getGesture());
            }
        }
    }

    /** The presenter takes the pusher's mapping and the list comes again. */
    public void editGesture(Gesture gesture) {
        this.gesture = gesture;
        for (int i = 0; i < gesturesView.getChildCount(); i++) {
            // Gesture is an enum, so comparing the tags with == marks exactly the button of the
            // chosen pusher.
            gesturesView.getChildAt(i).setSelected(gesturesView.getChildAt(i).getTag() == gesture);
        }
        presenter.setMapping(mappingOf(gesture));
        // Until the presenter holds mappings, only the selected mapping changes and no load is
        // asked for.
        if (presenter.getMappings() != null) {
            presenter.loadFavoriteMappingSet();
        }
    }

    /**
     * Returns the first mapping of the loaded set with this gesture, or else a new empty mapping
     * for it, so the result is never null.
     */
    private Mapping mappingOf(Gesture gesture) {
        if (presenter.getMappings() != null) {
            for (Mapping mapping : presenter.getMappings()) {
                if (mapping.getGesture() == gesture) {
                    return mapping;
                }
            }
        }
        return new Mapping(0, gesture, "");
    }

    @Override
    public void showFeatureItems(List<MappingRow> rows) {
        // The rows mark the presenter's mapping: when the set gives the pusher another, load again.
        Mapping current = mappingOf(gesture);
        // The toString forms are compared; when they differ the right mapping is set and the set
        // is loaded again, and the rows are drawn only when this method is called back with
        // matching mappings.
        if (!current.toString().equals(presenter.getSelectedMapping().toString())) {
            presenter.setMapping(current);
            presenter.loadFavoriteMappingSet();
            return;
        }
        rowsView.removeAllViews();
        // Each row becomes one horizontal line with its first item and, when present, its second.
        for (MappingRow row : rows) {
            LinearLayout line = new LinearLayout(getContext());
            addItem(line, row.first);
            if (row.second != null) {
                addItem(line, row.second);
            }
            rowsView.addView(line);
        }
    }

    private void addItem(LinearLayout line, final MappingRow.FeatureItem item) {
        TextView view = new TextView(getContext());
        view.setText(item.title);
        view.setContentDescription(getString(item.description));
        view.setGravity(Gravity.CENTER);
        view.setSelected(item.selected);
        // The picture goes above the text, with the active image for the selected feature.
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.selected ? item.imageActive : item.image, 0, 0);
        // The presenter decides what the tapped feature does.
        view.setOnClickListener(v -> presenter.onNewAction(item.feature));
        line.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    private void message(int text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showSetResult(boolean success) {
        message(success ? R.string.mapping_set_succeeded : R.string.mapping_set_failed);
        // After a successful set, the set is loaded again so the marks follow it; a failure leaves
        // the rows as they were.
        if (success) {
            presenter.loadFavoriteMappingSet();
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showRingtones(ArrayList<Ringtone> ringtones, int selectedIndex) {
        final String[] names = new String[ringtones.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ringtones.get(i).getName();
        }
        // A one-element array lets the lambdas change the choice: it holds the last tapped index,
        // starting at selectedIndex.
        final int[] checked = {selectedIndex};
        new AlertDialog.Builder(getContext()).setTitle(R.string.mapping_choose_ringtone)
                .setSingleChoiceItems(names, selectedIndex, (dialog, which) -> {
                    checked[0] = which;
                    // Each tap goes to selectRingtone; OK then passes the name at the last tapped
                    // index, and cancel passes nothing.
                    presenter.selectRingtone(which);
                })
                .setPositiveButton(android.R.string.ok, (dialog, which) -> presenter.onRingtoneSelected(names[checked[0]]))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void showNoRingtones() {
        message(R.string.mapping_no_ringtones);
    }

    @Override
    public void showNoGoalTracking() {
        // Each of showNoGoalTracking, showNoCountDown, showNoSecondTimezone, showNoAlarms and
        // showNotConnected hands its own fixed code to startOtherActivity.
        presenter.startOtherActivity(1000);
    }

    @Override
    public void showGoalTrackingAssigned(String goalId) {
        message(R.string.mapping_goal_assigned);
    }

    @Override
    public void showNoCountDown() {
        presenter.startOtherActivity(2008);
    }

    @Override
    public void showCountDownAssigned(String countDownUri) {
        message(R.string.mapping_countdown_assigned);
    }

    @Override
    public void openCommuteTimeSettings(Gesture gesture, String extraInfo) {
        // The commute, weather, time zone, alarm and countdown settings callbacks only show a
        // toast.
        message(R.string.mapping_needs_commute_time);
    }

    @Override
    public void openWeatherSettings(Gesture gesture, String extraInfo) {
        message(R.string.mapping_needs_weather);
    }

    @Override
    public void showNoSecondTimezone() {
        presenter.startOtherActivity(2004);
    }

    @Override
    public void openSecondTimezoneSettings(Gesture gesture) {
        message(R.string.mapping_needs_second_timezone);
    }

    @Override
    public void showNoAlarms() {
        presenter.startOtherActivity(2005);
    }

    @Override
    public void openAlarmSettings(Gesture gesture, String deviceId) {
        message(R.string.mapping_needs_alarm);
    }

    @Override
    public void showNotConnected() {
        presenter.startOtherActivity(2002);
    }

    @Override
    public void openCountDownSettings(Gesture gesture) {
        message(R.string.mapping_needs_countdown);
    }

    @Override
    public void openDeviceSettings(Gesture gesture, String deviceId) {
        // Opens the device detail screen for the given device id as its serial.
        startActivity(new Intent(getContext(), DeviceDetailScreenActivity.class).putExtra(BaseDeviceDetailScreenActivity.EXTRA_SERIAL, deviceId));
    }

    @Override
    public void openGoalTrackingSettings(String userId, String deviceId) {
        // Opens the editor of the current goal.
        GoalEditActivity.start(getContext());
    }
}
