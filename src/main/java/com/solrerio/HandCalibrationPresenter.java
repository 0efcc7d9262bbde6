package com.solrerio;

/**
 * Presenter of the hand calibration screen.
 */
public interface HandCalibrationPresenter {
}
