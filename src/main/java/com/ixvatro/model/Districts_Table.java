/*
 * Holds the typed column properties for the `Districts` table and resolves a column name string
 * back to one of them.
 */
package com.ixvatro.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Districts_Table {
    public final static Property<String> id = new Property<>(Districts.class, "id");
    public final static Property<String> disName = new Property<>(Districts.class, "disName");
    public final static Property<String> d_state_id = new Property<>(Districts.class, "d_state_id");
    /**
     * Lets a content provider turn a raw column name into a property by way of getProperty.
     */
    public final static BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String columnName) {
            return getProperty(columnName);
        }
    };

    /**
     * Returns a fresh array on each call, ordered id, disName, d_state_id like the insert
     * statements.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, disName, d_state_id};
    }

    public static BaseProperty getProperty(String columnName) {
        // Names are backtick-quoted first, so both "disName" and "`disName`" reach the same case;
        // any other name throws IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`disName`":
                return disName;
            case "`d_state_id`":
                return d_state_id;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

}
