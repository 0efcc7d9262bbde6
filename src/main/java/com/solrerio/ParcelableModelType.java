package com.solrerio;

import android.os.Parcelable;

/**
 * A model that can be written to a Parcel.
 */
public interface ParcelableModelType extends Parcelable {
}
