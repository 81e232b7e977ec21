/*
 * Stand-in for DBFlow 3's FlowManager (com.raizlabs.android.dbflow.config.FlowManager): a small
 * replacement on android.database.sqlite with only the members this app calls.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Entry point of the database layer. init loads the generated holder by name; every table lookup
 * goes through it.
 */
public final class FlowManager {

    private static final String HOLDER_CLASS = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static Context context;

    private static DatabaseHolder holder;

    private FlowManager() {
    }

    /**
     * May run again (a new Application, as in each Robolectric test): the databases opened on the
     * old context are closed and forgotten, and everything starts over on the new one.
     */
    public static synchronized void init(Context newContext) {
        if (holder != null) {
            for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
                definition.close();
            }
        }
        Context appContext = newContext.getApplicationContext();
        context = appContext != null ? appContext : newContext;
        try {
            holder = (DatabaseHolder) Class.forName(HOLDER_CLASS).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            holder = null;
            throw new IllegalStateException("Cannot load " + HOLDER_CLASS, e);
        }
    }

    public static synchronized Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init(Context) was not called");
        }
        return context;
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        if (holder == null) {
            throw new IllegalStateException("FlowManager.init(Context) was not called");
        }
        DatabaseDefinition definition = holder.getDatabaseForTable(table);
        if (definition == null) {
            throw new IllegalArgumentException("No database holds the table " + table.getName());
        }
        return definition;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = getDatabaseForTable(table).getModelAdapterForTable(table);
        if (adapter == null) {
            throw new IllegalArgumentException("No model adapter for the table " + table.getName());
        }
        return adapter;
    }
}
