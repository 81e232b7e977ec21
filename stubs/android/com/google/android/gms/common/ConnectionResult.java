/*
 * Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common): the result
 * code the app compares the availability check against, and the type its connection-failed
 * callbacks take. This stand-in never fails a connection.
 */
package com.google.android.gms.common;

/**
 * Outcome of a connection attempt.
 */
public final class ConnectionResult {

    /**
     * The connection succeeded; also what the availability check returns here.
     */
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
