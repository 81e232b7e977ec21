/*
 * Stand-in for DBFlow 3's IProperty (com.raizlabs.android.dbflow.sql.language.property.IProperty):
 * a column, or a function used as one.
 */
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * getContainerKey is the column name as in the CREATE text, unquoted; getQuery is the SQL text.
 */
public interface IProperty {

    String getContainerKey();

    String getQuery();
}
