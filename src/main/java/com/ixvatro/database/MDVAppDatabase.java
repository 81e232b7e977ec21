/*
 * Name and schema version constants for the app's local database.
 */
package com.ixvatro.database;

public class MDVAppDatabase {
    public static final String NAME = "MDVAppDatabase";
    public static final int VERSION = 1;
}
