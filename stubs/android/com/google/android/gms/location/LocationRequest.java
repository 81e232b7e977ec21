/*
 * Stand-in for Google Play services' LocationRequest (com.google.android.gms.location): the
 * priority and interval the app asks the fused provider for.
 */
package com.google.android.gms.location;

/**
 * What kind of fixes are wanted, and how often.
 */
public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int priority = 102;
    private long interval = 3600000L;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * Desired interval between fixes, in milliseconds.
     */
    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }
}
