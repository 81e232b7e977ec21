/*
 * Stand-in for DBFlow 3's SQLite (com.raizlabs.android.dbflow.sql.language.SQLite): the entry
 * points of the query builder.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * SQLite.select() is new Select(), SQLite.delete() is new Delete().
 */
public class SQLite {

    public static Select select(IProperty... properties) {
        return new Select(properties);
    }

    public static Delete delete() {
        return new Delete();
    }
}
