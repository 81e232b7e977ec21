/*
 * Stand-in for DBFlow 3's Method (com.raizlabs.android.dbflow.sql.language.Method): the SQL
 * function COUNT(*).
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * A function used as a selected column.
 */
public class Method implements IProperty {

    private final String query;

    private Method(String query) {
        this.query = query;
    }

    public static Method count() {
        return new Method("COUNT(*)");
    }

    @Override
    public String getContainerKey() {
        return query;
    }

    @Override
    public String getQuery() {
        return query;
    }
}
