/*
 * Stand-in for DBFlow 3's From and Where (com.raizlabs.android.dbflow.sql.language.From / Where):
 * the table and WHERE part of a query, and the calls that run it.
 */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions passed to where(...) are joined by AND; their values go to SQLite as bound
 * arguments, never into the text.
 */
public class From<T> {

    private final String statement;

    private final Class<T> table;

    private final List<SQLCondition> conditions = new ArrayList<>();

    From(String statement, Class<T> table) {
        this.statement = statement;
        this.table = table;
    }

    public From<T> where(SQLCondition... conditions) {
        for (SQLCondition condition : conditions) {
            this.conditions.add(condition);
        }
        return this;
    }

    /**
     * Every matching row, loaded by the table's model adapter; empty when none match.
     */
    public List<T> queryList() {
        return load(-1);
    }

    /**
     * The first matching row, or null when none matches.
     */
    public T querySingle() {
        List<T> list = load(1);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The number of matching rows, counted on the given database.
     */
    public long count(DatabaseWrapper wrapper) {
        List<String> args = new ArrayList<>();
        String sql = "SELECT COUNT(*) FROM " + tableName() + whereText(args);
        Cursor cursor = wrapper.rawQuery(sql, args.toArray(new String[args.size()]));
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Runs the query. A DELETE returns null; a SELECT returns its cursor, which the caller closes.
     */
    public Cursor query() {
        DatabaseWrapper wrapper = database();
        List<String> args = new ArrayList<>();
        if (statement.equals("DELETE")) {
            String where = conditionText(args);
            wrapper.delete(tableName(), where.isEmpty() ? null : where, args.toArray(new String[args.size()]));
            return null;
        }
        String sql = statement + " FROM " + tableName() + whereText(args);
        return wrapper.rawQuery(sql, args.toArray(new String[args.size()]));
    }

    private List<T> load(int limit) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<String> args = new ArrayList<>();
        String sql = statement + " FROM " + tableName() + whereText(args) + (limit > 0 ? " LIMIT " + limit : "");
        List<T> list = new ArrayList<>();
        Cursor cursor = database().rawQuery(sql, args.toArray(new String[args.size()]));
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private String whereText(List<String> args) {
        String where = conditionText(args);
        return where.isEmpty() ? "" : " WHERE " + where;
    }

    private String conditionText(List<String> args) {
        StringBuilder where = new StringBuilder();
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                where.append(" AND ");
            }
            conditions.get(i).appendConditionToQuery(where, args);
        }
        return where.toString();
    }

    private String tableName() {
        return FlowManager.getModelAdapter(table).getTableName();
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }
}
