/*
 * Stand-in for Firebase's FirebaseInstanceIdService (com.google.firebase.iid): the Service told
 * when the installation's token is (re)issued. Here that is whoever starts the service with an
 * intent of action "com.google.firebase.INSTANCE_ID_EVENT".
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Calls onTokenRefresh for each token event, then stops.
 */
public class FirebaseInstanceIdService extends Service {

    static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    /**
     * Also gives FirebaseInstanceId the application context it keeps the token in.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseInstanceId.setContext(getApplicationContext());
    }

    /**
     * Called when the token is (re)issued; does nothing here.
     */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_INSTANCE_ID_EVENT.equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
