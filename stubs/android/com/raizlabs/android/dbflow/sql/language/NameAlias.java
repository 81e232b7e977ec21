/*
 * Stand-in for DBFlow 3's NameAlias (com.raizlabs.android.dbflow.sql.language.NameAlias): a
 * column name, without table or alias.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * The bare column name; it is not tied to a table, so a condition made from one table's property
 * reads the column of that name in whichever table the query names.
 */
public class NameAlias {

    private final String name;

    public NameAlias(String name) {
        this.name = name;
    }

    /**
     * The name as written in the CREATE text, unquoted.
     */
    public String name() {
        return name;
    }

    /**
     * The name as it goes into SQL, quoted.
     */
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(name);
    }
}
