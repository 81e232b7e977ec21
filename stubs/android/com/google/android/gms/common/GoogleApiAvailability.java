/*
 * Stand-in for Google Play services' GoogleApiAvailability (com.google.android.gms.common): the
 * services are always reported present, since the other stand-ins do their work.
 */
package com.google.android.gms.common;

import android.content.Context;

/**
 * Tells whether Google Play services can be used on this device.
 */
public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    private GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Always ConnectionResult.SUCCESS.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
