/*
 * Stand-in for DBFlow 3's ConditionGroup (com.raizlabs.android.dbflow.sql.language.ConditionGroup):
 * conditions joined by AND.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/**
 * Used by the generated adapters for the primary-key clause.
 */
public class ConditionGroup implements SQLCondition {

    private final List<SQLCondition> conditions = new ArrayList<>();

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(SQLCondition condition) {
        conditions.add(condition);
        return this;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append("(");
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                query.append(" AND ");
            }
            conditions.get(i).appendConditionToQuery(query, args);
        }
        query.append(")");
    }

    /**
     * The WHERE text with "?" placeholders; getStringArgs gives their values.
     */
    public String getQuery() {
        StringBuilder query = new StringBuilder();
        appendConditionToQuery(query, new ArrayList<String>());
        return query.toString();
    }

    public String[] getStringArgs() {
        List<String> args = new ArrayList<>();
        appendConditionToQuery(new StringBuilder(), args);
        return args.toArray(new String[args.size()]);
    }
}
