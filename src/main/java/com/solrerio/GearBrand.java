/*
 * Gear brand resource that Gson fills from the gear_type_id, popular and brand JSON keys, and that
 * travels between Android components as a Parcelable with its own fields after the base Resource
 * state.
 */
package com.solrerio;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class GearBrand
        extends Resource
        implements BrandInterface {

    public static final Parcelable.Creator<GearBrand> CREATOR = new Parcelable.Creator<GearBrand>() {
        @Override
        public GearBrand createFromParcel(Parcel parcel) {
            return new GearBrand(parcel);
        }

        @Override
        public GearBrand[] newArray(int size) {
            return new GearBrand[size];
        }
    };
    @SerializedName("gear_type_id")
    public String gearTypeId;
    @SerializedName("popular")
    public Boolean popular;
    @SerializedName("brand")
    public String brand;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Identifiable getSelf() {
        // The result is built from the link named self, and is null when the resource has no such
        // link.
        ResourceLink resourceLink = getLink("self");
        if (resourceLink == null) {
            return null;
        }
        return new ResourceItem(resourceLink.getId(), resourceLink.getHref());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The base state goes first and then the three fields; the Parcel constructor reads them
        // back in this exact order, so the two must change together.
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.gearTypeId);
        // writeValue is used because popular is a boxed Boolean that may be null; readValue in the
        // constructor restores it, null included.
        parcel.writeValue(this.popular);
        parcel.writeString(this.brand);
    }

    public GearBrand() {
    }

    public GearBrand(Parcel parcel) {
        super(parcel);
        this.gearTypeId = parcel.readString();
        this.popular = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        this.brand = parcel.readString();
    }
}
