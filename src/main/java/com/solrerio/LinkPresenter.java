package com.solrerio;

import com.misfit.frameworks.buttonservice.model.LinkMode;

/**
 * Presenter of a device's link screen.
 */
public interface LinkPresenter {
    void start();

    void stop();

    void selectLinkMode(LinkMode mode);

    void onSwitchOn();

    void onSwitchOff();
}
