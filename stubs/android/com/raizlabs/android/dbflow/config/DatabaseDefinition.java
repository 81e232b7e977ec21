/*
 * Stand-in for DBFlow 3's DatabaseDefinition (com.raizlabs.android.dbflow.config.DatabaseDefinition):
 * one SQLite database opened through SQLiteOpenHelper, its tables created from the adapters'
 * CREATE text.
 */
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The generated subclass fills models, modelTableNames and modelAdapters in its constructor. The
 * database file is opened on first use, on FlowManager's context, under getDatabaseName() + ".db"
 * at getDatabaseVersion().
 */
public abstract class DatabaseDefinition {

    protected final List<Class<?>> models = new ArrayList<>();

    protected final Map<String, Class<?>> modelTableNames = new HashMap<>();

    protected final Map<Class<?>, ModelAdapter> modelAdapters = new HashMap<>();

    private OpenHelper openHelper;

    private DatabaseWrapper wrapper;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract boolean isForeignKeysSupported();

    public abstract boolean backupEnabled();

    public abstract boolean areConsistencyChecksEnabled();

    public abstract boolean isInMemory();

    public abstract int getDatabaseVersion();

    public abstract String getDatabaseName();

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return modelAdapters.get(table);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (wrapper == null) {
            openHelper = new OpenHelper(getDatabaseName() + ".db", getDatabaseVersion());
            wrapper = new DatabaseWrapper(openHelper.getWritableDatabase());
        }
        return wrapper;
    }

    /**
     * Closes the database if it was opened; the next use opens it again on FlowManager's current
     * context.
     */
    synchronized void close() {
        if (openHelper != null) {
            openHelper.close();
        }
        openHelper = null;
        wrapper = null;
    }

    private void createTables(SQLiteDatabase db) {
        for (Class<?> model : models) {
            db.execSQL(modelAdapters.get(model).getCreationQuery());
        }
    }

    /**
     * No migrations: every CREATE text is IF NOT EXISTS, so an upgrade only adds missing tables.
     */
    private final class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(String fileName, int version) {
            super(FlowManager.getContext(), fileName, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            createTables(db);
        }
    }
}
