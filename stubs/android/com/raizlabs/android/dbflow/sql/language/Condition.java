/*
 * Stand-in for DBFlow 3's Condition (com.raizlabs.android.dbflow.sql.language.Condition): one
 * column compared with a value, the value bound as an argument.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Only equality is needed here. A null value is compared with IS NULL.
 */
public class Condition implements SQLCondition {

    private final NameAlias nameAlias;

    private Object value;

    private Condition(NameAlias nameAlias) {
        this.nameAlias = nameAlias;
    }

    public static Condition column(NameAlias nameAlias) {
        return new Condition(nameAlias);
    }

    public Condition eq(Object value) {
        this.value = value;
        return this;
    }

    /**
     * Values go as text; SQLite's column affinity makes "5" equal 5 in an INTEGER column.
     */
    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(nameAlias.getQuery());
        if (value == null) {
            query.append(" IS NULL");
        } else {
            query.append("=?");
            args.add(String.valueOf(value));
        }
    }
}
