/*
 * Stand-in for DBFlow 3's IntProperty
 * (com.raizlabs.android.dbflow.sql.language.property.IntProperty): an INTEGER column.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

/**
 * eq gives the condition column = value, with the value bound.
 */
public class IntProperty extends BaseProperty {

    public IntProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Condition eq(int value) {
        return Condition.column(getNameAlias()).eq(value);
    }
}
