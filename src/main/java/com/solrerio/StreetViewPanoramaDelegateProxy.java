/*
 * Binder proxy for the Street View panorama delegate, passing its interface descriptor to
 * BaseProxy.
 */
package com.solrerio;

import android.os.IBinder;

public final class StreetViewPanoramaDelegateProxy extends BaseProxy implements PanoramaDelegate {
    public StreetViewPanoramaDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
    }
}
