/*
 * Filters the request's contacts down to those marked selected, stores that subset for the
 * request's device through the contact DAO, and reports the same subset as the response. It runs
 * inside the UseCase flow, so it reports to the callback that UseCaseHandler.execute installed
 * before running it.
 */
package com.solrerio;

import com.portfolio.platform.model.ContactWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves the selected ones of the given contacts as the device's notification contacts.
 */
public class SaveContacts extends UseCase<SaveContacts.RequestValues, SaveContacts.ResponseValue, UseCase.ErrorValue> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // The input's order is kept; an empty input, or one with nothing selected, still calls
        // saveContacts with an empty list.
        List<ContactWrapper> selected = new ArrayList<>();
        for (ContactWrapper contact : requestValues.contacts) {
            if (contact.isSelected()) {
                selected.add(contact);
            }
        }
        DataManager.getInstance().getContactDao().saveContacts(requestValues.deviceId, selected);
        // The response holds the very list that was saved, so with 2 of 5 contacts selected
        // getSavedCount returns 2.
        getUseCaseCallback().onSuccess(new ResponseValue(selected));
    }

    public static final class RequestValues implements UseCase.RequestValues {
        public final String deviceId;
        public final List<ContactWrapper> contacts;

        public RequestValues(String deviceId, List<ContactWrapper> contacts) {
            this.deviceId = deviceId;
            this.contacts = contacts;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        public final List<ContactWrapper> savedContacts;

        public ResponseValue(List<ContactWrapper> savedContacts) {
            this.savedContacts = savedContacts;
        }

        public List<ContactWrapper> getSavedContacts() {
            return savedContacts;
        }

        public int getSavedCount() {
            return savedContacts.size();
        }
    }
}
