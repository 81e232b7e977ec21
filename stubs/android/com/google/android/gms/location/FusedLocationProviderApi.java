/*
 * Stand-in for Google Play services' FusedLocationProviderApi (com.google.android.gms.location):
 * instead of fusing sources in Google's service, it hands on what android.location.LocationManager's
 * GPS provider reports, so a fix the device reports reaches the app's listeners.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Fused location provider, backed by LocationManager.GPS_PROVIDER.
 */
public final class FusedLocationProviderApi {

    FusedLocationProviderApi() {
    }

    /**
     * Registers with the GPS provider on the main looper. Every fix it reports goes to listener on
     * the main thread while client stays connected; the first fix after client.disconnect()
     * unregisters instead. Every fix is passed on (no minimum time or distance between fixes).
     * Throws SecurityException, as LocationManager does, without the location permission.
     */
    public void requestLocationUpdates(final GoogleApiClient client, LocationRequest request,
                                       final LocationListener listener) {
        final LocationManager locationManager = locationManager(client);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f,
                new android.location.LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        if (client.isConnected()) {
                            listener.onLocationChanged(location);
                        } else {
                            locationManager.removeUpdates(this);
                        }
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                }, Looper.getMainLooper());
    }

    /**
     * The GPS provider's last known fix, or null when it has none.
     */
    public Location getLastLocation(GoogleApiClient client) {
        return locationManager(client).getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
