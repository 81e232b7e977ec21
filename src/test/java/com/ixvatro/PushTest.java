/*
 * Checks push handling without naming the service classes: deliver builds the intent the push host
 * would send, resolves the service that this app's manifest registers for its action, and runs it.
 * Message pushes carry a JSON string in the "android" extra, and its notificationType picks the
 * screen the notification opens. posted and opens read the notification with id 0 and the intent
 * saved in its PendingIntent. The token test fires the token event and then logs in through the
 * real login form, looking for that token in the server log.
 */
package com.ixvatro;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.ixvatro.utils.MDVConstants;
import com.ixvatro.utils.MDVPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages becoming notifications and the device token kept for the next login, the
 * services started as the push host would: an intent with the Firebase action, resolved through
 * the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Intent actions the app's services must declare in their manifest filters; deliver fails with
     * "no service for" plus the action when none does.
     */
    private static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    private static final String INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    private Context app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer();
    }

    /** Starts the service the manifest names for the intent's action, with that intent. */
    private void deliver(Intent intent) throws Exception {
        // Setting the package limits resolution to this app's own services.
        intent.setPackage(app.getPackageName());
        // resolveService returns null when no filter matches; the assertion turns that into a
        // readable failure.
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        assertNotNull("no service for " + intent.getAction(), info);
        // asSubclass throws ClassCastException if the resolved class is not a Service.
        Class<? extends Service> cls = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
        // create runs onCreate and startCommand(0, 1) runs onStartCommand with this intent, which
        // is the order the system uses for a started service.
        Robolectric.buildService(cls, intent).create().startCommand(0, 1);
    }

    private Intent push(String type) {
        // For example, push("3") yields the extra {"message":"New survey","notificationType":"3"},
        // so the type is sent as a JSON string.
        return new Intent(MESSAGING_EVENT).putExtra("from", "sender")
                .putExtra("android", "{\"message\":\"New survey\",\"notificationType\":\"" + type + "\"}");
    }

    private Notification posted() {
        // Every push is read under id 0. The count assertions in pushTypesAndMissingData show that
        // each new post replaces the previous one there.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    private Intent opens(Notification notification) {
        // getSavedIntent gives the intent the PendingIntent wraps, without sending it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** A survey push shows its message; tapping it opens the survey list. */
    @Test
    public void surveyPushOpensSurveyList() throws Exception {
        TestSupport.login(app);
        deliver(push("3"));
        Notification notification = posted();
        assertNotNull(notification);
        assertEquals("New survey", shadowOf(notification).getContentText());
        Intent intent = opens(notification);
        assertEquals(MDVActSettlementList.class.getName(), intent.getComponent().getClassName());
        // Building the list from the notification's own intent shows that its extras select survey
        // mode, which the toolbar title then proves.
        MDVActSettlementList list = Robolectric.buildActivity(MDVActSettlementList.class, intent).setup().get();
        assertEquals(app.getString(R.string.toolbar_survey), list.tv_titlepage.getText().toString());
    }

    /**
     * Push branches: no "android" data posts nothing; type 5 opens notifications, type 1 vaccinations;
     * a type 3 replacing an untapped type 1 opens the survey list.
     */
    @Test
    public void pushTypesAndMissingData() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A message with only the gcm.notification title and body, and no "android" extra, must
        // post nothing.
        deliver(new Intent(MESSAGING_EVENT).putExtra("from", "sender")
                .putExtra("gcm.notification.title", "MDV").putExtra("gcm.notification.body", "Hello"));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        deliver(push("5"));
        assertEquals(MDVActNotification.class.getName(), opens(posted()).getComponent().getClassName());

        deliver(push("1"));
        Intent intent = opens(posted());
        assertEquals(MDVActSettlementList.class.getName(), intent.getComponent().getClassName());
        assertEquals(MDVConstants.VACCINATION, intent.getIntExtra("vaccination", 0));
        // Still one notification: the type 1 post replaced the type 5 one under id 0.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        deliver(push("3"));
        intent = opens(posted());
        // The new intent must not keep the vaccination extra of the replaced, untapped type 1
        // notification; the survey extra takes its place.
        assertFalse(intent.hasExtra("vaccination"));
        assertEquals(MDVConstants.SURVEY, intent.getIntExtra("survey", 0));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    /** The token event stores the token; the next login on the login screen sends it. */
    @Test
    public void refreshedTokenGoesWithNextLogin() throws Exception {
        // The token event carries no extras; the service gets the token itself and stores it in
        // preferences.
        deliver(new Intent(INSTANCE_ID_EVENT));
        final String token = MDVPreferences.getInstance(app).getDeviceToken();
        assertFalse(token.isEmpty());

        // The login screen is used here instead of TestSupport.login, so the stored token has to
        // travel through the app's own login request.
        final Activity login = Robolectric.buildActivity(MDVActLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(TestSupport.USER);
        ((EditText) login.findViewById(R.id.et_password)).setText(TestSupport.PASSWORD);
        login.findViewById(R.id.iv_login).performClick();
        // Login answers asynchronously. peekNextStartedActivity waits without using up the intent,
        // which getNextStartedActivity then takes.
        TestSupport.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MDVActHome.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The server may log after the home screen starts, so the test polls for a login line for
        // user 1 that ends with the stored token.
        TestSupport.await(() -> {
            for (String line : TestSupport.serverLog()) {
                if (line.startsWith("login: user 1 (vaccinator)") && line.endsWith(" device_token " + token)) {
                    return true;
                }
            }
            return false;
        });
    }
}
