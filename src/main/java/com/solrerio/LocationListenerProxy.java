/*
 * Sends each location update to a listener in another process. The location goes into a pooled
 * Parcel after the interface token and is sent as a one-way binder call.
 */
package com.solrerio;

import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a remote location listener: sends each location as transaction 1, one way.
 */
public class LocationListenerProxy extends BaseProxy implements LocationListenerInterface {
    public LocationListenerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.location.ILocationListener");
    }

    @Override
    public void onLocationChanged(Location location) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            // The descriptor is written first so the receiving side can check the interface before
            // it reads the location.
            data.writeInterfaceToken(this.descriptor);
            ParcelHelper.writeParcelable(data, location);
            // FLAG_ONEWAY returns without waiting for the other side, so there is no reply parcel.
            this.remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // The Parcel is recycled even when transact throws.
            data.recycle();
        }
    }
}
