/*
 * Maps Districts objects to and from the `Districts` SQLite table for DBFlow. Writes go through
 * either ContentValues or a prepared statement, and both fill id, disName and d_state_id in that
 * order. Reads copy cursor columns back through setters. Primary-key lookups build an id equality
 * clause that exists() wraps in a count query. Column metadata comes from Districts_Table, so the
 * names used here must stay in step with it and with the creation SQL.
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

public final class Districts_Adapter extends ModelAdapter<Districts> {
    /**
     * The holder argument is unused; only the database definition reaches the base adapter.
     */
    public Districts_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Districts> getModelClass() {
        return Districts.class;
    }

    @Override
    public final String getTableName() {
        return "`Districts`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return Districts_Table.getAllColumnProperties();
    }

    /**
     * Each null field becomes an explicit NULL rather than being left out, so all three column
     * keys are always present in the values.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, Districts model) {
        if (model.getDisId() != null) {
            values.put(Districts_Table.id.getCursorKey(), model.getDisId());
        } else {
            values.putNull(Districts_Table.id.getCursorKey());
        }
        if (model.getDisName() != null) {
            values.put(Districts_Table.disName.getCursorKey(), model.getDisName());
        } else {
            values.putNull(Districts_Table.disName.getCursorKey());
        }
        if (model.getD_state_id() != null) {
            values.put(Districts_Table.d_state_id.getCursorKey(), model.getD_state_id());
        } else {
            values.putNull(Districts_Table.d_state_id.getCursorKey());
        }
    }

    /**
     * Updates reuse the insert mapping, so all three columns, including id, are written.
     */
    @Override
    public final void bindToContentValues(ContentValues values, Districts model) {
        bindToInsertValues(values, model);
    }

    /**
     * Positions are start+1 to start+3 because statement parameters are 1-based; with start 0, id
     * goes to ?1, disName to ?2 and d_state_id to ?3, matching the column order in the INSERT
     * text.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Districts model, int start) {
        if (model.getDisId() != null) {
            statement.bindString(start + 1, model.getDisId());
        } else {
            statement.bindNull(start + 1);
        }
        if (model.getDisName() != null) {
            statement.bindString(start + 2, model.getDisName());
        } else {
            statement.bindNull(start + 2);
        }
        if (model.getD_state_id() != null) {
            statement.bindString(start + 3, model.getD_state_id());
        } else {
            statement.bindNull(start + 3);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Districts model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `Districts`(`id`,`disName`,`d_state_id`) VALUES (?,?,?)";
    }

    /**
     * Same text as the insert query, so the compiled statement binds in the same id, disName,
     * d_state_id order.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Districts`(`id`,`disName`,`d_state_id`) VALUES (?,?,?)";
    }

    /**
     * All columns are TEXT and id is the primary key; d_state_id carries no foreign-key
     * constraint, and IF NOT EXISTS makes repeated creation calls harmless.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Districts`(`id` TEXT,`disName` TEXT,`d_state_id` TEXT, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Districts model) {
        // getColumnIndex returns -1 when the cursor lacks the column, for example a projection of
        // only id and disName; both that case and a stored NULL set the field to null.
        int indexid = cursor.getColumnIndex("id");
        if (indexid != -1 && !cursor.isNull(indexid)) {
            model.setDisId(cursor.getString(indexid));
        } else {
            model.setDisId(null);
        }
        int indexdisName = cursor.getColumnIndex("disName");
        if (indexdisName != -1 && !cursor.isNull(indexdisName)) {
            model.setDisName(cursor.getString(indexdisName));
        } else {
            model.setDisName(null);
        }
        int indexd_state_id = cursor.getColumnIndex("d_state_id");
        if (indexd_state_id != -1 && !cursor.isNull(indexd_state_id)) {
            model.setD_state_id(cursor.getString(indexd_state_id));
        } else {
            model.setD_state_id(null);
        }
    }

    /**
     * Counts the rows whose id equals the model's disId; any count above zero means the row
     * exists.
     */
    @Override
    public final boolean exists(Districts model, DatabaseWrapper wrapper) {
        return new Select(Method.count()).from(Districts.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Districts model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(Districts_Table.id.eq(model.getDisId()));
        return clause;
    }

    @Override
    public final Districts newInstance() {
        return new Districts();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        return Districts_Table.getProperty(name);
    }

}
