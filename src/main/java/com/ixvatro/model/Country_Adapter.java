/*
 * Maps Country objects to and from the `Country` SQLite table for DBFlow. Writes go through either
 * ContentValues or a prepared statement, and both fill id, cnt_name and cnt_code in that order.
 * Reads copy cursor columns back through setters. Primary-key lookups build an id equality clause
 * that exists() wraps in a count query. Column metadata comes from Country_Table, so the names
 * used here must stay in step with it and with the creation SQL.
 */
package com.ixvatro.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class Country_Adapter extends ModelAdapter<Country> {
    /**
     * The holder argument is unused; only the database definition reaches the base adapter.
     */
    public Country_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Country> getModelClass() {
        return Country.class;
    }

    @Override
    public final String getTableName() {
        return "`Country`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return Country_Table.getAllColumnProperties();
    }

    /**
     * Each null field becomes an explicit NULL rather than being left out, so all three column
     * keys are always present in the values.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, Country model) {
        if (model.getCnt_id() != null) {
            values.put(Country_Table.id.getCursorKey(), model.getCnt_id());
        } else {
            values.putNull(Country_Table.id.getCursorKey());
        }
        if (model.getCnt_name() != null) {
            values.put(Country_Table.cnt_name.getCursorKey(), model.getCnt_name());
        } else {
            values.putNull(Country_Table.cnt_name.getCursorKey());
        }
        if (model.getCnt_code() != null) {
            values.put(Country_Table.cnt_code.getCursorKey(), model.getCnt_code());
        } else {
            values.putNull(Country_Table.cnt_code.getCursorKey());
        }
    }

    /**
     * Updates reuse the insert mapping, so all three columns, including id, are written.
     */
    @Override
    public final void bindToContentValues(ContentValues values, Country model) {
        bindToInsertValues(values, model);
    }

    /**
     * Positions are start+1 to start+3 because statement parameters are 1-based; with start 0, id
     * goes to ?1, cnt_name to ?2 and cnt_code to ?3, matching the column order in the INSERT text.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Country model, int start) {
        if (model.getCnt_id() != null) {
            statement.bindString(start + 1, model.getCnt_id());
        } else {
            statement.bindNull(start + 1);
        }
        if (model.getCnt_name() != null) {
            statement.bindString(start + 2, model.getCnt_name());
        } else {
            statement.bindNull(start + 2);
        }
        if (model.getCnt_code() != null) {
            statement.bindString(start + 3, model.getCnt_code());
        } else {
            statement.bindNull(start + 3);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Country model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `Country`(`id`,`cnt_name`,`cnt_code`) VALUES (?,?,?)";
    }

    /**
     * Same text as the insert query, so the compiled statement binds in the same id, cnt_name,
     * cnt_code order.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Country`(`id`,`cnt_name`,`cnt_code`) VALUES (?,?,?)";
    }

    /**
     * All columns are TEXT and id is the primary key; IF NOT EXISTS makes repeated creation calls
     * harmless.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Country`(`id` TEXT,`cnt_name` TEXT,`cnt_code` TEXT, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Country model) {
        // getColumnIndex returns -1 when the cursor lacks the column, for example a projection of
        // only id and cnt_name; both that case and a stored NULL set the field to null.
        int indexid = cursor.getColumnIndex("id");
        if (indexid != -1 && !cursor.isNull(indexid)) {
            model.setCnt_id(cursor.getString(indexid));
        } else {
            model.setCnt_id(null);
        }
        int indexcnt_name = cursor.getColumnIndex("cnt_name");
        if (indexcnt_name != -1 && !cursor.isNull(indexcnt_name)) {
            model.setCnt_name(cursor.getString(indexcnt_name));
        } else {
            model.setCnt_name(null);
        }
        int indexcnt_code = cursor.getColumnIndex("cnt_code");
        if (indexcnt_code != -1 && !cursor.isNull(indexcnt_code)) {
            model.setCnt_code(cursor.getString(indexcnt_code));
        } else {
            model.setCnt_code(null);
        }
    }

    /**
     * Counts the rows whose id equals the model's id; any count above zero means the row exists.
     */
    @Override
    public final boolean exists(Country model, DatabaseWrapper wrapper) {
        return new Select(Method.count()).from(Country.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Country model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(Country_Table.id.eq(model.getCnt_id()));
        return clause;
    }

    @Override
    public final Country newInstance() {
        return new Country();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        return Country_Table.getProperty(name);
    }

}
