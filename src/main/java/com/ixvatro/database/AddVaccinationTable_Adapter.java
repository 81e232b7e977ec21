/*
 * Converts AddVaccinationTable objects to and from rows of the AddVaccinationTable SQLite table
 * for DBFlow: as ContentValues, as bound prepared statements, and back from a Cursor. The insert
 * path omits the autoincrement id so SQLite assigns it. The id-bearing path binds id first and
 * then reuses the same column binding shifted by one. vc_id and settlement_id are written without
 * a null check, while the eight text fields are stored as NULL when absent and read back as null.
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

public final class AddVaccinationTable_Adapter extends ModelAdapter<AddVaccinationTable> {

  public AddVaccinationTable_Adapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AddVaccinationTable> getModelClass() {
    return AddVaccinationTable.class;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted to match the quoting inside the SQL strings below.
    return "`AddVaccinationTable`";
  }

  @Override
  public final void updateAutoIncrement(AddVaccinationTable model, Number id) {
    // The model stores id as an int, so the number is narrowed with intValue.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(AddVaccinationTable model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return AddVaccinationTable_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, AddVaccinationTable model) {
    contentValues.put(AddVaccinationTable_Table.vc_id.getCursorKey(), model.getVc_id());
    contentValues.put(AddVaccinationTable_Table.settlement_id.getCursorKey(), model.getSettlement_id());
    if (model.getGender() != null) {
      contentValues.put(AddVaccinationTable_Table.gender.getCursorKey(), model.getGender());
    } else {
      contentValues.putNull(AddVaccinationTable_Table.gender.getCursorKey());
    }
    if (model.getCaught_type() != null) {
      contentValues.put(AddVaccinationTable_Table.caught_type.getCursorKey(), model.getCaught_type());
    } else {
      contentValues.putNull(AddVaccinationTable_Table.caught_type.getCursorKey());
    }
    if (model.getDog_type() != null) {
      contentValues.put(AddVaccinationTable_Table.dog_type.getCursorKey(), model.getDog_type());
    } else {
      contentValues.putNull(AddVaccinationTable_Table.dog_type.getCursorKey());
    }
    if (model.getNote() != null) {
      contentValues.put(AddVaccinationTable_Table.note.getCursorKey(), model.getNote());
    } else {
      contentValues.putNull(AddVaccinationTable_Table.note.getCursorKey());
    }
    if (model.getFile_name() != null) {
      contentValues.put(AddVaccinationTable_Table.file_name.getCursorKey(), model.getFile_name());
    } else {
      contentValues.putNull(AddVaccinationTable_Table.file_name.getCursorKey());
    }
    if (model.getLatitude() != null) {
      contentValues.put(AddVaccinationTable_Table.latitude.getCursorKey(), model.getLatitude());
    } else {
      contentValues.putNull(AddVaccinationTable_Table.latitude.getCursorKey());
    }
    if (model.getLongitude() != null) {
      contentValues.put(AddVaccinationTable_Table.longitude.getCursorKey(), model.getLongitude());
    } else {
      contentValues.putNull(AddVaccinationTable_Table.longitude.getCursorKey());
    }
    if (model.getTime() != null) {
      contentValues.put(AddVaccinationTable_Table.time.getCursorKey(), model.getTime());
    } else {
      contentValues.putNull(AddVaccinationTable_Table.time.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, AddVaccinationTable model) {
    // Adds id ahead of the ten insert columns, so the values carry all eleven columns of the
    // table.
    contentValues.put(AddVaccinationTable_Table.id.getCursorKey(), model.getId());
    bindToInsertValues(contentValues, model);
  }

  /**
   * Binds the ten non-id columns to positions start+1 to start+10, following the column order of
   * getInsertStatementQuery. start 0 fills placeholders 1 to 10 of that query. start 1 fills
   * placeholders 2 to 11 of getCompiledStatementQuery, leaving position 1 for id. Text fields that
   * are null are bound with bindNull.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
      AddVaccinationTable model, int start) {
    sqLiteStatement.bindLong(start + 1, model.getVc_id());
    sqLiteStatement.bindLong(start + 2, model.getSettlement_id());
    if (model.getGender() != null) {
      sqLiteStatement.bindString(start + 3, model.getGender());
    } else {
      sqLiteStatement.bindNull(start + 3);
    }
    if (model.getCaught_type() != null) {
      sqLiteStatement.bindString(start + 4, model.getCaught_type());
    } else {
      sqLiteStatement.bindNull(start + 4);
    }
    if (model.getDog_type() != null) {
      sqLiteStatement.bindString(start + 5, model.getDog_type());
    } else {
      sqLiteStatement.bindNull(start + 5);
    }
    if (model.getNote() != null) {
      sqLiteStatement.bindString(start + 6, model.getNote());
    } else {
      sqLiteStatement.bindNull(start + 6);
    }
    if (model.getFile_name() != null) {
      sqLiteStatement.bindString(start + 7, model.getFile_name());
    } else {
      sqLiteStatement.bindNull(start + 7);
    }
    if (model.getLatitude() != null) {
      sqLiteStatement.bindString(start + 8, model.getLatitude());
    } else {
      sqLiteStatement.bindNull(start + 8);
    }
    if (model.getLongitude() != null) {
      sqLiteStatement.bindString(start + 9, model.getLongitude());
    } else {
      sqLiteStatement.bindNull(start + 9);
    }
    if (model.getTime() != null) {
      sqLiteStatement.bindString(start + 10, model.getTime());
    } else {
      sqLiteStatement.bindNull(start + 10);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, AddVaccinationTable model) {
    // id takes position 1 because it is the first column of getCompiledStatementQuery. The offset
    // of 1 passed next must stay in step with that, or every later value lands one column off.
    sqLiteStatement.bindLong(1, model.getId());
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Has ten columns and ten placeholders with no id, matching bindToInsertStatement at start 0.
    return "INSERT INTO `AddVaccinationTable`(`vc_id`,`settlement_id`,`gender`,`caught_type`,`dog_type`,`note`,`file_name`,`latitude`,`longitude`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Has eleven placeholders with id first, matching bindToStatement.
    return "INSERT INTO `AddVaccinationTable`(`id`,`vc_id`,`settlement_id`,`gender`,`caught_type`,`dog_type`,`note`,`file_name`,`latitude`,`longitude`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // gender, caught_type, dog_type, note, file_name, the coordinates and time are TEXT columns.
    // IF NOT EXISTS makes repeated creation a no-op when the table already exists.
    return "CREATE TABLE IF NOT EXISTS `AddVaccinationTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`vc_id` INTEGER,`settlement_id` INTEGER,`gender` TEXT,`caught_type` TEXT,`dog_type` TEXT,`note` TEXT,`file_name` TEXT,`latitude` TEXT,`longitude` TEXT,`time` TEXT);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, AddVaccinationTable model) {
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getInt(index_id));
    } else {
      model.setId(0);
    }
    int index_vc_id = cursor.getColumnIndex("vc_id");
    if(index_vc_id != -1 && !cursor.isNull(index_vc_id)) {
      model.setVc_id(cursor.getInt(index_vc_id));
    } else {
      model.setVc_id(0);
    }
    int index_settlement_id = cursor.getColumnIndex("settlement_id");
    if(index_settlement_id != -1 && !cursor.isNull(index_settlement_id)) {
      // The settlement value is set through the model's settlement_id method, unlike the
      // set-prefixed setters used for the other fields.
      model.settlement_id(cursor.getInt(index_settlement_id));
    } else {
      model.settlement_id(0);
    }
    int index_gender = cursor.getColumnIndex("gender");
    if(index_gender != -1 && !cursor.isNull(index_gender)) {
      model.setGender(cursor.getString(index_gender));
    } else {
      model.setGender(null);
    }
    int index_caught_type = cursor.getColumnIndex("caught_type");
    if(index_caught_type != -1 && !cursor.isNull(index_caught_type)) {
      model.setCaught_type(cursor.getString(index_caught_type));
    } else {
      model.setCaught_type(null);
    }
    int index_dog_type = cursor.getColumnIndex("dog_type");
    if(index_dog_type != -1 && !cursor.isNull(index_dog_type)) {
      model.setDog_type(cursor.getString(index_dog_type));
    } else {
      model.setDog_type(null);
    }
    int index_note = cursor.getColumnIndex("note");
    if(index_note != -1 && !cursor.isNull(index_note)) {
      model.setNote(cursor.getString(index_note));
    } else {
      model.setNote(null);
    }
    int index_file_name = cursor.getColumnIndex("file_name");
    if(index_file_name != -1 && !cursor.isNull(index_file_name)) {
      model.setFile_name(cursor.getString(index_file_name));
    } else {
      model.setFile_name(null);
    }
    int index_latitude = cursor.getColumnIndex("latitude");
    if(index_latitude != -1 && !cursor.isNull(index_latitude)) {
      model.setLatitude(cursor.getString(index_latitude));
    } else {
      model.setLatitude(null);
    }
    int index_longitude = cursor.getColumnIndex("longitude");
    if(index_longitude != -1 && !cursor.isNull(index_longitude)) {
      model.setLongitude(cursor.getString(index_longitude));
    } else {
      model.setLongitude(null);
    }
    int index_time = cursor.getColumnIndex("time");
    if(index_time != -1 && !cursor.isNull(index_time)) {
      model.setTime(cursor.getString(index_time));
    } else {
      model.setTime(null);
    }
  }

  @Override
  public final boolean exists(AddVaccinationTable model, DatabaseWrapper wrapper) {
    // A model with id 0 or below is reported as not existing without touching the database,
    // because the && stops before the COUNT query. Otherwise the row must be found by its key.
    return model.getId() > 0 && new Select(Method.count()).from(AddVaccinationTable.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(AddVaccinationTable model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Matches on id alone, the table's only key column.
    clause.and(AddVaccinationTable_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final AddVaccinationTable newInstance() {
    // Returns an empty model with no fields set.
    return new AddVaccinationTable();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Name lookup is left to AddVaccinationTable_Table, so an unknown column name makes this call
    // throw as well.
    return AddVaccinationTable_Table.getProperty(name);
  }
}
