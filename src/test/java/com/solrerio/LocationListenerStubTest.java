/*
 * Checks the binder plumbing of LocationListenerStub. Transaction code 1 unparcels a Location,
 * written after the interface token, and passes it to onLocationChanged, while any other code
 * returns false. asInterface returns the listener itself for its own binder, null for null, and a
 * LocationListenerProxy for a foreign binder, whose calls come back through transact. A street
 * view panorama proxy is checked for the binder and descriptor it holds.
 */
package com.solrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationListenerStubTest {
    /**
     * The interface token each test parcel starts with, before the location.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.location.ILocationListener";

    /**
     * Records the last location delivered, so the tests can see whether a transaction reached it.
     */
    private static class Listener extends LocationListenerStub {
        Location received;

        @Override
        public void onLocationChanged(Location location) {
            this.received = location;
        }
    }

    private static Location location() {
        Location location = new Location("gps");
        location.setLatitude(40.7);
        location.setLongitude(-74.0);
        return location;
    }

    @Test
    public void transactionOneDeliversTheLocationAndOtherCodesAreNotHandled() throws RemoteException {
        Listener listener = new Listener();
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        ParcelHelper.writeParcelable(data, location());

        // Code 2 is not handled, so transact returns false and nothing reaches the listener.
        // Binder.transact rewinds data before handling it, which lets the same parcel be sent
        // again with code 1.
        assertFalse(listener.transact(2, data, null, 0));
        assertNull(listener.received);
        // No reply parcel is passed, and flags 0 make a plain two-way call.
        assertTrue(listener.transact(1, data, null, 0));
        data.recycle();

        assertEquals("gps", listener.received.getProvider());
        assertEquals(40.7, listener.received.getLatitude(), 0);
        assertEquals(-74.0, listener.received.getLongitude(), 0);
    }

    @Test
    public void asInterfaceGivesTheLocalObjectOrAProxyThatTransactsTheLocation() throws RemoteException {
        final Listener listener = new Listener();
        assertSame(listener, LocationListenerStub.asInterface(listener));
        assertNull(LocationListenerStub.asInterface(null));

        // A binder with no local interface stands for one in another process.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return listener.transact(code, data, reply, flags);
            }
        };
        LocationListenerInterface proxy = LocationListenerStub.asInterface(remote);
        assertTrue(proxy instanceof LocationListenerProxy);
        // The proxy returns the exact binder it wraps.
        assertSame(remote, proxy.asBinder());

        // The proxy parcels the location and transacts it through the remote binder; the longitude
        // reaching the listener shows the whole round trip.
        proxy.onLocationChanged(location());
        assertEquals(-74.0, listener.received.getLongitude(), 0);
    }

    @Test
    public void panoramaProxyHoldsItsBinderAndDescriptor() {
        Binder binder = new Binder();
        StreetViewPanoramaDelegateProxy proxy = new StreetViewPanoramaDelegateProxy(binder);
        assertSame(binder, proxy.asBinder());
        // The descriptor is the panorama delegate's interface name.
        assertEquals("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate", proxy.descriptor);
    }
}
