/*
 * Stand-in for DBFlow 3's ModelAdapter (com.raizlabs.android.dbflow.structure.ModelAdapter): the
 * base of the generated *_Adapter classes, with the save and delete that run their SQL.
 */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Maps one model class to its table. The generated subclass supplies the SQL text and the
 * binding; this class only runs them.
 */
public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    /**
     * The table name as it goes into SQL, quoted.
     */
    public abstract String getTableName();

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToContentValues(ContentValues values, T model);

    /**
     * Binds the columns of getInsertStatementQuery, at positions start + 1 onwards.
     */
    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract T newInstance();

    public abstract BaseProperty getProperty(String columnName);

    /**
     * Tables with an autoincrement key override this to take the new row id; others ignore it.
     */
    public void updateAutoIncrement(T model, Number id) {
    }

    public Number getAutoIncrementingId(T model) {
        return null;
    }

    public String getAutoIncrementingColumnName() {
        return null;
    }

    /**
     * Updates the row when exists finds its primary key, else inserts it with
     * getInsertStatementQuery and hands the new row id to updateAutoIncrement.
     */
    public void save(T model) {
        DatabaseWrapper wrapper = databaseDefinition.getWritableDatabase();
        if (exists(model, wrapper)) {
            ContentValues values = new ContentValues();
            bindToContentValues(values, model);
            ConditionGroup primary = getPrimaryConditionClause(model);
            wrapper.update(getTableName(), values, primary.getQuery(), primary.getStringArgs());
        } else {
            DatabaseStatement statement = wrapper.compileStatement(getInsertStatementQuery());
            try {
                bindToInsertStatement(statement, model, 0);
                long id = statement.executeInsert();
                if (id > -1) {
                    updateAutoIncrement(model, id);
                }
            } finally {
                statement.close();
            }
        }
    }

    public void delete(T model) {
        ConditionGroup primary = getPrimaryConditionClause(model);
        databaseDefinition.getWritableDatabase()
                .delete(getTableName(), primary.getQuery(), primary.getStringArgs());
    }
}
