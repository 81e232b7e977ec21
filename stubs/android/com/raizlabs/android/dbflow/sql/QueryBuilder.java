/*
 * Stand-in for DBFlow 3's QueryBuilder (com.raizlabs.android.dbflow.sql.QueryBuilder): only the
 * name quoting the generated *_Table classes call.
 */
package com.raizlabs.android.dbflow.sql;

/**
 * SQL text helpers.
 */
public class QueryBuilder {

    /**
     * Wraps a name in backticks unless it already is: "id" and "`id`" both give "`id`".
     */
    public static String quoteIfNeeded(String name) {
        if (name == null || (name.length() > 1 && name.startsWith("`") && name.endsWith("`"))) {
            return name;
        }
        return "`" + name + "`";
    }
}
