/*
 * Maps State objects to and from the three-column `State` table: id, state_name and state_cnt_id,
 * all TEXT, with id as the primary key. Writes go through bindToInsertValues or
 * bindToInsertStatement, reads go through loadFromCursor, and exists checks for a stored row by
 * id. The column order in the INSERT text, the slot numbers and State_Table.getAllColumnProperties
 * must stay in step.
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

/**
 * This is generated code. Please do not modify
 */
public final class State_Adapter extends ModelAdapter<State> {

    /**
     * Only the database definition reaches the base class; the holder goes unused.
     */
    public State_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
      super(databaseDefinition);
    }

    @Override
    public final Class<State> getModelClass() {
      return State.class;
    }

    @Override
    public final String getTableName() {
      return "`State`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
      return State_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, State model) {
      if (model.getState_id() != null) {
            values.put(State_Table.id.getCursorKey(), model.getState_id());
          } else {
            values.putNull(State_Table.id.getCursorKey());
          }
      if (model.getState_name() != null) {
            values.put(State_Table.state_name.getCursorKey(), model.getState_name());
          } else {
            values.putNull(State_Table.state_name.getCursorKey());
          }
      if (model.getState_cnt_id() != null) {
            values.put(State_Table.state_cnt_id.getCursorKey(), model.getState_cnt_id());
          } else {
            values.putNull(State_Table.state_cnt_id.getCursorKey());
          }
      }

    @Override
    public final void bindToContentValues(ContentValues values, State model) {
      // Shares the insert mapping, so updates also write the id column.
      this.bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, State model, int start) {
      if (model.getState_id() != null) {
            statement.bindString(start + 1, model.getState_id());
          } else {
            statement.bindNull(start + 1);
          }
      if (model.getState_name() != null) {
            statement.bindString(start + 2, model.getState_name());
          } else {
            statement.bindNull(start + 2);
          }
      if (model.getState_cnt_id() != null) {
            statement.bindString(start + 3, model.getState_cnt_id());
          } else {
            statement.bindNull(start + 3);
          }
      }

    @Override
    public final void bindToStatement(DatabaseStatement statement, State model) {
      this.bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
      // Three placeholders in the same order as the binding slots; the compiled query below is the
      // same text.
      return "INSERT INTO `State`(`id`,`state_name`,`state_cnt_id`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
      return "INSERT INTO `State`(`id`,`state_name`,`state_cnt_id`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
      // IF NOT EXISTS makes the statement harmless when the table is already there.
      return "CREATE TABLE IF NOT EXISTS `State`(`id` TEXT,`state_name` TEXT,`state_cnt_id` TEXT, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, State model) {
      int index_id = cursor.getColumnIndex("id");
      if (index_id != -1 && !cursor.isNull(index_id)) {
        model.setState_id(cursor.getString(index_id));
      } else {
        model.setState_id(null);
      }

      int index_state_name = cursor.getColumnIndex("state_name");
      if (index_state_name != -1 && !cursor.isNull(index_state_name)) {
        model.setState_name(cursor.getString(index_state_name));
      } else {
        model.setState_name(null);
      }

      int index_state_cnt_id = cursor.getColumnIndex("state_cnt_id");
      if (index_state_cnt_id != -1 && !cursor.isNull(index_state_cnt_id)) {
        model.setState_cnt_id(cursor.getString(index_state_cnt_id));
      } else {
        model.setState_cnt_id(null);
      }
    }

    @Override
    public final boolean exists(State model, DatabaseWrapper wrapper) {
      return new Select(Method.count()).from(State.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(State model) {
      ConditionGroup clause = ConditionGroup.clause();
      clause.and(State_Table.id.eq(model.getState_id()));
      return clause;
    }

    @Override
    public final State newInstance() {
      return new State();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
      return State_Table.getProperty(columnName);
    }
  }
