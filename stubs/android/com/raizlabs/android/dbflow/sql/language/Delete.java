/*
 * Stand-in for DBFlow 3's Delete (com.raizlabs.android.dbflow.sql.language.Delete): DELETE of the
 * rows a where(...) picks, or of all rows.
 */
package com.raizlabs.android.dbflow.sql.language;

/**
 * new Delete().from(table)...query() runs the DELETE; Delete.table(table) empties the table.
 */
public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>("DELETE", table);
    }

    public static <T> void table(Class<T> table) {
        new Delete().from(table).query();
    }
}
