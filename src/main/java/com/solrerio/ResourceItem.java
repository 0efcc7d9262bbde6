package com.solrerio;

/**
 * Reference to a resource of type T by its id and address.
 */
public class ResourceItem<T> implements Identifiable {
    public final String id;
    public final String href;

    public ResourceItem(String id, String href) {
        this.id = id;
        this.href = href;
    }
}
