/*
 * Presenter for choosing up to six contacts for a device. start loads the current contacts through
 * GetContacts on the use-case handler, toggleContact keeps the selected count as the user picks,
 * and saveSelectedContacts passes the final list to SaveContacts. selectedCount and isFirstSync
 * hold the shared state: a count of -1 means no load has succeeded yet, and isFirstSync comes from
 * the constructor and is cleared once a load reports selected contacts. Results reach the view
 * through its callbacks.
 */
package com.solrerio;

import com.misfit.frameworks.common.log.MFLogger;
import com.portfolio.platform.model.ContactWrapper;

import java.util.List;

public class SelectContactsPresenter implements ContactsSelectionPresenter {
    public static final String TAG = "SelectContactsPresenter";

    /**
     * -1 marks that no load has succeeded; start only loads while this holds.
     */
    public int selectedCount = -1;
    public final String deviceId;
    public final GetContacts getContactsUseCase;
    public boolean isFirstSync;
    public final SaveContacts saveContactsUseCase;
    public final UseCaseHandler useCaseHandler;
    public final ContactsSelectionView view;

    public SelectContactsPresenter(ContactsSelectionView view, String deviceId, boolean isFirstSync, UseCaseHandler useCaseHandler, GetContacts getContacts, SaveContacts saveContacts) {
        Preconditions.checkNotNull(view, "view cannot be null!");
        this.view = view;
        Preconditions.checkNotNull(deviceId, "deviceId cannot be null!");
        this.deviceId = deviceId;
        this.isFirstSync = isFirstSync;
        Preconditions.checkNotNull(useCaseHandler, "useCaseHandler cannot be null!");
        this.useCaseHandler = useCaseHandler;
        Preconditions.checkNotNull(getContacts, "getContacts cannot be null!");
        this.getContactsUseCase = getContacts;
        Preconditions.checkNotNull(saveContacts, "saveContacts cannot be null!");
        this.saveContactsUseCase = saveContacts;
    }

    public void attachView() {
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        MFLogger.d(TAG, "start");
        // After a successful load, later start calls skip reloading and keep the user's count;
        // onError leaves -1, so the next start tries again.
        if (this.selectedCount == -1) {
            this.view.showLoading();
            MFLogger.d(TAG, "start GetContacts");
            this.useCaseHandler.execute(this.getContactsUseCase, new GetContacts.RequestValues(this.deviceId), new UseCase.UseCaseCallback<GetContacts.ResponseValue, UseCase.ErrorValue>() {

                @Override
                public void onSuccess(GetContacts.ResponseValue response) {
                    MFLogger.d(SelectContactsPresenter.TAG, "start GetContacts onSuccess");
                    SelectContactsPresenter.this.view.hideLoading();
                    int count = response.getSelectedCount();
                    // For example, a load that reports 3 selected contacts ends the first-sync
                    // state.
                    if (count > 0) {
                        SelectContactsPresenter.this.isFirstSync = false;
                    }
                    SelectContactsPresenter.this.selectedCount = count;
                    SelectContactsPresenter.this.view.showContacts(response.getContacts());
                    boolean showHint = true;
                    // The hint shows only when nothing is selected and it is still the first sync:
                    // a count of 0 with isFirstSync true gives true, while any count above 0 has
                    // already cleared isFirstSync.
                    if (SelectContactsPresenter.this.selectedCount != 0 || !SelectContactsPresenter.this.isFirstSync) {
                        showHint = false;
                    }
                    SelectContactsPresenter.this.view.showEmptySelectionHint(showHint);
                    // The second argument is true once the first sync is over.
                    SelectContactsPresenter.this.view.updateSelectedCount(SelectContactsPresenter.this.selectedCount, !SelectContactsPresenter.this.isFirstSync);
                }

                @Override
                public void onError(UseCase.ErrorValue error) {
                    MFLogger.d(SelectContactsPresenter.TAG, "start GetContacts onError");
                    SelectContactsPresenter.this.view.hideLoading();
                }
            });
        }
    }

    @Override
    public void stop() {
        MFLogger.d(TAG, "stop");
    }

    @Override
    public void toggleContact(ContactWrapper contactWrapper) {
        // Read before the first-sync reset below, so the branch follows the contact's state as it
        // was on entry.
        boolean isSelected = contactWrapper.isSelected();
        // While isFirstSync stays true, each toggle clears all view selections and resets the
        // count to 0 before applying the change. For example, toggling an unselected contact gives
        // a count of 1.
        if (this.isFirstSync) {
            this.view.clearSelections();
            this.selectedCount = 0;
        }
        if (isSelected) {
            contactWrapper.setSelected(false);
            // Math.max keeps the count at or above 0, for example when it was still -1 or had just
            // been reset to 0.
            this.selectedCount = Math.max(0, this.selectedCount - 1);
        } else if (this.selectedCount < 6) {
            // at most six contacts can be selected
            contactWrapper.setSelected(true);
            this.selectedCount++;
        }
        // The view gets the new count after every toggle, including one refused at the limit.
        this.view.updateSelectedCount(this.selectedCount, !this.isFirstSync);
    }

    @Override
    public void saveSelectedContacts(List<ContactWrapper> list) {
        // The view hears of the save only on success, through onContactsSaved with the saved
        // contacts and their count.
        this.useCaseHandler.execute(this.saveContactsUseCase, new SaveContacts.RequestValues(this.deviceId, list), new UseCase.UseCaseCallback<SaveContacts.ResponseValue, UseCase.ErrorValue>() {

            @Override
            public void onSuccess(SaveContacts.ResponseValue response) {
                SelectContactsPresenter.this.view.onContactsSaved(SelectContactsPresenter.this.deviceId, SelectContactsPresenter.this.isFirstSync, response.getSavedContacts(), response.getSavedCount());
            }

            @Override
            public void onError(UseCase.ErrorValue error) {
            }
        });
    }
}
