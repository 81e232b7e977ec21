/*
 * Stand-in for Google Play services' fused LocationListener (com.google.android.gms.location):
 * receives the fixes FusedLocationProviderApi hands on.
 */
package com.google.android.gms.location;

import android.location.Location;

/**
 * Called on the main thread with each new fix.
 */
public interface LocationListener {

    void onLocationChanged(Location location);
}
