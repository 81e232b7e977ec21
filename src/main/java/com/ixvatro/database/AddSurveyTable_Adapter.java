/*
 * Maps AddSurveyTable objects to and from rows of the AddSurveyTable SQLite table through DBFlow's
 * ModelAdapter hooks. Writes go either through ContentValues or through prepared statements, and
 * the order in which those are bound must match the column lists in the INSERT strings here. Reads
 * fill a model from a Cursor row. The id column is an autoincrement key: the insert-only bindings
 * leave it out so SQLite assigns it, updateAutoIncrement sets it on the model from the number it
 * is given, and the id-including bindings and exists both key on it.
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

public final class AddSurveyTable_Adapter extends ModelAdapter<AddSurveyTable> {

  public AddSurveyTable_Adapter(DatabaseHolder holder,
      DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AddSurveyTable> getModelClass() {
    return AddSurveyTable.class;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted so it can be placed into SQL unchanged, matching the quoting used in the
    // query strings below.
    return "`AddSurveyTable`";
  }

  @Override
  public final void updateAutoIncrement(AddSurveyTable model, Number id) {
    // The model holds id as an int, so the number is narrowed with intValue.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(AddSurveyTable model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return AddSurveyTable_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, AddSurveyTable model) {
    contentValues.put(AddSurveyTable_Table.survey_id.getCursorKey(), model.getSurvey_id());
    contentValues.put(AddSurveyTable_Table.settlement_id.getCursorKey(), model.getSettlement_id());
    contentValues.put(AddSurveyTable_Table.vaccination_id.getCursorKey(), model.getVaccination_id());
    if (model.getVaccinated_count() != null) {
      contentValues.put(AddSurveyTable_Table.vaccinated_count.getCursorKey(), model.getVaccinated_count());
    } else {
      contentValues.putNull(AddSurveyTable_Table.vaccinated_count.getCursorKey());
    }
    if (model.getUn_vaccinated_count() != null) {
      contentValues.put(AddSurveyTable_Table.un_vaccinated_count.getCursorKey(), model.getUn_vaccinated_count());
    } else {
      contentValues.putNull(AddSurveyTable_Table.un_vaccinated_count.getCursorKey());
    }
    if (model.getSurveyor_name() != null) {
      contentValues.put(AddSurveyTable_Table.surveyor_name.getCursorKey(), model.getSurveyor_name());
    } else {
      contentValues.putNull(AddSurveyTable_Table.surveyor_name.getCursorKey());
    }
    if (model.getNote() != null) {
      contentValues.put(AddSurveyTable_Table.note.getCursorKey(), model.getNote());
    } else {
      contentValues.putNull(AddSurveyTable_Table.note.getCursorKey());
    }
    if (model.getLatitude() != null) {
      contentValues.put(AddSurveyTable_Table.latitude.getCursorKey(), model.getLatitude());
    } else {
      contentValues.putNull(AddSurveyTable_Table.latitude.getCursorKey());
    }
    if (model.getLongitude() != null) {
      contentValues.put(AddSurveyTable_Table.longitude.getCursorKey(), model.getLongitude());
    } else {
      contentValues.putNull(AddSurveyTable_Table.longitude.getCursorKey());
    }
    if (model.getTime() != null) {
      contentValues.put(AddSurveyTable_Table.time.getCursorKey(), model.getTime());
    } else {
      contentValues.putNull(AddSurveyTable_Table.time.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, AddSurveyTable model) {
    // Puts id first, then the same ten columns, giving all eleven keys, which is the shape needed
    // when the row's key is written explicitly.
    contentValues.put(AddSurveyTable_Table.id.getCursorKey(), model.getId());
    bindToInsertValues(contentValues, model);
  }

  /**
   * Binds the ten non-id columns to positions start+1 through start+10, in the column order of
   * getInsertStatementQuery. With start 0 they fill placeholders 1 to 10 of that query. With start
   * 1, as bindToStatement passes, they fill placeholders 2 to 11 of getCompiledStatementQuery. A
   * null text field is bound with bindNull.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
      AddSurveyTable model, int start) {
    sqLiteStatement.bindLong(start + 1, model.getSurvey_id());
    sqLiteStatement.bindLong(start + 2, model.getSettlement_id());
    sqLiteStatement.bindLong(start + 3, model.getVaccination_id());
    if (model.getVaccinated_count() != null) {
      sqLiteStatement.bindString(start + 4, model.getVaccinated_count());
    } else {
      sqLiteStatement.bindNull(start + 4);
    }
    if (model.getUn_vaccinated_count() != null) {
      sqLiteStatement.bindString(start + 5, model.getUn_vaccinated_count());
    } else {
      sqLiteStatement.bindNull(start + 5);
    }
    if (model.getSurveyor_name() != null) {
      sqLiteStatement.bindString(start + 6, model.getSurveyor_name());
    } else {
      sqLiteStatement.bindNull(start + 6);
    }
    if (model.getNote() != null) {
      sqLiteStatement.bindString(start + 7, model.getNote());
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
  public final void bindToStatement(DatabaseStatement sqLiteStatement, AddSurveyTable model) {
    // Position 1 is id, the first column of getCompiledStatementQuery, which is why the remaining
    // columns are bound with an offset of 1. Changing either the offset or the column order would
    // shift every value into the wrong column.
    sqLiteStatement.bindLong(1, model.getId());
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Lists ten columns without id, in the placeholder order that bindToInsertStatement uses with
    // start 0.
    return "INSERT INTO `AddSurveyTable`(`survey_id`,`settlement_id`,`vaccination_id`,`vaccinated_count`,`un_vaccinated_count`,`surveyor_name`,`note`,`latitude`,`longitude`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `AddSurveyTable`(`id`,`survey_id`,`settlement_id`,`vaccination_id`,`vaccinated_count`,`un_vaccinated_count`,`surveyor_name`,`note`,`latitude`,`longitude`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The counts, coordinates and time are TEXT columns, so they are written and read back as
    // strings. IF NOT EXISTS keeps the statement from failing when the table is already there.
    return "CREATE TABLE IF NOT EXISTS `AddSurveyTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`survey_id` INTEGER,`settlement_id` INTEGER,`vaccination_id` INTEGER,`vaccinated_count` TEXT,`un_vaccinated_count` TEXT,`surveyor_name` TEXT,`note` TEXT,`latitude` TEXT,`longitude` TEXT,`time` TEXT);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, AddSurveyTable model) {
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getInt(index_id));
    } else {
      model.setId(0);
    }
    int index_survey_id = cursor.getColumnIndex("survey_id");
    if(index_survey_id != -1 && !cursor.isNull(index_survey_id)) {
      model.setSurvey_id(cursor.getInt(index_survey_id));
    } else {
      model.setSurvey_id(0);
    }
    int index_settlement_id = cursor.getColumnIndex("settlement_id");
    if(index_settlement_id != -1 && !cursor.isNull(index_settlement_id)) {
      // The settlement value goes through the model's settlement_id method rather than a
      // set-prefixed setter like the other fields.
      model.settlement_id(cursor.getInt(index_settlement_id));
    } else {
      model.settlement_id(0);
    }
    int index_vaccination_id = cursor.getColumnIndex("vaccination_id");
    if(index_vaccination_id != -1 && !cursor.isNull(index_vaccination_id)) {
      model.setVaccination_id(cursor.getInt(index_vaccination_id));
    } else {
      model.setVaccination_id(0);
    }
    int index_vaccinated_count = cursor.getColumnIndex("vaccinated_count");
    if(index_vaccinated_count != -1 && !cursor.isNull(index_vaccinated_count)) {
      model.setVaccinated_count(cursor.getString(index_vaccinated_count));
    } else {
      model.setVaccinated_count(null);
    }
    int index_un_vaccinated_count = cursor.getColumnIndex("un_vaccinated_count");
    if(index_un_vaccinated_count != -1 && !cursor.isNull(index_un_vaccinated_count)) {
      model.setUn_vaccinated_count(cursor.getString(index_un_vaccinated_count));
    } else {
      model.setUn_vaccinated_count(null);
    }
    int index_surveyor_name = cursor.getColumnIndex("surveyor_name");
    if(index_surveyor_name != -1 && !cursor.isNull(index_surveyor_name)) {
      model.setSurveyor_name(cursor.getString(index_surveyor_name));
    } else {
      model.setSurveyor_name(null);
    }
    int index_note = cursor.getColumnIndex("note");
    if(index_note != -1 && !cursor.isNull(index_note)) {
      model.setNote(cursor.getString(index_note));
    } else {
      model.setNote(null);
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
  public final boolean exists(AddSurveyTable model, DatabaseWrapper wrapper) {
    // The id test short-circuits: a model whose id is 0 or less, such as one never saved, is
    // reported as absent without running a query. Otherwise a COUNT over the primary key clause
    // must find at least one row.
    return model.getId() > 0 && new Select(Method.count()).from(AddSurveyTable.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(AddSurveyTable model) {
    // The primary key condition is a single equality on id.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(AddSurveyTable_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final AddSurveyTable newInstance() {
    return new AddSurveyTable();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates the name lookup, so an unknown column name throws in the same way
    // AddSurveyTable_Table.getProperty does.
    return AddSurveyTable_Table.getProperty(name);
  }
}
