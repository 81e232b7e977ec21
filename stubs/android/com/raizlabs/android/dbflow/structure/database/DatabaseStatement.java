/*
 * Stand-in for DBFlow 3's DatabaseStatement
 * (com.raizlabs.android.dbflow.structure.database.DatabaseStatement): a compiled SQLiteStatement.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

/**
 * Parameter positions are numbered from 1, as in SQLite.
 */
public class DatabaseStatement {

    private final SQLiteStatement statement;

    DatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    /**
     * The row id of the inserted row, or -1 when nothing was inserted.
     */
    public long executeInsert() {
        return statement.executeInsert();
    }

    public void close() {
        statement.close();
    }
}
