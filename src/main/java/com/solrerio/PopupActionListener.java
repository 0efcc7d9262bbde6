package com.solrerio;

/**
 * The host of a popup's fragment: it hears the popup's page changes and closes the popup.
 */
public interface PopupActionListener {

    void onPageSelected(int id);

    /** Closes the popup with RESULT_OK. */
    void finishWithOk();
}
