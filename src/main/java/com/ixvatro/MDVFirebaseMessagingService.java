/*
 * Turns incoming Firebase messages into a system notification. onMessageReceived logs the message,
 * then parses a JSON string carried under the data key "android" and passes its message and
 * notificationType to sendNotification. sendNotification picks the screen a tap opens and posts
 * the notification. The inner try blocks are separate, so a missing notification payload only
 * skips the logging, while a missing or malformed "android" entry skips the notification.
 */
package com.ixvatro;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixvatro.utils.MDVConstants;

import org.json.JSONObject;

public class MDVFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        try {
            Log.e(TAG, "From: " + remoteMessage.getFrom());
            // Log the notification payload, if any.
            try {
                Log.e(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());
                Log.e(TAG, "Notification Message Title: " + remoteMessage.getNotification().getTitle());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // An absent key gives null here and the JSONObject constructor throws, so no
                // notification is posted; optString below returns an empty string for missing
                // fields.
                String stringData = remoteMessage.getData().get("android");
                JSONObject jsonObject = new JSONObject(stringData);
                String message = jsonObject.optString("message");
                String notificationType = jsonObject.optString("notificationType");
                sendNotification(message, notificationType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody, String notificationType) {
        Intent intent = null;
        // Type "5" opens MDVActNotification. Every other type opens MDVActSettlementList, with a
        // vaccination extra for "1", a survey extra for "3", and no extra for anything else,
        // including an empty type.
        if (notificationType.equalsIgnoreCase("5")) {
            intent = new Intent(this, MDVActNotification.class);
        } else {
            intent = new Intent(this, MDVActSettlementList.class);
            if (notificationType.equalsIgnoreCase("1")) {
                intent.putExtra("vaccination", MDVConstants.VACCINATION);
            } else if (notificationType.equalsIgnoreCase("3")) {
                intent.putExtra("survey", MDVConstants.SURVEY);
            }

        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With a fixed request code of 0, FLAG_CANCEL_CURRENT replaces the pending intent of any
        // earlier notification, and FLAG_ONE_SHOT lets it be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle("MDV")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setStyle(new NotificationCompat.BigTextStyle())
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new notification replace the one already shown instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
