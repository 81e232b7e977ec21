/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService
 * (com.google.firebase.messaging): the Service the push host starts with each message. Here the
 * push host is whoever starts the service with an intent of action
 * "com.google.firebase.MESSAGING_EVENT"; its extras are the message.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Turns each delivered intent into a RemoteMessage for onMessageReceived, then stops.
 */
public class FirebaseMessagingService extends Service {

    static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    /**
     * Called with each message; does nothing here.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
