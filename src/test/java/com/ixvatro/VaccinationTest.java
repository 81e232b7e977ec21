/*
 * Drives the vaccination form and the outer settlement screens under Robolectric against a server
 * process that each test starts fresh. setUp clears the preferences singleton, starts the server,
 * grants the location, camera and storage permissions, and logs the seeded user in, so the stored
 * session is present before any screen opens. Each test opens a form, feeds it a GPS fix through
 * fix, fills and submits it, and then polls with TestSupport.await while replies arrive on the
 * main looper. Results are checked through the server's own count (riverside re-fetches it), the
 * local queue tables, toasts, dialogs and the server's log lines.
 */
package com.ixvatro;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.ixvatro.database.AddVaccinationTable;
import com.ixvatro.database.MDVDatabaseUtil;
import com.ixvatro.database.OuterSettlement;
import com.ixvatro.model.Settlements;
import com.ixvatro.model.State;
import com.ixvatro.rest.MDVDataSyncService;
import com.ixvatro.rest.ResponseParser;
import com.ixvatro.utils.MDVConstants;
import com.ixvatro.utils.MDVPreferences;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recording a vaccination (Riverside, assignment 202), the sync of the queue and the outer
 * settlement vaccination, driven through the screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class VaccinationTest {

    /**
     * The Robolectric application, used as the context for login, session, location, strings and
     * broadcasts.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built, so the screens find these permissions already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        TestSupport.login(app);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer();
    }

    @Test
    public void vaccinationInsideTheAreaIsCountedByTheServer() throws Exception {
        MDVActVaccinationStart activity = startRiverside();
        // 18.5015, 73.8250 lies in the lower arm of the L (latitudes 18.5000–18.5030, longitudes
        // 73.8200–73.8300), so the fix is inside the area.
        fix(18.5015, 73.8250);
        fillAndSubmit(activity, R.id.rb_female);
        TestSupport.await(() -> "Vaccination added successfully".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // Read back from the server rather than from the screen: the seeded count of 12 becomes
        // 13.
        assertEquals("13", riverside().getTotal_vacinations());
        // -1 means no button is checked, so the form was cleared after the successful submit.
        assertEquals(-1, ((RadioGroup) activity.findViewById(R.id.rg_doggender)).getCheckedRadioButtonId());
        // Back hands the new count to the map screen.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The count travels as the String "13", not as an int.
        assertEquals("13", shadowOf(activity).getResultIntent().getStringExtra("vaccinationCount"));
    }

    @Test
    public void offlineVaccinationIsQueuedAndCopiedToCsv() throws Exception {
        MDVActVaccinationStart activity = startRiverside();
        fix(18.5015, 73.8250);
        // Stopped after the fix but before the submit, so the request fails and the row must go to
        // the local queue.
        TestSupport.stopServer();
        fillAndSubmit(activity, R.id.rb_male);
        TestSupport.await(() -> MDVDatabaseUtil.getLocalVaccinationDataList().size() == 1);

        AddVaccinationTable row = MDVDatabaseUtil.getLocalVaccinationDataList().get(0);
        assertEquals(202, row.getVc_id());
        // rb_male is stored as "1".
        assertEquals("1", row.getGender());
        assertEquals("18.5015", row.getLatitude());
        File csv = new File(MDVConstants.getExtSDCardPath() + "CSV/vaccinator_vaccination_table.csv");
        TestSupport.await(csv::exists);
        // Written as 73.825 because the double 73.8250 prints without its trailing zero.
        assertTrue(new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8).contains("73.825"));
    }

    /** What submit refuses: no gender, no fix yet, a fix outside the polygon; nothing is sent or queued. */
    @Test
    public void incompleteOrOutsideFormsAreRefused() throws Exception {
        MDVActVaccinationStart activity = startRiverside();
        // Gender 0 makes fillAndSubmit skip the gender click, which triggers the select-gender
        // toast.
        fillAndSubmit(activity, 0);
        assertEquals(app.getString(R.string.vaccination_select_gender), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.rb_male).performClick();
        // No fix has been simulated yet, so the form shows the no-location dialog.
        activity.findViewById(R.id.tv_submitvaccination).performClick();
        assertEquals(app.getString(R.string.no_location_title), dialogTitle());

        // Inside Riverside's bounding box but outside its L shape.
        fix(18.5080, 73.8280);
        // 18.5080 falls in the L's upper arm, which spans only longitudes 73.8200–73.8230, so
        // 73.8280 is outside even though it lies inside the 18.5000–18.5100 × 73.8200–73.8300 box.
        activity.findViewById(R.id.tv_submitvaccination).performClick();
        assertEquals(app.getString(R.string.vaccination_outside_area_title), dialogTitle());

        // Runs anything still posted, so the count (still 12) and the empty queue show that
        // nothing was sent late.
        shadowOf(getMainLooper()).idle();
        assertEquals("12", riverside().getTotal_vacinations());
        assertEquals(0, MDVDatabaseUtil.getLocalVaccinationDataList().size());
    }

    /** Native graphics, as the README's start command runs: the form decodes the picked photo for real. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void syncSendsQueuedRowsAndDeletesThem() throws Exception {
        // Queue one vaccination with a gallery photo and one outer vaccination (no photo) while the server is down.
        MDVActVaccinationStart activity = startRiverside();
        TestSupport.stopServer();
        fix(18.5015, 73.8250);
        activity.findViewById(R.id.tv_addphoto).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallarydialog).performClick();
        // The gallery option starts an activity for result; its intent is kept so that the result
        // can be delivered to it.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        File picked = File.createTempFile("picked", ".jpg");
        // Three bytes, which the server's log later reports as "(3 bytes)".
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        // Delivers RESULT_OK with a file URI, as a gallery pick would.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        fillAndSubmit(activity, R.id.rb_female);
        TestSupport.await(() -> MDVDatabaseUtil.getLocalVaccinationDataList().size() == 1);
        // Built from outerIntent, which carries no latList or longList.
        MDVActVaccinationStart outer = Robolectric.buildActivity(MDVActVaccinationStart.class, outerIntent()).setup().get();
        shadowOf(getMainLooper()).idle();
        fillAndSubmit(outer, R.id.rb_male);
        TestSupport.await(() -> MDVDatabaseUtil.getLocalOuterSettlementDataList().size() == 1);
        // The queued row names its photo file in MDVConstants.outImageDirFILE; it must exist now
        // so that the later check shows the sync deleted it.
        File photo = new File(MDVConstants.outImageDirFILE, MDVDatabaseUtil.getLocalVaccinationDataList().get(0).getFile_name());
        assertTrue(photo.isFile());

        TestSupport.startServer();
        // The restarted server is freshly seeded, so the test logs in again to get a session that
        // this server knows.
        TestSupport.login(app);
        // A one-element array so that the anonymous receiver can set the flag from inside.
        final boolean[] ended = {false};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ended[0] = true;
            }
        }, new IntentFilter("localProgressEndEvent"));

        // Starts the sync service with flags 0 and start id 1; the test then waits for its end
        // broadcast.
        Robolectric.buildService(MDVDataSyncService.class).create().startCommand(0, 1);
        TestSupport.await(() -> ended[0]);

        assertEquals(0, MDVDatabaseUtil.getLocalVaccinationDataList().size());
        assertEquals(0, MDVDatabaseUtil.getLocalOuterSettlementDataList().size());
        assertFalse(photo.exists());
        // The reseeded server starts at 12, and the queued row makes it 13.
        assertEquals("13", riverside().getTotal_vacinations());
        assertServerLogged("add_vaccination", "vaccination_id=202", "photo=image.jpg (3 bytes)");
        assertServerLogged("add_outer_settlement", "settlement_id=101", "district_id=3", "state_id=2", "country_id=1");

        // The network coming back starts the sync.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling delivers the broadcast, and the receiver starts the service, which Robolectric
        // records instead of running.
        shadowOf(getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MDVDataSyncService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void outerSettlementVaccinationFromTheListIcon() throws Exception {
        // Opens the settlement list in vaccination mode, as MDVConstants.VACCINATION.
        Intent listIntent = new Intent(app, MDVActSettlementList.class).putExtra("vaccination", MDVConstants.VACCINATION);
        MDVActSettlementList list = Robolectric.buildActivity(MDVActSettlementList.class, listIntent).setup().get();
        list.findViewById(R.id.ivToolbarRightOne).performClick();
        MDVActOuterSettlementArea area = TestSupport.next(list);
        final Spinner settlement = area.findViewById(R.id.sp_settlement);
        // Polls until the settlement spinner holds the 6 entries loaded from the server.
        TestSupport.await(() -> settlement.getAdapter().getCount() == 6);

        // Position 2 is settlement 102, as the next line checks.
        choose(settlement, 2);
        assertEquals("102", ((OuterSettlement) settlement.getSelectedItem()).getSettlement_id());
        choose(area.<Spinner>findViewById(R.id.sp_country), 1);
        choose(area.<Spinner>findViewById(R.id.sp_state), 1);
        // The country list parsed again keeps the states stored with the screen.
        ResponseParser.getCountryList(MDVPreferences.getInstance(app).getCountryList());
        assertFalse(new Select().from(State.class).queryList().isEmpty());
        area.findViewById(R.id.tv_startoutervaccination).performClick();
        assertEquals(app.getString(R.string.outer_select_district), ShadowToast.getTextOfLatestToast());
        // After the district toast, no activity may have been started.
        assertNull(shadowOf(area).peekNextStartedActivity());

        Spinner district = area.findViewById(R.id.sp_district);
        choose(district, district.getAdapter().getCount() - 1);
        // The last adapter position gives no selected item, so this district choice does not
        // count.
        assertNull(district.getSelectedItem());
        choose(district, 2);
        area.findViewById(R.id.tv_startoutervaccination).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(area).getNextStartedActivityForResult();
        // The vaccination form is started for result with request code 100.
        assertEquals(100, forResult.requestCode);
        MDVActVaccinationStart start = Robolectric.buildActivity(MDVActVaccinationStart.class, forResult.intent).setup().get();
        shadowOf(getMainLooper()).idle();
        // The outer form's intent has no polygon, and this fix is expected to submit.
        fix(18.6, 73.9);
        fillAndSubmit(start, R.id.rb_male);
        // The form finishes on its own after a successful submit.
        TestSupport.await(start::isFinishing);

        // Riverside (102) in India (1), Maharashtra (1), Satara (2).
        assertServerLogged("add_outer_settlement", "settlement_id=102", "district_id=2", "state_id=1", "country_id=1");
        // The form's result is handed back by hand, as the area screen would receive it from the
        // system.
        shadowOf(area).receiveResult(forResult.intent, shadowOf(start).getResultCode(), shadowOf(start).getResultIntent());
        assertTrue(area.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(area).getResultCode());
        // callApi true is what the area screen passes up after a successful outer vaccination.
        assertTrue(shadowOf(area).getResultIntent().getBooleanExtra("callApi", false));
    }

    /** The intent the outer settlement area sends: Green Valley (101) in India (1), Goa (2), North Goa (3). */
    private Intent outerIntent() {
        // Every id is sent as a String extra.
        return new Intent(app, MDVActVaccinationStart.class).putExtra("isOuterSettlement", true).putExtra("settlement_id", "101")
                .putExtra("district_id", "3").putExtra("state_id", "2").putExtra("country_id", "1");
    }

    /** Riverside as the vaccination list parses it from the server, opened as the map screen opens the form. */
    private MDVActVaccinationStart startRiverside() throws Exception {
        Intent intent = new Intent(app, MDVActVaccinationStart.class);
        intent.putExtra("settlement", riverside());
        // Paired with longList, the six corners trace an L: the bottom edge 18.5000 runs from
        // 73.8200 to 73.8300, the arm is cut back at 18.5030 to 73.8230, and the top edge is
        // 18.5100.
        intent.putExtra("latList", new ArrayList<>(Arrays.asList(18.5000, 18.5000, 18.5030, 18.5030, 18.5100, 18.5100)));
        intent.putExtra("longList", new ArrayList<>(Arrays.asList(73.8200, 73.8300, 73.8300, 73.8230, 73.8230, 73.8200)));
        intent.putExtra("isOuterSettlement", false);
        MDVActVaccinationStart activity = Robolectric.buildActivity(MDVActVaccinationStart.class, intent).setup().get();
        // Runs work that the activity posted during setup before the test acts on it.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private Settlements riverside() throws Exception {
        // Posts the stored userid and token and parses the reply with the app's parser, so the
        // count is the server's current one.
        JSONObject reply = TestSupport.post("get_assigned_settlements", TestSupport.session(app));
        for (Settlements settlements : ResponseParser.parseSettlementData(reply.getString("download_url"), reply.getJSONArray("data"))) {
            if ("202".equals(settlements.getVc_id())) {
                return settlements;
            }
        }
        // Fails the test if the reply has no assignment 202.
        throw new AssertionError("assignment 202 missing");
    }

    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The time is set to now, so the fix counts as a fresh reading.
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Idling runs the location callbacks that simulateLocation queued on the main looper.
        shadowOf(getMainLooper()).idle();
    }

    private static void fillAndSubmit(Activity activity, int gender) {
        if (gender != 0) {
            activity.findViewById(gender).performClick();
        }
        // Not-lactating and caught-yes are always chosen, so only the gender and the fix vary
        // between tests.
        activity.findViewById(R.id.rb_notlactating).performClick();
        activity.findViewById(R.id.rb_caughtyes).performClick();
        activity.findViewById(R.id.tv_submitvaccination).performClick();
    }

    private static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Idling lets the spinner's selection listener run before the next step reads the screen.
        shadowOf(getMainLooper()).idle();
    }

    private static String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert dialog has been shown.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getTitle());
    }

    /** Waits until one line of the server's log holds every part (a recorded request lists what was sent). */
    private static void assertServerLogged(String... parts) throws Exception {
        // Keeps polling the log that the drain thread fills until one line contains every part, or
        // fails after TestSupport.await's 15 seconds.
        TestSupport.await(() -> TestSupport.serverLog().stream().anyMatch(line -> Arrays.stream(parts).allMatch(line::contains)));
    }
}
