/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase.messaging): one push
 * message, read from the extras of the intent the push host delivers (see
 * FirebaseMessagingService).
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Sender, data payload and optional notification payload of a push message. The extra "from" is
 * the sender; "gcm.notification.title" and "gcm.notification.body" are the notification; every
 * other string extra, except reserved ones ("collapse_key", "message_type" and keys starting with
 * "google." or "gcm."), is data.
 */
public final class RemoteMessage {

    private static final String NOTIFICATION_TITLE = "gcm.notification.title";
    private static final String NOTIFICATION_BODY = "gcm.notification.body";

    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    RemoteMessage(Bundle extras) {
        Bundle bundle = extras != null ? extras : new Bundle();
        from = bundle.getString("from");
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.equals("from") && !key.equals("collapse_key")
                    && !key.equals("message_type") && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        if (bundle.containsKey(NOTIFICATION_TITLE) || bundle.containsKey(NOTIFICATION_BODY)) {
            notification = new Notification(bundle.getString(NOTIFICATION_TITLE), bundle.getString(NOTIFICATION_BODY));
        } else {
            notification = null;
        }
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    /**
     * Null when the message carries no notification.
     */
    public Notification getNotification() {
        return notification;
    }

    /**
     * Notification payload of a push message.
     */
    public static class Notification {

        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
