/*
 * Stand-in for DBFlow 3's Select (com.raizlabs.android.dbflow.sql.language.Select): SELECT of all
 * columns, or of the given ones (Method.count()).
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * new Select() selects every column; new Select(Method.count()) the row count.
 */
public class Select {

    private final IProperty[] properties;

    public Select(IProperty... properties) {
        this.properties = properties;
    }

    public <T> From<T> from(Class<T> table) {
        StringBuilder columns = new StringBuilder();
        for (IProperty property : properties) {
            if (columns.length() > 0) {
                columns.append(",");
            }
            columns.append(property.getQuery());
        }
        return new From<>("SELECT " + (columns.length() > 0 ? columns : "*"), table);
    }
}
