/*
 * Stand-in for DBFlow 3's Property (com.raizlabs.android.dbflow.sql.language.property.Property):
 * a column holding values of type T.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

/**
 * eq gives the condition column = value, with the value bound.
 */
public class Property<T> extends BaseProperty {

    public Property(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Condition eq(T value) {
        return Condition.column(getNameAlias()).eq(value);
    }
}
