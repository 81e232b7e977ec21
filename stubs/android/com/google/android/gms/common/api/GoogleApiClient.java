/*
 * Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api): a client
 * that always connects. connect() calls onConnected back on the main thread, as the real client
 * does once the services answer; nothing talks to Google.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Connection to the APIs added through its Builder. While it is connected, the location stand-in
 * hands device fixes on to the listeners registered through it.
 */
public class GoogleApiClient {

    /**
     * Called on the main thread once the client is connected.
     */
    public interface ConnectionCallbacks {

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /**
     * Called when a connection fails; this stand-in never fails.
     */
    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }

    /**
     * Collects the APIs and callbacks of a new client.
     */
    public static final class Builder {

        private final Context context;
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Every API is at hand in the stand-in, so the API is not kept.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            connectionCallbacks.add(listener);
            return this;
        }

        /**
         * The stand-in never fails to connect, so the listener is not kept.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final Context context;
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connecting;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        this.context = builder.context;
        this.connectionCallbacks = new ArrayList<>(builder.connectionCallbacks);
    }

    /**
     * The context the Builder was given.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Does nothing while connected or connecting. Otherwise every ConnectionCallbacks gets
     * onConnected(null) from the main looper, unless disconnect() comes first.
     */
    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!connecting) {
                    return;
                }
                connecting = false;
                connected = true;
                for (ConnectionCallbacks callbacks : new ArrayList<>(connectionCallbacks)) {
                    callbacks.onConnected(null);
                }
            }
        });
    }

    /**
     * Ends the connection; location updates requested through this client stop with it.
     */
    public void disconnect() {
        connecting = false;
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
