package com.portfolio.platform.model;

/**
 * A contact of the phone's contacts, and whether it is selected for a device's notifications.
 */
public class ContactWrapper {
    public final long contactId;
    public final String displayName;
    public boolean selected;

    public ContactWrapper(long contactId, String displayName, boolean selected) {
        this.contactId = contactId;
        this.displayName = displayName;
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
