package com.solrerio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the parcelable models. It holds no fields, so it writes and reads nothing.
 */
public class BaseParcelableModel implements Parcelable {
    public BaseParcelableModel() {
    }

    public BaseParcelableModel(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
