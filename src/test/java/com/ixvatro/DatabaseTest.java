/*
 * Checks how the app's local database behaves for the jobs built on it: the CSV copy of the
 * vaccination queue, how settlement rows are stored and kept apart by type, and which tables a
 * full clear leaves alone. Each test writes through the app's own entry points (model save, the
 * data-changed broadcast, ResponseParser) and reads back through MDVDatabaseUtil or the CSV file.
 * TestSupport.resetApp runs before every test, so no rows carry over from one test to the next.
 */
package com.ixvatro;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixvatro.csv.CSVTableBase;
import com.ixvatro.database.AddOuterSettlementTable;
import com.ixvatro.database.AddSurveyTable;
import com.ixvatro.database.AddVaccinationTable;
import com.ixvatro.database.MDVDatabaseUtil;
import com.ixvatro.model.Settlements;
import com.ixvatro.rest.ResponseParser;
import com.ixvatro.utils.MDVConstants;
import com.ixvatro.utils.MDVPreferences;
import com.opencsv.CSVReader;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The CSV copy of the queue and the database rules the queue, list and logout jobs rest on, through ResponseParser,
 * MDVDatabaseUtil and the manifest's DataChangeReceiver, on the database the Application opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        context = RuntimeEnvironment.getApplication();
    }

    /** A queued vaccination and the action-2 broadcast rewrite the user's vaccination CSV. */
    @Test
    public void queuedVaccinationRewritesCsvCopy() throws Exception {
        // The user name picks the CSV file name, so it is set before the file path below is built
        // and before the broadcast asks for the rewrite.
        MDVPreferences.getInstance(context).setUserName("vaccinator");
        File csv = new File(MDVConstants.getExtSDCardPath() + CSVTableBase.FILE_DIR_CSV, "vaccinator_vaccination_table.csv");
        csv.getParentFile().mkdirs();
        // A stale line is written first, so the test shows that the file is rewritten and not only
        // created when missing.
        try (FileWriter stale = new FileWriter(csv)) {
            stale.write("stale\n");
        }
        // As ViewVaccinationStart.saveVaccinationToLocalDB queues it, then broadcasts.
        AddVaccinationTable table = new AddVaccinationTable();
        table.setVc_id(31);
        table.settlement_id(7);
        table.setGender("Male");
        table.setDog_type("Stray");
        table.setCaught_type("Net");
        // A null note is written as an empty field, as the expected row below shows.
        table.setNote(null);
        table.setFile_name("dog.jpg");
        table.setLatitude("18.52");
        table.setLongitude("73.85");
        table.setTime("1700000000000");
        // save() gives the row its id, which the second CSV row must match.
        table.save();
        Intent intent = new Intent("com.ixvatro.app.ACTION_DATABASE_CHANGED");
        intent.putExtra("action", 2);
        context.sendBroadcast(intent);
        // Broadcasts are delivered on the main looper, so idling it runs the receiver's CSV
        // rewrite before the file is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<String[]> rows;
        try (CSVReader reader = new CSVReader(new FileReader(csv))) {
            rows = reader.readAll();
        }
        // One header row plus one data row, so the stale line is gone.
        assertEquals(2, rows.size());
        // The header puts caught_type before dog_type, which is not the order the setters were
        // called in, so the column order comes from the writer and not from the calls above.
        assertArrayEquals(new String[]{"id", "vc_id", "settlement_id", "gender", "caught_type", "dog_type", "note",
                "file_name", "latitude", "longitude", "time"}, rows.get(0));
        assertArrayEquals(new String[]{String.valueOf(table.getId()), "31", "7", "Male", "Net", "Stray", "",
                "dog.jpg", "18.52", "73.85", "1700000000000"}, rows.get(1));
    }

    /** Settlements: one row per id however often it is parsed; each settlement type kept apart. */
    @Test
    public void settlementRowsKeyedByIdAndKeptApartByType() throws Exception {
        // Both entries share st_id 7, so parsing them, and then parsing the whole array again,
        // must still leave a single row holding the later values.
        JSONArray assigned = new JSONArray("[{\"st_id\":\"7\",\"st_name\":\"Old\",\"vc_id\":\"31\",\"vc_status\":\"1\"},"
                + "{\"st_id\":\"7\",\"st_name\":\"North\",\"vc_id\":\"31\",\"vc_status\":\"2\"}]");
        ResponseParser.parseSettlementData("http://host/kml/", assigned);
        ResponseParser.parseSettlementData("http://host/kml/", assigned);
        // A survey settlement with a different id (8), used to show that the two types are stored
        // apart.
        ResponseParser.parseSurveyData("http://host/kml/",
                new JSONArray("[{\"sr_id\":\"5\",\"st_id\":\"8\",\"st_name\":\"South\",\"sr_is_submit\":\"2\"}]"));

        List<Settlements> vaccination = MDVDatabaseUtil.getAssignedListData(MDVConstants.VACCINATION);
        assertEquals(1, vaccination.size());
        // The later entry wins: "North" with status "2" replaced "Old" with status "1".
        assertEquals("North", vaccination.get(0).getSettlement_name());
        assertEquals("2", vaccination.get(0).getStatus());
        List<Settlements> survey = MDVDatabaseUtil.getAssignedListData(MDVConstants.SURVEY);
        assertEquals(1, survey.size());
        assertEquals("8", survey.get(0).getSettlement_id());

        // Deleting only the survey type must leave the vaccination row in place.
        MDVDatabaseUtil.deleteLocalSettlementTableData(MDVConstants.SURVEY);
        assertEquals(0, MDVDatabaseUtil.getAssignedListData(MDVConstants.SURVEY).size());
        assertEquals(1, MDVDatabaseUtil.getAssignedListData(MDVConstants.VACCINATION).size());
    }

    /** Clearing all data (logout) keeps the outer-settlement tables. */
    @Test
    public void clearingAllDataKeepsOuterSettlementTables() throws Exception {
        // One queued row in each local table, so the clear below has something to remove from each
        // of them.
        new AddVaccinationTable().save();
        new AddSurveyTable().save();
        new AddOuterSettlementTable().save();

        ResponseParser.parseOuterSettlementData("http://host/kml/", new JSONArray("[{\"st_id\":\"9\",\"st_name\":\"East\"}]"));
        ResponseParser.getDistrictList("[{\"d_id\":\"4\",\"d_name\":\"Pune\",\"d_state_id\":\"2\"}]");
        ResponseParser.parseSettlementData("http://host/kml/", new JSONArray("[{\"st_id\":\"7\",\"st_name\":\"North\"}]"));
        // Confirms the district row exists before the clear, so the 0 after it means something.
        assertEquals(1, MDVDatabaseUtil.getDistrictData().size());

        MDVDatabaseUtil.deleteAllTableData();
        // The vaccination queue, the survey queue, the districts and the assigned vaccination
        // settlements are all emptied.
        assertEquals(Arrays.asList(0, 0, 0, 0), Arrays.asList(MDVDatabaseUtil.getLocalVaccinationDataList().size(),
                MDVDatabaseUtil.getLocalSurveyDataList().size(), MDVDatabaseUtil.getDistrictData().size(),
                MDVDatabaseUtil.getAssignedListData(MDVConstants.VACCINATION).size()));
        // Both the parsed outer settlement and the queued outer-settlement row are still there
        // after the clear.
        assertEquals(1, MDVDatabaseUtil.getOuterSettlementListData().size());
        assertEquals(1, MDVDatabaseUtil.getLocalOuterSettlementDataList().size());
    }
}
