/*
 * Stand-in for Firebase's FirebaseInstanceId (com.google.firebase.iid): this installation's token
 * for push messages. Made once (from a random UUID) and kept in a private SharedPreferences file of
 * the application, so it stays the same until the app's data is cleared.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Holder of the installation's token.
 */
public class FirebaseInstanceId {

    private static final String PREFS_NAME = "com.google.firebase.iid.FirebaseInstanceId";
    private static final String KEY_TOKEN = "token";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private static Context appContext;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Set by FirebaseInstanceIdService when it is created.
     */
    static synchronized void setContext(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The kept token, made on first use. Null while no FirebaseInstanceIdService has been created
     * (no application context known yet), as the real one is null before registration.
     */
    public synchronized String getToken() {
        if (appContext == null) {
            return null;
        }
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}
