/*
 * Stand-in for DBFlow 3's BaseProperty
 * (com.raizlabs.android.dbflow.sql.language.property.BaseProperty): one column of one table.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;

/**
 * The column name is kept raw; getCursorKey and getQuery give it quoted, getContainerKey raw.
 */
public abstract class BaseProperty implements IProperty {

    private final NameAlias nameAlias;

    /**
     * The table is not kept: conditions name the bare column.
     */
    protected BaseProperty(Class<?> table, String columnName) {
        this.nameAlias = new NameAlias(columnName);
    }

    public NameAlias getNameAlias() {
        return nameAlias;
    }

    /**
     * The key the adapters use in ContentValues; quoted, so it goes into SQL as it is.
     */
    public String getCursorKey() {
        return nameAlias.getQuery();
    }

    @Override
    public String getContainerKey() {
        return nameAlias.name();
    }

    @Override
    public String getQuery() {
        return nameAlias.getQuery();
    }
}
