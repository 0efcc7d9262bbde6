package com.solrerio;

/**
 * The height step's view: shows the pickers for a height in centimetres, in the user's units.
 */
public interface SetHeightView extends BaseView<SetHeightPresenter> {
    void showHeightPickers(int height, boolean isImperial);
}
