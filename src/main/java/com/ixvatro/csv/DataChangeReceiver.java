/*
 * Exports one database table to a CSV file each time a broadcast arrives. The int extra "action"
 * picks the table. The file name joins the stored user name with that table's file name. The
 * header row comes from the DBFlow column properties, and each row's cells are read by reflection
 * from model fields named after those columns. The whole file is rewritten from the table on every
 * broadcast.
 */
package com.ixvatro.csv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvatro.database.AddOuterSettlementTable;
import com.ixvatro.database.AddSurveyTable;
import com.ixvatro.database.AddVaccinationTable;
import com.ixvatro.utils.MDVConstants;
import com.ixvatro.utils.MDVPreferences;
import com.opencsv.CSVWriter;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

public class DataChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        File myDirectory;
        // The folder path is the storage path with FILE_DIR_CSV appended as a plain string, so the
        // storage path must end in a separator. mkdirs simply returns false when the folder
        // already exists.
        if (MDVConstants.isStorageAvailable()) {
            String storagePath = MDVConstants.getExtSDCardPath();
            myDirectory = new File(storagePath + CSVTableBase.FILE_DIR_CSV);
            myDirectory.mkdirs();
        } else {
            String storagePath = MDVConstants.getExtSDCardPath();
            myDirectory = new File(storagePath + CSVTableBase.FILE_DIR_CSV);
            myDirectory.mkdirs();
        }

        // A missing extra yields -1, which falls to the default case and exports the survey table.
        int action = intent.getIntExtra("action", -1);

        MDVPreferences preferences = MDVPreferences.getInstance(context);
        String userName = preferences.getUserName();

        File file = null;
        String[] header = null;
        List<?> dataList;
        IProperty[] iPropertyList = null;

        try {
            switch (action) {
                case CSVTableBase.ACTION_ADD_SURVEY_TABLE:

                    // For the user name "u1" this gives u1_survey_table.csv inside the CSV folder.
                    file = new File(myDirectory, userName + "_" + CSVTableBase.NAME_SURVEY_TABLE);
                    iPropertyList = FlowManager.getModelAdapter(AddSurveyTable.class).getAllColumnProperties();
                    dataList = SQLite.select().from(AddSurveyTable.class).queryList();

                    break;
                case CSVTableBase.ACTION_ADD_VACCINATION_TABLE:

                    file = new File(myDirectory, userName + "_" + CSVTableBase.NAME_VACCINATION_TABLE);
                    iPropertyList = FlowManager.getModelAdapter(AddVaccinationTable.class).getAllColumnProperties();
                    dataList = SQLite.select().from(AddVaccinationTable.class).queryList();

                    break;
                case CSVTableBase.ACTION_ADD_OUTER_SETTLEMENT_TABLE:

                    file = new File(myDirectory, userName + "_" + CSVTableBase.NAME_OUTER_SETTLEMENT_TABLE);
                    iPropertyList = FlowManager.getModelAdapter(AddOuterSettlementTable.class).getAllColumnProperties();
                    dataList = SQLite.select().from(AddOuterSettlementTable.class).queryList();

                    break;
                default:

                    file = new File(myDirectory, userName + "_" + CSVTableBase.NAME_SURVEY_TABLE);
                    iPropertyList = FlowManager.getModelAdapter(AddSurveyTable.class).getAllColumnProperties();
                    dataList = SQLite.select().from(AddSurveyTable.class).queryList();

                    break;
            }

            // Deleting and recreating the file means each export replaces the previous one with a
            // full snapshot of the table instead of appending to it.
            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();

            CSVWriter csvWrite = new CSVWriter(new FileWriter(file));

            header = new String[iPropertyList.length];

            for (int i = 0; i < iPropertyList.length; i++) {
                // The same key is later used as a Java field name, so each column key must match a
                // field declared on the model class.
                header[i] = iPropertyList[i].getContainerKey();
            }

            csvWrite.writeNext(header);

            for (int i = 0; i < dataList.size(); i++) {

                String[] arrStr = new String[header.length];

                // Read each column value from the model field of the same name
                for (int j = 0; j < header.length; j++) {
                    try {
                        // getDeclaredField finds only fields declared on the model class itself,
                        // not inherited ones. A missing field leaves that cell unset, and the row
                        // is still written.
                        Class c = dataList.get(i).getClass();
                        Field f = c.getDeclaredField(header[j]);
                        f.setAccessible(true);
                        try {
                            // A real null and any value whose text is "null" in any letter case
                            // both become an empty cell. For example, a null Integer field gives
                            // "".
                            if (!String.valueOf(f.get(dataList.get(i))).equalsIgnoreCase("null")) {
                                arrStr[j] = String.valueOf(f.get(dataList.get(i)));
                            } else {
                                arrStr[j] = "";
                            }

                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    }

                }

                csvWrite.writeNext(arrStr);

            }

            // Closing the writer flushes the buffered rows into the file.
            csvWrite.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
