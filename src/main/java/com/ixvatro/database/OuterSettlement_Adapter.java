/*
 * DBFlow ModelAdapter for OuterSettlement: it maps the model's seven String fields to the seven
 * TEXT columns of the OuterSettlement table and back. Writing goes through ContentValues or
 * through a compiled statement whose placeholders follow the column order of
 * getInsertStatementQuery. Reading fills a model from a cursor column by column. Row identity
 * rests on the id column, which holds settlement_id and is used for both exists and the primary
 * key clause.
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

public final class OuterSettlement_Adapter extends ModelAdapter<OuterSettlement> {
  public OuterSettlement_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<OuterSettlement> getModelClass() {
    return OuterSettlement.class;
  }

  @Override
  public final String getTableName() {
    return "`OuterSettlement`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return OuterSettlement_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, OuterSettlement model) {
    if (model.getSettlement_id() != null) {
      values.put(OuterSettlement_Table.id.getCursorKey(), model.getSettlement_id());
      } else {
      values.putNull(OuterSettlement_Table.id.getCursorKey());
    }
    if (model.getSettlement_name()!= null) {
      values.put(OuterSettlement_Table.settlement_name.getCursorKey(), model.getSettlement_name());
      } else {
      values.putNull(OuterSettlement_Table.settlement_name.getCursorKey());
    }
    if (model.getSt_file()!= null) {
      values.put(OuterSettlement_Table.st_file.getCursorKey(), model.getSt_file());
      } else {
      values.putNull(OuterSettlement_Table.st_file.getCursorKey());
    }
    if (model.getFileUrl()!= null) {
      values.put(OuterSettlement_Table.fileUrl.getCursorKey(), model.getFileUrl());
      } else {
      values.putNull(OuterSettlement_Table.fileUrl.getCursorKey());
    }
    if (model.getCountryList()!= null) {
      values.put(OuterSettlement_Table.countryList.getCursorKey(), model.getCountryList());
      } else {
      values.putNull(OuterSettlement_Table.countryList.getCursorKey());
    }
    if (model.getDistrictList()!= null) {
      values.put(OuterSettlement_Table.districtList.getCursorKey(), model.getDistrictList());
      } else {
      values.putNull(OuterSettlement_Table.districtList.getCursorKey());
    }
    if (model.getStateList()!= null) {
      values.put(OuterSettlement_Table.stateList.getCursorKey(), model.getStateList());
      } else {
      values.putNull(OuterSettlement_Table.stateList.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, OuterSettlement model) {
    // Updates reuse the insert binding, because the insert already covers every column, id
    // included.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, OuterSettlement model,
      int start) {
    // Statement indexes are 1-based and offset by start; with start 0 the fields fill positions 1
    // to 7 in the order id, settlement_name, st_file, fileUrl, countryList, districtList,
    // stateList. This order must match the column list in the insert queries below.
    if (model.getSettlement_id() != null) {
      statement.bindString(start + 1, model.getSettlement_id());
      } else {
      statement.bindNull(start + 1);
    }
    if (model.getSettlement_name()!= null) {
      statement.bindString(start + 2, model.getSettlement_name());
      } else {
      statement.bindNull(start + 2);
    }
    if (model.getSt_file()!= null) {
      statement.bindString(start + 3, model.getSt_file());
      } else {
      statement.bindNull(start + 3);
    }
    if (model.getFileUrl()!= null) {
      statement.bindString(start + 4, model.getFileUrl());
      } else {
      statement.bindNull(start + 4);
    }
    if (model.getCountryList()!= null) {
      statement.bindString(start + 5, model.getCountryList());
      } else {
      statement.bindNull(start + 5);
    }
    if (model.getDistrictList()!= null) {
      statement.bindString(start + 6, model.getDistrictList());
      } else {
      statement.bindNull(start + 6);
    }
    if (model.getStateList()!= null) {
      statement.bindString(start + 7, model.getStateList());
      } else {
      statement.bindNull(start + 7);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, OuterSettlement model) {
    // Passes offset 0, so binding lines up with the seven placeholders of the compiled query.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The insert and compiled queries are identical, and their column order is the binding order
    // used by bindToInsertStatement.
    return "INSERT INTO `OuterSettlement`(`id`,`settlement_name`,`st_file`,`fileUrl`,`countryList`,`districtList`,`stateList`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `OuterSettlement`(`id`,`settlement_name`,`st_file`,`fileUrl`,`countryList`,`districtList`,`stateList`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Every column is TEXT and id is the primary key; IF NOT EXISTS lets this run again on an
    // existing database without failing.
    return "CREATE TABLE IF NOT EXISTS `OuterSettlement`(`id` TEXT,`settlement_name` TEXT,`st_file` TEXT,`fileUrl` TEXT,`countryList` TEXT,`districtList` TEXT,`stateList` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, OuterSettlement model) {
    // getColumnIndex gives -1 when the cursor lacks the column, for example under a narrower
    // projection; that case and a SQL NULL both set the field to null rather than leaving an older
    // value.
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.settlement_id(cursor.getString(index_id));
    } else {
      model.settlement_id(null);
    }
    int index_settlement_name = cursor.getColumnIndex("settlement_name");
    if (index_settlement_name != -1 && !cursor.isNull(index_settlement_name)) {
      model.settlement_name(cursor.getString(index_settlement_name));
    } else {
      model.settlement_name(null);
    }
    int index_st_file = cursor.getColumnIndex("st_file");
    if (index_st_file != -1 && !cursor.isNull(index_st_file)) {
      model.setSt_file(cursor.getString(index_st_file));
    } else {
      model.setSt_file(null);
    }
    int index_fileUrl = cursor.getColumnIndex("fileUrl");
    if (index_fileUrl != -1 && !cursor.isNull(index_fileUrl)) {
      model.setFileUrl(cursor.getString(index_fileUrl));
    } else {
      model.setFileUrl(null);
    }
    int index_countryList = cursor.getColumnIndex("countryList");
    if (index_countryList != -1 && !cursor.isNull(index_countryList)) {
      model.setCountryList(cursor.getString(index_countryList));
    } else {
      model.setCountryList(null);
    }
    int index_districtList = cursor.getColumnIndex("districtList");
    if (index_districtList != -1 && !cursor.isNull(index_districtList)) {
      model.setDistrictList(cursor.getString(index_districtList));
    } else {
      model.setDistrictList(null);
    }
    int index_stateList = cursor.getColumnIndex("stateList");
    if (index_stateList != -1 && !cursor.isNull(index_stateList)) {
      model.setStateList(cursor.getString(index_stateList));
    } else {
      model.setStateList(null);
    }
  }

  @Override
  public final boolean exists(OuterSettlement model, DatabaseWrapper wrapper) {
    // Counts rows whose id equals the model's settlement_id, so the result is true once at least
    // one such row is stored.
    return new Select(Method.count()).from(OuterSettlement.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(OuterSettlement model) {
    // Identity is the id column alone, matched against settlement_id.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(OuterSettlement_Table.id.eq(model.getSettlement_id()));
    return clause;
  }

  @Override
  public final OuterSettlement newInstance() {
    return new OuterSettlement();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Name lookup is delegated, so it accepts the same quoted or unquoted names and throws the
    // same exception for unknown ones.
    return OuterSettlement_Table.getProperty(name);
  }
}
