/*
 * Maps AddOuterSettlementTable models to and from rows of a SQLite table through DBFlow's
 * ModelAdapter contract. Writes go through either ContentValues or a DatabaseStatement. The insert
 * forms bind the thirteen non-key columns, and the full forms put the auto-incremented id first
 * and then delegate to the insert forms. Reads go the other way in loadFromCursor, which fills
 * every field from one Cursor row and resets absent or NULL columns to 0 or null. Column keys and
 * the property list come from AddOuterSettlementTable_Table, and the id-only condition clause is
 * what exists uses to find a row.
 */
package com.ixvatro.database;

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

public final class AddOuterSettlementTable_Adapter extends ModelAdapter<AddOuterSettlementTable> {
  /**
   * Creates an Adapter with a {@link DatabaseDefinition}
   */
  public AddOuterSettlementTable_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AddOuterSettlementTable> getModelClass() {
    return AddOuterSettlementTable.class;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted, the same quoting that the SQL strings below use for the table name.
    return "`AddOuterSettlementTable`";
  }

  @Override
  public final void updateAutoIncrement(AddOuterSettlementTable model, Number id) {
    // Writes the row id assigned on insert back into the model; intValue narrows the Number to an
    // int, so an id above Integer.MAX_VALUE would wrap.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(AddOuterSettlementTable model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Must name the column declared INTEGER PRIMARY KEY AUTOINCREMENT in getCreationQuery.
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return AddOuterSettlementTable_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, AddOuterSettlementTable model) {
    // settlement_id and user_id are put with no null check. Each text column after them writes an
    // explicit NULL when its getter returns null, so that column is cleared rather than left out
    // of the values.
    values.put(AddOuterSettlementTable_Table.settlement_id.getCursorKey(), model.getSettlement_id());
    values.put(AddOuterSettlementTable_Table.user_id.getCursorKey(), model.getUser_id());
    if (model.getGender() != null) {
      values.put(AddOuterSettlementTable_Table.gender.getCursorKey(), model.getGender());
    } else {
      values.putNull(AddOuterSettlementTable_Table.gender.getCursorKey());
    }
    if (model.getCaught_type() != null) {
      values.put(AddOuterSettlementTable_Table.caught_type.getCursorKey(), model.getCaught_type());
    } else {
      values.putNull(AddOuterSettlementTable_Table.caught_type.getCursorKey());
    }
    if (model.getDog_type() != null) {
      values.put(AddOuterSettlementTable_Table.dog_type.getCursorKey(), model.getDog_type());
    } else {
      values.putNull(AddOuterSettlementTable_Table.dog_type.getCursorKey());
    }
    if (model.getNote() != null) {
      values.put(AddOuterSettlementTable_Table.note.getCursorKey(), model.getNote());
    } else {
      values.putNull(AddOuterSettlementTable_Table.note.getCursorKey());
    }
    if (model.getFile_name() != null) {
      values.put(AddOuterSettlementTable_Table.file_name.getCursorKey(), model.getFile_name());
    } else {
      values.putNull(AddOuterSettlementTable_Table.file_name.getCursorKey());
    }
    if (model.getLatitude() != null) {
      values.put(AddOuterSettlementTable_Table.latitude.getCursorKey(), model.getLatitude());
    } else {
      values.putNull(AddOuterSettlementTable_Table.latitude.getCursorKey());
    }
    if (model.getLongitude() != null) {
      values.put(AddOuterSettlementTable_Table.longitude.getCursorKey(), model.getLongitude());
    } else {
      values.putNull(AddOuterSettlementTable_Table.longitude.getCursorKey());
    }
    if (model.getDistrictId() != null) {
      values.put(AddOuterSettlementTable_Table.districtId.getCursorKey(), model.getDistrictId());
    } else {
      values.putNull(AddOuterSettlementTable_Table.districtId.getCursorKey());
    }
    if (model.getStateId() != null) {
      values.put(AddOuterSettlementTable_Table.stateId.getCursorKey(), model.getStateId());
    } else {
      values.putNull(AddOuterSettlementTable_Table.stateId.getCursorKey());
    }
    if (model.getCountryId() != null) {
      values.put(AddOuterSettlementTable_Table.countryId.getCursorKey(), model.getCountryId());
    } else {
      values.putNull(AddOuterSettlementTable_Table.countryId.getCursorKey());
    }
    if (model.getTime() != null) {
      values.put(AddOuterSettlementTable_Table.time.getCursorKey(), model.getTime());
    } else {
      values.putNull(AddOuterSettlementTable_Table.time.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, AddOuterSettlementTable model) {
    // The full binding adds id ahead of the insert values, for writes where the key itself must be
    // stored.
    values.put(AddOuterSettlementTable_Table.id.getCursorKey(), model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AddOuterSettlementTable model, int start) {
    // Placeholder indexes are 1-based and shifted by start. With start 0 they line up with the 13
    // placeholders of getInsertStatementQuery, so gender goes to 3. With start 1, as passed from
    // bindToStatement, gender moves to 4 and position 1 is left for id. The bind order must follow
    // the column order in the query strings.
    statement.bindLong(1 + start, model.getSettlement_id());
    statement.bindLong(2 + start, model.getUser_id());
    if (model.getGender() != null) {
      statement.bindString(3 + start, model.getGender());
    } else {
      statement.bindNull(3 + start);
    }
    if (model.getCaught_type() != null) {
      statement.bindString(4 + start, model.getCaught_type());
    } else {
      statement.bindNull(4 + start);
    }
    if (model.getDog_type() != null) {
      statement.bindString(5 + start, model.getDog_type());
    } else {
      statement.bindNull(5 + start);
    }
    if (model.getNote() != null) {
      statement.bindString(6 + start, model.getNote());
    } else {
      statement.bindNull(6 + start);
    }
    if (model.getFile_name() != null) {
      statement.bindString(7 + start, model.getFile_name());
    } else {
      statement.bindNull(7 + start);
    }
    if (model.getLatitude() != null) {
      statement.bindString(8 + start, model.getLatitude());
    } else {
      statement.bindNull(8 + start);
    }
    if (model.getLongitude() != null) {
      statement.bindString(9 + start, model.getLongitude());
    } else {
      statement.bindNull(9 + start);
    }
    if (model.getDistrictId() != null) {
      statement.bindString(10 + start, model.getDistrictId());
    } else {
      statement.bindNull(10 + start);
    }
    if (model.getStateId() != null) {
      statement.bindString(11 + start, model.getStateId());
    } else {
      statement.bindNull(11 + start);
    }
    if (model.getCountryId() != null) {
      statement.bindString(12 + start, model.getCountryId());
    } else {
      statement.bindNull(12 + start);
    }
    if (model.getTime() != null) {
      statement.bindString(13 + start, model.getTime());
    } else {
      statement.bindNull(13 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, AddOuterSettlementTable model) {
    // id takes position 1 of the 14 placeholders in getCompiledStatementQuery. The rest is bound
    // with start 1, which moves time from position 13 to 14.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out id so SQLite assigns it. The column order here must match the bind order in
    // bindToInsertStatement.
    return "INSERT INTO `AddOuterSettlementTable`(`settlement_id`,`user_id`,`gender`,`caught_type`,`dog_type`,`note`,`file_name`,`latitude`,`longitude`,`districtId`,`stateId`,`countryId`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Has the same columns as the insert query with id added first, giving 14 placeholders;
    // bindToStatement fills them.
    return "INSERT INTO `AddOuterSettlementTable`(`id`,`settlement_id`,`user_id`,`gender`,`caught_type`,`dog_type`,`note`,`file_name`,`latitude`,`longitude`,`districtId`,`stateId`,`countryId`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes the statement do nothing when the table is already there. latitude,
    // longitude and the district, state and country ids are TEXT columns, matching the string
    // getters that fill them.
    return "CREATE TABLE IF NOT EXISTS `AddOuterSettlementTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`settlement_id` INTEGER,`user_id` INTEGER,`gender` TEXT,`caught_type` TEXT,`dog_type` TEXT,`note` TEXT,`file_name` TEXT,`latitude` TEXT,`longitude` TEXT,`districtId` TEXT,`stateId` TEXT,`countryId` TEXT,`time` TEXT);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, AddOuterSettlementTable model) {
    // Columns are found by name, so the cursor may hold them in any order or only a subset.
    // getColumnIndex gives -1 for a missing column. A missing or NULL value resets the field, ints
    // to 0 and strings to null, so no stale value survives in a reused model.
    int indexid = cursor.getColumnIndex("id");
    if(indexid != -1 && !cursor.isNull(indexid)) {
      model.setId(cursor.getInt(indexid));
    } else {
      model.setId(0);
    }
    int indexsettlement_id = cursor.getColumnIndex("settlement_id");
    if(indexsettlement_id != -1 && !cursor.isNull(indexsettlement_id)) {
      model.settlement_id(cursor.getInt(indexsettlement_id));
    } else {
      model.settlement_id(0);
    }
    int indexuser_id = cursor.getColumnIndex("user_id");
    if(indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      model.setUser_id(cursor.getInt(indexuser_id));
    } else {
      model.setUser_id(0);
    }
    int indexgender = cursor.getColumnIndex("gender");
    if(indexgender != -1 && !cursor.isNull(indexgender)) {
      model.setGender(cursor.getString(indexgender));
    } else {
      model.setGender(null);
    }
    int indexcaught_type = cursor.getColumnIndex("caught_type");
    if(indexcaught_type != -1 && !cursor.isNull(indexcaught_type)) {
      model.setCaught_type(cursor.getString(indexcaught_type));
    } else {
      model.setCaught_type(null);
    }
    int indexdog_type = cursor.getColumnIndex("dog_type");
    if(indexdog_type != -1 && !cursor.isNull(indexdog_type)) {
      model.setDog_type(cursor.getString(indexdog_type));
    } else {
      model.setDog_type(null);
    }
    int indexnote = cursor.getColumnIndex("note");
    if(indexnote != -1 && !cursor.isNull(indexnote)) {
      model.setNote(cursor.getString(indexnote));
    } else {
      model.setNote(null);
    }
    int indexfile_name = cursor.getColumnIndex("file_name");
    if(indexfile_name != -1 && !cursor.isNull(indexfile_name)) {
      model.setFile_name(cursor.getString(indexfile_name));
    } else {
      model.setFile_name(null);
    }
    int indexlatitude = cursor.getColumnIndex("latitude");
    if(indexlatitude != -1 && !cursor.isNull(indexlatitude)) {
      model.setLatitude(cursor.getString(indexlatitude));
    } else {
      model.setLatitude(null);
    }
    int indexlongitude = cursor.getColumnIndex("longitude");
    if(indexlongitude != -1 && !cursor.isNull(indexlongitude)) {
      model.setLongitude(cursor.getString(indexlongitude));
    } else {
      model.setLongitude(null);
    }
    int indexdistrictId = cursor.getColumnIndex("districtId");
    if(indexdistrictId != -1 && !cursor.isNull(indexdistrictId)) {
      model.setDistrictId(cursor.getString(indexdistrictId));
    } else {
      model.setDistrictId(null);
    }
    int indexstateId = cursor.getColumnIndex("stateId");
    if(indexstateId != -1 && !cursor.isNull(indexstateId)) {
      model.setStateId(cursor.getString(indexstateId));
    } else {
      model.setStateId(null);
    }
    int indexcountryId = cursor.getColumnIndex("countryId");
    if(indexcountryId != -1 && !cursor.isNull(indexcountryId)) {
      model.setCountryId(cursor.getString(indexcountryId));
    } else {
      model.setCountryId(null);
    }
    int indextime = cursor.getColumnIndex("time");
    if(indextime != -1 && !cursor.isNull(indextime)) {
      model.setTime(cursor.getString(indextime));
    } else {
      model.setTime(null);
    }
  }

  @Override
  public final boolean exists(AddOuterSettlementTable model, DatabaseWrapper wrapper) {
    // An id of 0 or less, which is what loadFromCursor sets for a missing id, returns false
    // without a query. Otherwise the method counts rows that match the id clause. For example, id
    // 7 gives a COUNT over rows where id = 7, and the result is true when the count is above 0.
    return model.getId() > 0 && new Select(Method.count()).from(AddOuterSettlementTable.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(AddOuterSettlementTable model) {
    // The key is id alone, so this clause picks out at most one row.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(AddOuterSettlementTable_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final AddOuterSettlementTable newInstance() {
    // Creates the empty instance that loadFromCursor then fills.
    return new AddOuterSettlementTable();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Delegates to the table class, which throws IllegalArgumentException for a column name it
    // does not know.
    return AddOuterSettlementTable_Table.getProperty(columnName);
  }
}
