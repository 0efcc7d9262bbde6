package com.solrerio;

import com.portfolio.platform.model.ContactWrapper;

import java.util.List;

/**
 * The screen that shows the contacts to choose from and how many are chosen.
 */
public interface ContactsSelectionView extends BaseView<ContactsSelectionPresenter> {
    void showLoading();

    void hideLoading();

    void showContacts(List<ContactWrapper> contacts);

    void showEmptySelectionHint(boolean show);

    void updateSelectedCount(int count, boolean notFirstSync);

    void clearSelections();

    void onContactsSaved(String deviceId, boolean isFirstSync, List<ContactWrapper> savedContacts, int savedCount);
}
