package com.solrerio;

import com.portfolio.platform.model.ContactWrapper;

import java.util.List;

/**
 * Drives the choice of a device's notification contacts.
 */
public interface ContactsSelectionPresenter {
    void start();

    void stop();

    void toggleContact(ContactWrapper contact);

    void saveSelectedContacts(List<ContactWrapper> contacts);
}
