/*
 * Stand-in for Google Play services' LocationServices (com.google.android.gms.location): the API
 * token for GoogleApiClient.Builder.addApi and the fused location provider, which here is the
 * device's GPS provider (see FusedLocationProviderApi).
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/**
 * Location APIs.
 */
public final class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
