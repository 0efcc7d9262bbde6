package com.solrerio;

import android.os.IInterface;

/**
 * The street-view panorama delegate interface, reached across a binder.
 */
public interface PanoramaDelegate extends IInterface {
}
