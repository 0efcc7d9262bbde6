package com.solrerio;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Listener for location updates, called across a binder.
 */
public interface LocationListenerInterface extends IInterface {
    void onLocationChanged(Location location) throws RemoteException;
}
