package com.solrerio;

import com.misfit.frameworks.buttonservice.model.Mapping;

/**
 * Presenter of the button mapping view: which feature a gesture of the watch runs.
 */
public interface IMappingPresenter {
    void start();

    void stop();

    Mapping getSelectedMapping();

    void showDeviceFamily();

    void startSetMapping(int action);

    void onRingtoneSelected(String name);

    void queueAction(int action);

    void onNewAction(int action);

    void startOtherActivity(int action);

    void selectRingtone(int index);

    void playPreview();
}
