/*
 * Parcelable model that adds no fields of its own. CREATOR rebuilds instances by passing the
 * Parcel to BaseParcelableModel's constructor, and sizes the arrays used when an array is read
 * from a Parcel.
 */
package com.solrerio;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableModel extends BaseParcelableModel implements ParcelableModelType {
    public static Parcelable.Creator<ParcelableModel> CREATOR = new Parcelable.Creator<ParcelableModel>() {
        @Override
        public ParcelableModel createFromParcel(Parcel parcel) {
            return new ParcelableModel(parcel);
        }

        @Override
        public ParcelableModel[] newArray(int size) {
            return new ParcelableModel[size];
        }
    };

    public ParcelableModel() {
    }

    public ParcelableModel(Parcel parcel) {
        super(parcel);
    }
}
