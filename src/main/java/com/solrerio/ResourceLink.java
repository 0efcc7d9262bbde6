package com.solrerio;

/**
 * A link of a resource: the id and the address of the resource it points to.
 */
public class ResourceLink {
    private final String id;
    private final String href;

    public ResourceLink(String id, String href) {
        this.id = id;
        this.href = href;
    }

    public String getId() {
        return this.id;
    }

    public String getHref() {
        return this.href;
    }
}
