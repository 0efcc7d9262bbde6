/*
 * Binder stub for the Play services location-listener interface. Incoming transaction code 1
 * unparcels a Location and hands it to onLocationChanged, which subclasses implement.
 */
package com.solrerio;

import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class LocationListenerStub extends BaseStub implements LocationListenerInterface {
    public LocationListenerStub() {
        super("com.google.android.gms.location.ILocationListener");
    }

    /**
     * A null binder gives null. If the binder lives in this process and implements the interface,
     * the local object is returned; otherwise the binder is wrapped in a LocationListenerProxy.
     */
    public static LocationListenerInterface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.location.ILocationListener");
        if (queryLocalInterface instanceof LocationListenerInterface) {
            return (LocationListenerInterface) queryLocalInterface;
        }
        return new LocationListenerProxy(iBinder);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        onLocationChanged(ParcelHelper.readParcelable(data, Location.CREATOR));
        return true;
    }
}
