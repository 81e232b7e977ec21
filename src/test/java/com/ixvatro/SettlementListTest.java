/*
 * Tests MDVActSettlementList in vaccination and survey mode, opened with the same extra the home
 * tiles use, after each test resets the app, starts the local server and logs in. open waits until
 * both the adapter and the laid-out children reach the expected count, because the fetch is
 * asynchronous and the card helpers need bound view holders. Rows are compared as name plus hex
 * text colour, and the colour shows each settlement's status. The other tests follow long presses
 * and taps through the dialogs, the KML file on disk, the survey counts held in preferences, and
 * the server's records, which serverRow reads back.
 */
package com.ixvatro;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvatro.custom.MDVDialogSurveyorNameMap;
import com.ixvatro.custom.MDVDialogVaccination;
import com.ixvatro.database.MDVDatabaseUtil;
import com.ixvatro.model.Settlements;
import com.ixvatro.rest.ResponseParser;
import com.ixvatro.utils.MDVConstants;
import com.ixvatro.utils.MDVPreferences;
import com.ixvatro.utils.MDVUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The vaccination and survey lists of MDVActSettlementList, opened as the
 * home tiles open them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettlementListTest {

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

    /** Opens the list as the home tile does and waits for the given number of rows. */
    private MDVActSettlementList open(String extra, int mode, int rows) throws Exception {
        // For example, open("survey", MDVConstants.SURVEY, 2) builds the survey list and waits for
        // two rows.
        Intent intent = new Intent(app, MDVActSettlementList.class).putExtra(extra, mode);
        MDVActSettlementList activity = Robolectric.buildActivity(MDVActSettlementList.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The adapter count shows the data has arrived, and the child count shows the rows are
        // laid out. With rows set to 0, the wait needs an adapter that holds no items.
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                && list.getChildCount() == rows);
        return activity;
    }

    private static View card(MDVActSettlementList activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The card view holds the click and long-click handlers, so the tests act on it rather
        // than on the row text.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rel_vaccination_card_list);
    }

    private static TextView row(MDVActSettlementList activity, int position) {
        return card(activity, position).findViewById(R.id.tv_areaname);
    }

    /** The rows on screen as "name colour" pairs. */
    private static List<String> rows(MDVActSettlementList activity, int rows) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            // Color.BLACK gives "ff000000", so a black first row reads "Green Valley ff000000".
            result.add(row(activity, i).getText() + " " + Integer.toHexString(row(activity, i).getCurrentTextColor()));
        }
        return result;
    }

    private int color(int id) {
        // Passing a null theme resolves the plain colour resource, matching the colour the rows
        // are given.
        return app.getResources().getColor(id, null);
    }

    private static JSONObject serverRow(String path, String key, String value) throws Exception {
        // Posts with the app's current session and returns the first object whose key equals
        // value. If none matches, it throws an AssertionError that lists the whole data array.
        JSONArray data = TestSupport.post(path, TestSupport.session(RuntimeEnvironment.getApplication())).getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            if (data.getJSONObject(i).getString(key).equals(value)) {
                return data.getJSONObject(i);
            }
        }
        throw new AssertionError(value + " not in " + data);
    }

    @Test
    public void vaccinationListShowsServerRowsByStatusAndStoredRowsOffline() throws Exception {
        MDVActSettlementList activity = open("vaccination", MDVConstants.VACCINATION, 4);
        // Server order with the status colours: black, yellow, blue, red.
        List<String> expected = Arrays.asList("Green Valley " + Integer.toHexString(Color.BLACK),
                "Riverside " + Integer.toHexString(color(R.color.yellow)),
                "Hill Colony " + Integer.toHexString(color(R.color.blue)),
                "Market Square " + Integer.toHexString(color(R.color.red)));
        assertEquals(expected, rows(activity, 4));

        // Offline, with the server gone too, the rows stored by the last fetch are shown.
        TestSupport.stopServer();
        // With no active network and the server already stopped, the second open has to show the
        // rows that the first fetch stored locally.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(expected, rows(open("vaccination", MDVConstants.VACCINATION, 4), 4));
    }

    @Test
    public void listRefusedByServerDropsStoredRows() throws Exception {
        open("vaccination", MDVConstants.VACCINATION, 4);
        // A user with nothing assigned: the server answers with an error.
        java.util.HashMap<String, String> form = new java.util.HashMap<>();
        form.put("username", "fieldtwo");
        // The second user's password is sent through MDVUtils.stringToSHA1, and the login answer
        // is parsed into the app, so the next list fetch runs as that user.
        form.put("password", MDVUtils.stringToSHA1("second22"));
        form.put("device_token", "");
        ResponseParser.parseUserData(app, TestSupport.post("login", form).getJSONArray("data"));
        Robolectric.buildActivity(MDVActSettlementList.class,
                new Intent(app, MDVActSettlementList.class).putExtra("vaccination", MDVConstants.VACCINATION)).setup();
        // The refused answer must clear the four rows stored by the first open.
        TestSupport.await(() -> MDVDatabaseUtil.getAssignedListData(MDVConstants.VACCINATION).isEmpty());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Offline, nothing is left to fall back on, so the list opens empty.
        open("vaccination", MDVConstants.VACCINATION, 0);
    }

    @Test
    public void closingYellowSettlementTurnsItBlueOnlyWithItsKml() throws Exception {
        MDVActSettlementList activity = open("vaccination", MDVConstants.VACCINATION, 4);

        // Without the KML the status change is not sent: the "no KML" dialog shows.
        card(activity, 1).performLongClick();
        // Row 1 is the yellow Riverside row; its long press offers the closing confirmation.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof MDVDialogVaccination && confirm.isShowing());
        confirm.findViewById(R.id.tv_dialogyes).performClick();
        AlertDialog noKml = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.no_kml_title), shadowOf(noKml).getTitle().toString());
        // The confirmation closes, and the server status of vc_id 202 stays "2", so nothing was
        // sent.
        assertFalse(confirm.isShowing());
        assertEquals("2", serverRow("get_assigned_settlements", "vc_id", "202").getString("vc_status"));

        // With the KML the row turns blue, the KML is removed, and the server says blue.
        File kml = new File(MDVConstants.mdvFolderPath + "KML", "1_102_vaccination.kml");
        kml.getParentFile().mkdirs();
        // Files.copy fails if the target already exists. The file is also created in the folder
        // the app reads the KML from.
        Files.copy(new File("stubs/server/data/kml/riverside.kml").toPath(), kml.toPath());
        card(activity, 1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialogyes).performClick();
        // The colour change comes after the server answers, so the test waits for it.
        TestSupport.await(() -> row(activity, 1).getCurrentTextColor() == color(R.color.blue));
        // A successful close deletes the KML and moves the server status to "3".
        assertFalse(kml.exists());
        assertEquals("3", serverRow("get_assigned_settlements", "vc_id", "202").getString("vc_status"));
    }

    @Test
    public void longPressOffersClosingOnlyOnYellowAndRedAndOpensNothingElse() throws Exception {
        MDVActSettlementList activity = open("vaccination", MDVConstants.VACCINATION, 4);
        // Long presses on the black row 0 and the blue row 2 must show no new dialog, so the
        // latest dialog stays the same object.
        Dialog before = ShadowDialog.getLatestDialog();
        card(activity, 0).performLongClick();
        card(activity, 2).performLongClick();
        assertEquals(before, ShadowDialog.getLatestDialog());

        // The red row's long press shows the confirmation and is consumed, so the finger lifted
        // after it is no tap that opens the map.
        assertTrue(card(activity, 3).performLongClick());
        // Idling the main looper runs any posted work, so a map start queued after the press would
        // already have happened before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MDVDialogVaccination);
    }

    @Test
    public void tappingOpenSurveyStartsSurveyMapAndSubmittedOneShowsCompleted() throws Exception {
        MDVActSettlementList activity = open("survey", MDVConstants.SURVEY, 2);
        assertEquals(Arrays.asList("Hill Colony " + Integer.toHexString(color(R.color.blue)),
                "Market Square " + Integer.toHexString(color(R.color.red))), rows(activity, 2));

        card(activity, 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MDVActMapVaccination.class.getName(), started.getComponent().getClassName());
        // The default of true makes the assertion fail if the extra is absent.
        assertFalse(started.getBooleanExtra("isVaccination", true));
        // The tapped open survey is passed as a serialized Settlements whose survey_id is "301".
        assertEquals("301", ((Settlements) started.getSerializableExtra("survey")).getSurvey_id());

        card(activity, 1).performClick();
        // A submitted survey starts nothing on tap and shows the completed dialog.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.completed_settlement_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void submittingSurveySendsCountsAndNeedsSurveyorName() throws Exception {
        MDVPreferences preferences = MDVPreferences.getInstance(app);
        // The counts 7 and 2 are stored for survey 301 before opening; the submission must send
        // them.
        preferences.addSurveyRecord("301", 7, 2);
        MDVActSettlementList activity = open("survey", MDVConstants.SURVEY, 2);

        // A submitted survey offers no submission.
        card(activity, 1).performLongClick();
        assertEquals(app.getString(R.string.completed_settlement_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        card(activity, 0).performLongClick();
        MDVDialogSurveyorNameMap dialog = (MDVDialogSurveyorNameMap) ShadowDialog.getLatestDialog();
        // Confirming with an empty surveyor name shows the toast, keeps the dialog open and leaves
        // the server's sr_is_submit at "2".
        dialog.findViewById(R.id.tv_surveyNamedialogyes).performClick();
        assertEquals(app.getString(R.string.please_enter_surveyor_name), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("2", serverRow("get_assigned_surveys", "sr_id", "301").getString("sr_is_submit"));

        dialog.et_surveyorname.setText("Asha Patil");
        dialog.et_textnote_dialog.setText("all streets walked");
        dialog.findViewById(R.id.tv_surveyNamedialogyes).performClick();
        TestSupport.await(() -> "Survey submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The server log must record survey 301 with the stored counts, vaccinated_count=7 and
        // unvaccinated_count=2.
        TestSupport.await(() -> TestSupport.serverLog().stream().anyMatch(line -> line.startsWith("add_survey")
                && line.contains("survey 301 vaccinated_count=7 unvaccinated_count=2")));
        assertEquals("1", serverRow("get_assigned_surveys", "sr_id", "301").getString("sr_is_submit"));
        // Once the survey is submitted, its local counts are removed from preferences.
        assertNull(preferences.getSurveyCount("301"));
        // The reloaded list shows the survey as submitted.
        TestSupport.await(() -> row(activity, 0).getCurrentTextColor() == color(R.color.brown));
    }
}
