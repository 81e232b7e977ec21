/*
 * Stand-in for Google Play services' App Indexing Action (com.google.android.gms.appindexing):
 * the description of what the user views, which the app reports to AppIndex. It is only kept.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * One user action on a page of the app.
 */
public final class Action {

    public static final String TYPE_VIEW = "http://schema.org/ViewAction";

    private final String type;
    private final String title;
    private final Uri webUrl;
    private final Uri appUri;

    private Action(String type, String title, Uri webUrl, Uri appUri) {
        this.type = type;
        this.title = title;
        this.webUrl = webUrl;
        this.appUri = appUri;
    }

    public static Action newAction(String type, String title, Uri webUrl, Uri appUri) {
        return new Action(type, title, webUrl, appUri);
    }
}
