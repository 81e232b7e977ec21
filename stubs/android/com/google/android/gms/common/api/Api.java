/*
 * Stand-in for Google Play services' Api (com.google.android.gms.common.api): the token a
 * GoogleApiClient.Builder is given for each API it should connect (AppIndex.API,
 * LocationServices.API).
 */
package com.google.android.gms.common.api;

/**
 * Names one API of Google Play services.
 */
public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
