/*
 * Use case that queries the contacts provider for each contact's id and display name and sorts the
 * rows by that name. It marks a contact selected when its id is in the set the contact DAO saved
 * for the requested device. It then reports the list with the number selected.
 */
package com.solrerio;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.model.ContactWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Reads the phone's contacts by name, each marked selected when the device's saved selection holds
 * it. Fails when the contacts cannot be read (no permission).
 */
public class GetContacts extends UseCase<GetContacts.RequestValues, GetContacts.ResponseValue, UseCase.ErrorValue> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // The saved selection of this device, looked up per id below.
        Set<Long> saved = DataManager.getInstance().getContactDao().getContactIds(requestValues.deviceId);
        List<ContactWrapper> contacts = new ArrayList<>();
        int selectedCount = 0;
        // The display-name column is both the second projected column and the sort order of the
        // query.
        String name = ContactsContract.Contacts.DISPLAY_NAME_PRIMARY;
        try (Cursor cursor = PortfolioApp.getInstance().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[] {ContactsContract.Contacts._ID, name}, null, null, name)) {
            // query may return null; the loop then adds nothing, and try-with-resources skips
            // closing a null resource, so the result is an empty list.
            while (cursor != null && cursor.moveToNext()) {
                // Column 0 is _ID and column 1 the display name, matching the projection order.
                boolean selected = saved.contains(cursor.getLong(0));
                contacts.add(new ContactWrapper(cursor.getLong(0), cursor.getString(1), selected));
                // Only contacts still on the phone are counted. With saved ids {1, 2, 9} and phone
                // contacts 1, 2 and 3, selectedCount is 2.
                selectedCount += selected ? 1 : 0;
            }
        } catch (SecurityException e) {
            // Returning here keeps onSuccess from also being called after the error.
            getUseCaseCallback().onError(null);
            return;
        }
        getUseCaseCallback().onSuccess(new ResponseValue(contacts, selectedCount));
    }

    public static final class RequestValues implements UseCase.RequestValues {
        public final String deviceId;

        public RequestValues(String deviceId) {
            this.deviceId = deviceId;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        public final List<ContactWrapper> contacts;
        public final int selectedCount;

        public ResponseValue(List<ContactWrapper> contacts, int selectedCount) {
            this.contacts = contacts;
            this.selectedCount = selectedCount;
        }

        public int getSelectedCount() {
            return selectedCount;
        }

        public List<ContactWrapper> getContacts() {
            return contacts;
        }
    }
}
