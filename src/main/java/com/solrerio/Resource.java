package com.solrerio;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the parcelable resources: holds the resource's links by relation ("self", ...) and
 * writes them to a Parcel before the subclass's own fields.
 */
public abstract class Resource implements Parcelable {
    public Map<String, ResourceLink> links = new LinkedHashMap<>();

    public Resource() {
    }

    public Resource(Parcel parcel) {
        int count = parcel.readInt();
        for (int i = 0; i < count; i++) {
            String relation = parcel.readString();
            this.links.put(relation, new ResourceLink(parcel.readString(), parcel.readString()));
        }
    }

    /**
     * The link under the given relation, or null when the resource has none.
     */
    public ResourceLink getLink(String relation) {
        return this.links.get(relation);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.links.size());
        for (Map.Entry<String, ResourceLink> entry : this.links.entrySet()) {
            parcel.writeString(entry.getKey());
            parcel.writeString(entry.getValue().getId());
            parcel.writeString(entry.getValue().getHref());
        }
    }
}
