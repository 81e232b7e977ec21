/*
 * Holds the typed column properties for the `Country` table and resolves a column name string back
 * to one of them.
 */
package com.ixvatro.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class Country_Table {
    public final static Property<String> id = new Property<>(Country.class, "id");
    public final static Property<String> cnt_name = new Property<>(Country.class, "cnt_name");
    public final static Property<String> cnt_code = new Property<>(Country.class, "cnt_code");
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
     * Returns a fresh array on each call, ordered id, cnt_name, cnt_code like the insert
     * statements.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, cnt_name, cnt_code};
    }

    public static BaseProperty getProperty(String columnName) {
        // Names are backtick-quoted first, so both "cnt_name" and "`cnt_name`" reach the same
        // case; any other name throws IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`cnt_name`":
                return cnt_name;
            case "`cnt_code`":
                return cnt_code;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

}
