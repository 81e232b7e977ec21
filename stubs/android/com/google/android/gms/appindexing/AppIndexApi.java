/*
 * Stand-in for Google Play services' AppIndexApi (com.google.android.gms.appindexing): start and
 * end of a viewed page. No index exists here, so both do nothing.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Reports the start and end of a user action.
 */
public final class AppIndexApi {

    AppIndexApi() {
    }

    /**
     * Does nothing.
     */
    public void start(GoogleApiClient client, Action action) {
    }

    /**
     * Does nothing.
     */
    public void end(GoogleApiClient client, Action action) {
    }
}
