/*
 * Tests the settings screen after a TestSupport login against the local server. queueVaccination
 * saves one pending vaccination row, as the offline form would. That row gives the log-out test
 * data to clear and the sync test something to send. Log out is checked at every layer: the login
 * screen starts with a cleared task, the local queue is emptied, the stored security token is
 * blank, and the server refuses the old session. The sync test shows that the icon starts
 * MDVDataSyncService only when rows are queued. Running that service then empties the queue and
 * ends with the sync-done toast.
 */
package com.ixvatro;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.ixvatro.database.AddVaccinationTable;
import com.ixvatro.database.MDVDatabaseUtil;
import com.ixvatro.rest.MDVDataSyncService;
import com.ixvatro.utils.MDVPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen's profile, sync icon and log out, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        TestSupport.login(app);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer();
    }

    @Test
    public void profileThenLogOut() throws Exception {
        // The row is queued before the screen opens, so log out has local data to delete.
        queueVaccination();
        final MDVActActivitySettings activity = Robolectric.buildActivity(MDVActActivitySettings.class).setup().get();
        // The profile arrives asynchronously; once the team is shown, the name and email are
        // already set.
        TestSupport.await(() -> "Team Alpha".equals(text(activity, R.id.tv_settings_team)));
        assertEquals("vaccinator", text(activity, R.id.tv_settings_name));
        assertEquals("vaccinator@example.org", text(activity, R.id.tv_settings_email));

        // The session is copied before log out clears it, so it can be replayed against the server
        // afterwards.
        HashMap<String, String> oldSession = TestSupport.session(app);
        activity.findViewById(R.id.tv_settings_logout).performClick();
        // Log out finishes asynchronously, so the test waits until an activity has been started.
        TestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MDVActLogin.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set, so that back cannot return to the logged-in
        // screens.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(0, MDVDatabaseUtil.getLocalVaccinationDataList().size());
        assertEquals("", MDVPreferences.getInstance(app).getUserSecurityToken());
        // The replayed old session must be refused by the server, which shows that log out also
        // ended it there.
        assertEquals("Invalid security token", TestSupport.post("get_profile", oldSession).getString("message"));
    }

    /** The sync icon: nothing queued gives the dialog; a queued row starts the service, whose end the screen reports. */
    @Test
    public void syncIconStartsTheServiceOnlyWithQueuedRows() throws Exception {
        MDVActActivitySettings activity = Robolectric.buildActivity(MDVActActivitySettings.class).setup().get();
        // With an empty queue, the icon shows the "No Data Found" dialog instead of syncing.
        activity.findViewById(R.id.ivToolbarRightOne).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Data Found", String.valueOf(shadowOf(dialog).getTitle()));
        // null from getNextStartedService means no service was started.
        assertNull(shadowOf(app).getNextStartedService());

        queueVaccination();
        activity.findViewById(R.id.ivToolbarRightOne).performClick();
        // getNextStartedService takes the recorded intent off the queue.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MDVDataSyncService.class.getName(), started.getComponent().getClassName());

        // Robolectric only records startService, so the test runs the service itself with the
        // recorded intent.
        Robolectric.buildService(MDVDataSyncService.class, started).create().startCommand(0, 1);
        TestSupport.await(() -> app.getString(R.string.sync_done).equals(ShadowToast.getTextOfLatestToast()));
        // A finished sync leaves no queued rows.
        assertEquals(0, MDVDatabaseUtil.getLocalVaccinationDataList().size());
    }

    private static String text(MDVActActivitySettings activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** A vaccination waiting to be sent, as the form queues it offline. */
    private static void queueVaccination() {
        AddVaccinationTable row = new AddVaccinationTable();
        row.setVc_id(202);
        row.settlement_id(102);
        row.setGender("1");
        row.setDog_type("2");
        row.setCaught_type("1");
        row.setNote("");
        row.setFile_name("");
        row.setLatitude("18.5015");
        row.setLongitude("73.8250");
        // The time is stored as the current epoch milliseconds in string form.
        row.setTime(String.valueOf(System.currentTimeMillis()));
        // save writes the row to the local database, where getLocalVaccinationDataList counts it.
        row.save();
    }
}
