/*
 * Shared constants for the CSV export: the integer action codes that DataChangeReceiver reads, the
 * broadcast action name, the CSV folder under storage and the file name suffix for each table.
 */
package com.ixvatro.csv;

public class CSVTableBase {
    public static final String ACTION_DATABASE_CHANGED = "com.ixvatro.app.ACTION_DATABASE_CHANGED";
    public static final int ACTION_ADD_SURVEY_TABLE = 1;
    public static final int ACTION_ADD_VACCINATION_TABLE = 2;
    public static final int ACTION_ADD_OUTER_SETTLEMENT_TABLE = 3;
    public static String FILE_DIR_CSV = "CSV/";
    public static final String NAME_SURVEY_TABLE = "survey_table.csv";
    public static final String NAME_VACCINATION_TABLE = "vaccination_table.csv";
    public static final String NAME_OUTER_SETTLEMENT_TABLE = "outer_settlement_table.csv";
}
