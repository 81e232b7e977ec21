/*
 * Tests the settlement map and the survey screens with Robolectric, using the test server and a
 * GPS provider that reports fixes the tests choose. Each test opens screens through open(), which
 * records their controllers so that close() and tearDown() can pause, stop and destroy them;
 * tearDown destroys whatever is still open. Fixes are fed with fix(), and the message the
 * vaccination form sends is imitated with sendCount(). KML downloads run on AsyncTask's serial
 * executor, which awaitRing waits out. The checks read the saved KML files with plain text counts
 * and regular expressions.
 */
package com.ixvatro;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvatro.model.Settlements;
import com.ixvatro.model.VaccinationEventModel;
import com.ixvatro.rest.ResponseParser;
import com.ixvatro.utils.MDVConstants;
import com.ixvatro.utils.MDVPreferences;
import com.ixvatro.utils.SurveyCount;
import com.ixvatro.view.ViewMapVaccination;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import eu.inloop.localmessagemanager.LocalMessageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settlement map (KML download, fix, Start, vaccination spots in the KML) and the survey
 * (counts inside the area, circles in the survey KML), with the stand-in server and a simulated
 * GPS provider.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    private Context app;
    /**
     * Controllers of the screens opened by this test, in opening order. close() removes an entry,
     * and tearDown destroys the rest.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // Location and storage permissions are granted and the GPS provider enabled before any
        // screen asks for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A fresh install: no KML kept from an earlier test (the folder path is fixed once per run).
        deleteAll(new File(MDVConstants.mdvFolderPath + "KML"));
        // Each test starts logged in with a stored session.
        TestSupport.login(app);
    }

    @After
    public void tearDown() throws Exception {
        // The message bus outlives the test: take every map screen off it.
        for (ActivityController<?> screen : screens) {
            // Each screen is taken through pause, stop and destroy, the order in which a real
            // screen closes.
            screen.pause().stop().destroy();
        }
        TestSupport.stopServer();
    }

    @Test
    public void vaccinationMapDownloadsKmlFollowsFixAndAddsSpots() throws Exception {
        Activity list = openList(true);
        // The fix comes before the map opens, so the map must use a fix it did not see arrive.
        fix(18.5040, 73.8050); // a first fix, inside Green Valley, before the map opens
        clickRow(list, "Green Valley");
        Intent mapIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(MDVActMapVaccination.class.getName(), mapIntent.getComponent().getClassName());
        final MDVActMapVaccination map = open(MDVActMapVaccination.class, mapIntent);
        final File kml = new File(MDVConstants.mdvFolderPath + "KML", "1_101_vaccination.kml");
        final ViewMapVaccination view = find(map.getWindow().getDecorView(), ViewMapVaccination.class);
        awaitRing(view, 5);
        // The file exists, and the ring read from it holds a known vertex.
        assertTrue(kml.exists() && view.latList.contains(18.5080) && view.longList.contains(73.8100));

        fix(18.5045, 73.8055);
        map.findViewById(R.id.tvStart).performClick();
        Intent start = shadowOf(map).getNextStartedActivity();
        assertEquals(MDVActVaccinationStart.class.getName(), start.getComponent().getClassName());
        // Start passes the ring that was read on to the vaccination form as serializable extras.
        assertEquals(view.latList, start.getSerializableExtra("latList"));
        assertEquals(view.longList, start.getSerializableExtra("longList"));

        // The vaccination form reports its new count; the spot at the fix goes into the KML.
        sendCount(1);
        // One spot, written at the last fix with longitude first, then latitude, then a third
        // value.
        assertEquals(1, count(read(kml), "<Point>"));
        assertTrue(read(kml).contains("73.8055,18.5045,17"));
        assertEquals("1", ((TextView) map.findViewById(R.id.tvTotalVaccinationsCounts)).getText().toString());
    }

    @Test
    public void vaccinationMapRules() throws Exception {
        Activity list = openList(true);
        // A blue (done) settlement opens no map.
        clickRow(list, "Hill Colony");
        assertNull(shadowOf(list).getNextStartedActivity());
        // The completed settlement shows a dialog titled with the completed-settlement string
        // instead of opening a map.
        assertEquals(app.getString(R.string.completed_settlement_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        fix(18.5015, 73.8250); // inside Riverside (yellow, 12 done)
        clickRow(list, "Riverside");
        Intent mapIntent = shadowOf(list).getNextStartedActivity();
        MDVActMapVaccination map = open(MDVActMapVaccination.class, mapIntent);
        // An interrupted permission request delivers empty arrays.
        map.onRequestPermissionsResult(1, new String[0], new int[0]);
        final File kml = new File(MDVConstants.mdvFolderPath + "KML", "1_102_vaccination.kml");
        final ViewMapVaccination view = find(map.getWindow().getDecorView(), ViewMapVaccination.class);
        awaitRing(view, 7);
        fix(18.5016, 73.8251);
        // Only a count above the one shown adds a spot.
        sendCount(12);
        // A count of 12 equals the count already shown, so no spot is added.
        assertEquals(0, count(read(kml), "<Point>"));
        sendCount(13);
        // The repeated 13 is no longer above the shown count, so it does not add a second spot.
        sendCount(13);
        assertEquals(1, count(read(kml), "<Point>"));
        close(map);

        // The KML is downloaded once: the map opened again reads the kept file, spot included,
        // also when its top element is a Folder rather than a Document, and adds the next spot.
        Files.write(kml.toPath(), read(kml).replace("Document>", "Folder>").getBytes(StandardCharsets.UTF_8));
        final MDVActMapVaccination again = open(MDVActMapVaccination.class, mapIntent);
        final ViewMapVaccination view2 = find(again.getWindow().getDecorView(), ViewMapVaccination.class);
        // The file is kept from the first visit, yet the ring must still be read.
        awaitRing(view2, 7);
        fix(18.5016, 73.8251);
        sendCount(14);
        // The kept spot and the new one give two Points in total.
        assertEquals(2, count(read(kml), "<Point>"));
    }

    /** A map opened before any fix takes the first one; two vaccinations in one visit each add a spot. */
    @Test
    public void twoVaccinationsFromOneMapVisitFollowTheServerCount() throws Exception {
        Activity list = openList(true);
        clickRow(list, "Riverside");
        // No fix has been reported yet when this map opens.
        MDVActMapVaccination map = open(MDVActMapVaccination.class, shadowOf(list).getNextStartedActivity());
        awaitRing(find(map.getWindow().getDecorView(), ViewMapVaccination.class), 7);
        fix(18.5015, 73.8250);
        final TextView shown = map.findViewById(R.id.tvTotalVaccinationsCounts);
        for (final String total : new String[]{"13", "14"}) {
            map.findViewById(R.id.tvStart).performClick();
            // Start is opened for a result, so the form's answer can be handed back to the map
            // afterwards.
            ShadowActivity.IntentForResult start = shadowOf(map).getNextStartedActivityForResult();
            MDVActVaccinationStart form = open(MDVActVaccinationStart.class, start.intent);
            fix(18.5015, 73.8250);
            // Picks female, not lactating and caught, then submits the form.
            for (int choice : new int[]{R.id.rb_female, R.id.rb_notlactating, R.id.rb_caughtyes, R.id.tv_submitvaccination}) {
                form.findViewById(choice).performClick();
            }
            // Waits until the map shows the total expected after this submit.
            TestSupport.await(() -> total.equals(shown.getText().toString()));
            form.onBackPressed();
            // Hands the form's result code and intent back to the map, as the platform would after
            // the form closes.
            shadowOf(map).receiveResult(start.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
            close(form);
        }
        assertEquals("14", shown.getText().toString());
        JSONObject reply = TestSupport.post("get_assigned_settlements", TestSupport.session(app));
        // The server's own total for vc_id 202 must match what the map shows, so both submits
        // reached the server.
        for (Settlements s : ResponseParser.parseSettlementData(reply.getString("download_url"), reply.getJSONArray("data"))) {
            if (s.getVc_id().equals("202")) {
                assertEquals("14", s.getTotal_vacinations());
            }
        }
        // One spot per vaccination in this visit.
        assertEquals(2, count(read(new File(MDVConstants.mdvFolderPath + "KML", "1_102_vaccination.kml")), "<Point>"));
    }

    @Test
    public void surveyCountsInsideAreaAndDrawsCircles() throws Exception {
        Activity list = openList(false);
        fix(18.5050, 73.8640); // inside Hill Colony
        clickRow(list, "Hill Colony");
        MDVActMapVaccination map = open(MDVActMapVaccination.class, shadowOf(list).getNextStartedActivity());
        final File kml = new File(MDVConstants.mdvFolderPath + "KML", "1_103_survey.kml");
        final ViewMapVaccination view = find(map.getWindow().getDecorView(), ViewMapVaccination.class);
        awaitRing(view, 6);
        map.findViewById(R.id.tvStart).performClick();
        Intent surveyIntent = shadowOf(map).getNextStartedActivity();
        assertEquals(MDVActStartSurvey.class.getName(), surveyIntent.getComponent().getClassName());

        MDVActStartSurvey survey = open(MDVActStartSurvey.class, surveyIntent);
        fix(18.5052, 73.8642);
        // Two vaccinated confirms and one unvaccinated, so the kept counts should be 2 and 1 with
        // a total of 3.
        confirm(survey, R.id.rl_vaccinated);
        confirm(survey, R.id.rl_vaccinated);
        confirm(survey, R.id.rl_unvaccinated);
        assertEquals("3", ((TextView) survey.findViewById(R.id.tvTotalSurveyCount)).getText().toString());
        // The counts are kept in preferences under the survey's id.
        SurveyCount kept = MDVPreferences.getInstance(app).getSurveyCount("301");
        assertEquals(2, kept.vaccinated_count);
        assertEquals(1, kept.un_vaccinated_count);

        String text = read(kml);
        // One circle per confirmed count.
        assertEquals(3, count(text, "<LineString>"));
        // Hill Colony's 1E88E5 in KML's aabbggrr order.
        assertTrue(text.contains("<color>ffE5881E</color>"));
        // The non-greedy match takes the coordinates of the first LineString only.
        Matcher ring = Pattern.compile("<LineString>.*?<coordinates>\\s*(.*?)\\s*</coordinates>", Pattern.DOTALL).matcher(text);
        assertTrue(ring.find());
        String[] points = ring.group(1).trim().split("\\s+");
        assertEquals(22, points.length);
        // The first and last points are equal, so the circle is written as a closed ring.
        assertEquals(points[0], points[points.length - 1]);

        // The counts are kept for the survey: the screen opened again starts from them.
        MDVActStartSurvey reopened = open(MDVActStartSurvey.class, surveyIntent);
        assertEquals("3", ((TextView) reopened.findViewById(R.id.tvTotalSurveyCount)).getText().toString());

        // Closed screens let go of the GPS: the list and both survey screens.
        int requests = gpsRequests();
        close(list);
        close(survey);
        close(reopened);
        // A fix after closing lets the location manager settle before the requests are counted.
        fix(18.5052, 73.8642);
        assertEquals(requests - 3, gpsRequests());
    }

    @Test
    public void surveyCountNeedsFixInsideConcaveArea() throws Exception {
        // Market Square (U shape) is the survey already submitted; its map is opened as the list
        // opens an open one.
        JSONObject reply = TestSupport.post("get_assigned_surveys", TestSupport.session(app));
        Settlements market = null;
        // If several entries share id 104, the last one is kept.
        for (Settlements s : ResponseParser.parseSurveyData(reply.optString("download_url"), reply.getJSONArray("data"))) {
            if (s.getSettlement_id().equals("104")) {
                market = s;
            }
        }
        Intent mapIntent = new Intent(app, MDVActMapVaccination.class).putExtra("isVaccination", false).putExtra("survey", market);
        // The point is inside the area's bounding box but outside the area itself, so a box test
        // alone would wrongly accept it.
        fix(18.5070, 73.8450); // in the notch: inside the bounding box, outside the area
        MDVActMapVaccination map = open(MDVActMapVaccination.class, mapIntent);
        final ViewMapVaccination view = find(map.getWindow().getDecorView(), ViewMapVaccination.class);
        awaitRing(view, 9);
        map.findViewById(R.id.tvStart).performClick();
        MDVActStartSurvey survey = open(MDVActStartSurvey.class, shadowOf(map).getNextStartedActivity());

        // No fix yet on this screen: the no-location dialog, no count dialog.
        survey.findViewById(R.id.rl_vaccinated).performClick();
        // The survey screen has seen no fix of its own, even though one was reported before it
        // opened.
        Dialog noFix = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.no_location_title), shadowOf((AlertDialog) noFix).getTitle());

        fix(18.5070, 73.8450);
        survey.findViewById(R.id.rl_vaccinated).performClick();
        // No new dialog appears: a fix in the notch is refused without a count dialog.
        assertSame(noFix, ShadowDialog.getLatestDialog());

        fix(18.5015, 73.8450); // inside the U's base
        survey.findViewById(R.id.rl_vaccinated).performClick();
        // A fix inside the area opens the count dialog.
        Dialog count = ShadowDialog.getLatestDialog();
        assertTrue(count instanceof com.ixvatro.custom.MDVDialogSurvey);
        count.findViewById(R.id.tv_surveydialogno).performClick();
        idle();
        // Answering no keeps no count for survey 302.
        assertNull(MDVPreferences.getInstance(app).getSurveyCount("302"));
    }

    /**
     * Opens the list for vaccination or survey, chosen by the extra, and waits until every adapter
     * item is laid out as a child.
     */
    private Activity openList(boolean vaccination) throws Exception {
        Intent intent = new Intent(app, MDVActSettlementList.class);
        if (vaccination) {
            intent.putExtra("vaccination", MDVConstants.VACCINATION);
        } else {
            intent.putExtra("survey", MDVConstants.SURVEY);
        }
        final Activity list = open(MDVActSettlementList.class, intent);
        final RecyclerView recycler = list.findViewById(R.id.recyclerview);
        // clickRow only looks at attached children, so every row must be laid out before any
        // click.
        TestSupport.await(() -> recycler.getAdapter() != null && recycler.getChildCount() == recycler.getAdapter().getItemCount());
        return list;
    }

    /**
     * Waits until every KML download the map started has run and been read (onCreate and onResume
     * each ask for the map, and on a first open each callback may download the file), then checks
     * that the ring was read, once per callback that could read it.
     */
    private static void awaitRing(final ViewMapVaccination view, final int vertices) throws Exception {
        // Three rounds cover a download started in onCreate, one started in onResume, and the
        // reads they post back to the main looper.
        for (int i = 0; i < 3; i++) {
            CountDownLatch downloaded = new CountDownLatch(1);
            // The serial executor runs tasks in order, so this latch opens only after every task
            // queued before it has finished.
            AsyncTask.SERIAL_EXECUTOR.execute(downloaded::countDown);
            assertTrue(downloaded.await(15, TimeUnit.SECONDS));
            idle();
        }
        // Each read appends one full ring. With 5 vertices, one read gives 5 points and two reads
        // give 10, so any positive multiple passes.
        assertTrue(view.latList.size() > 0 && view.latList.size() % vertices == 0);
    }

    /**
     * Finds the row whose area name matches exactly, clicks its card, and runs the main looper. It
     * fails if no attached row has that name.
     */
    private void clickRow(Activity list, String name) {
        RecyclerView recycler = list.findViewById(R.id.recyclerview);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_areaname)).getText().toString().equals(name)) {
                row.findViewById(R.id.rel_vaccination_card_list).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * setup() runs create, start and resume. The controller is recorded so the screen can be
     * closed later.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Destroys the given screen and drops it from the list. Returning right after the removal
     * keeps the loop from going on over the changed list. A screen that is not in the list is
     * ignored.
     */
    private void close(Activity activity) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == activity) {
                screen.pause().stop().destroy();
                screens.remove(screen);
                idle();
                return;
            }
        }
    }

    /** Taps a survey choice and confirms it in the count dialog. */
    private void confirm(Activity survey, int choice) {
        // The choice must open a showing survey dialog, whose yes button is then pressed.
        survey.findViewById(choice).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.ixvatro.custom.MDVDialogSurvey && dialog.isShowing());
        dialog.findViewById(R.id.tv_surveydialogyes).performClick();
        idle();
    }

    /** The device's GPS provider reports a fix. */
    private void fix(double lat, double lng) {
        // A GPS fix accurate to 5 m, stamped with the current wall time and elapsed time.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Delivered to every listener registered on the GPS provider, then the main looper runs
        // its callbacks.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    /**
     * Counts the location requests still registered on the GPS provider.
     */
    private int gpsRequests() {
        return shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getLocationRequests(LocationManager.GPS_PROVIDER).size();
    }

    /** The vaccination form's message after a vaccination was recorded. */
    private void sendCount(int count) {
        // Sent with id 123 on the app-wide message bus, and handled by whichever map screens are
        // still registered.
        VaccinationEventModel event = new VaccinationEventModel();
        event.setDogGender("1");
        event.setDogType("2");
        event.setCount(count);
        LocalMessageManager.getInstance().send(123, event);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order. It returns the first view of the class, or null.
     */
    private static <T> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Counts matches, stepping one character past each hit, so overlapping matches also count.
     */
    private static int count(String text, String part) {
        int n = 0;
        for (int at = text.indexOf(part); at >= 0; at = text.indexOf(part, at + 1)) {
            n++;
        }
        return n;
    }

    /**
     * Deletes children first, because a folder must be empty before it can be deleted. listFiles
     * returns null for a missing path or a plain file, which then just gets deleted.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
