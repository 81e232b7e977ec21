/*
 * Stand-in for Google Play services' AppIndex (com.google.android.gms.appindexing): the API token
 * for GoogleApiClient.Builder.addApi and the entry to AppIndexApi. Nothing is indexed here.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

/**
 * App Indexing API.
 */
public final class AppIndex {

    public static final Api API = new Api("AppIndex.API");

    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    private AppIndex() {
    }
}
