/*
 * Maps Settlements objects to and from the twelve-column `Settlements` table for DBFlow. It
 * supplies the table name and the CREATE and INSERT SQL, copies a model's getters into
 * ContentValues or into a prepared statement's numbered slots, and fills a model from a Cursor
 * through its setters. Three things must stay aligned: the column order in the INSERT text, the
 * slot numbers in bindToInsertStatement, and the array from
 * Settlements_Table.getAllColumnProperties. Adding a column means changing all of them, plus
 * getCreationQuery and loadFromCursor. Row identity is the `id` column, which is filled from
 * getSettlement_id and used by getPrimaryConditionClause and exists.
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
public final class Settlements_Adapter extends ModelAdapter<Settlements> {

    /**
     * The holder argument is accepted but not used; only the database definition is handed to the
     * base adapter.
     */
    public Settlements_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
      super(databaseDefinition);
    }

    @Override
    public final Class<Settlements> getModelClass() {
      return Settlements.class;
    }

    @Override
    public final String getTableName() {
      // Backtick-quoted so it can be spliced straight into SQL, matching the quoting used in the
      // query strings below.
      return "`Settlements`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
      // The returned array has the same column order as the INSERT column list.
      return Settlements_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Settlements model) {
      // The model's settlement id goes under the `id` key, which is the table's primary key.
      if (model.getSettlement_id() != null) {
            values.put(Settlements_Table.id.getCursorKey(), model.getSettlement_id());
          } else {
            values.putNull(Settlements_Table.id.getCursorKey());
          }
      if (model.getSettlement_name() != null) {
            values.put(Settlements_Table.settlement_name.getCursorKey(), model.getSettlement_name());
          } else {
            values.putNull(Settlements_Table.settlement_name.getCursorKey());
          }
      if (model.getVc_id() != null) {
            values.put(Settlements_Table.vc_id.getCursorKey(), model.getVc_id());
          } else {
            values.putNull(Settlements_Table.vc_id.getCursorKey());
          }
      if (model.getStatus() != null) {
            values.put(Settlements_Table.status.getCursorKey(), model.getStatus());
          } else {
            values.putNull(Settlements_Table.status.getCursorKey());
          }
      if (model.getLineColor() != null) {
            values.put(Settlements_Table.lineColor.getCursorKey(), model.getLineColor());
          } else {
            values.putNull(Settlements_Table.lineColor.getCursorKey());
          }
      if (model.getSt_file() != null) {
            values.put(Settlements_Table.st_file.getCursorKey(), model.getSt_file());
          } else {
            values.putNull(Settlements_Table.st_file.getCursorKey());
          }
      if (model.getTotal_vacinations() != null) {
            values.put(Settlements_Table.total_vacinations.getCursorKey(), model.getTotal_vacinations());
          } else {
            values.putNull(Settlements_Table.total_vacinations.getCursorKey());
          }
      if (model.getFileUrl() != null) {
            values.put(Settlements_Table.fileUrl.getCursorKey(), model.getFileUrl());
          } else {
            values.putNull(Settlements_Table.fileUrl.getCursorKey());
          }
      if (model.getRemaining_vaccination() != null) {
            values.put(Settlements_Table.remaining_vaccination.getCursorKey(), model.getRemaining_vaccination());
          } else {
            values.putNull(Settlements_Table.remaining_vaccination.getCursorKey());
          }
      if (model.getSurvey_id() != null) {
            values.put(Settlements_Table.survey_id.getCursorKey(), model.getSurvey_id());
          } else {
            values.putNull(Settlements_Table.survey_id.getCursorKey());
          }
        // There is no null branch here, unlike the String columns; the value goes in as returned,
        // matching the bindLong and getInt handling of this INTEGER column elsewhere in the
        // adapter.
        values.put(Settlements_Table.settlementType.getCursorKey(), model.getSettlementType());
        if (model.getSr_is_submit() != null) {
            values.put(Settlements_Table.sr_is_submit.getCursorKey(), model.getSr_is_submit());
        } else {
            values.putNull(Settlements_Table.sr_is_submit.getCursorKey());
        }
      }

    @Override
    public final void bindToContentValues(ContentValues values, Settlements model) {
      // Updates and inserts share one mapping, so the update path also writes the `id` column.
      this.bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Settlements model, int start) {
      if (model.getSettlement_id() != null) {
            statement.bindString(start + 1, model.getSettlement_id());
          } else {
            statement.bindNull(start + 1);
          }
      if (model.getSettlement_name() != null) {
            statement.bindString(start + 2, model.getSettlement_name());
          } else {
            statement.bindNull(start + 2);
          }
      if (model.getVc_id() != null) {
            statement.bindString(start + 3, model.getVc_id());
          } else {
            statement.bindNull(start + 3);
          }
      if (model.getStatus() != null) {
            statement.bindString(start + 4, model.getStatus());
          } else {
            statement.bindNull(start + 4);
          }
      if (model.getLineColor() != null) {
            statement.bindString(start + 5, model.getLineColor());
          } else {
            statement.bindNull(start + 5);
          }
      if (model.getSt_file() != null) {
            statement.bindString(start + 6, model.getSt_file());
          } else {
            statement.bindNull(start + 6);
          }
      if (model.getTotal_vacinations() != null) {
            statement.bindString(start + 7, model.getTotal_vacinations());
          } else {
            statement.bindNull(start + 7);
          }
      if (model.getFileUrl() != null) {
            statement.bindString(start + 8, model.getFileUrl());
          } else {
            statement.bindNull(start + 8);
          }
      if (model.getRemaining_vaccination() != null) {
            statement.bindString(start + 9, model.getRemaining_vaccination());
          } else {
            statement.bindNull(start + 9);
          }
      if(model.getSurvey_id()!=null) {
          statement.bindString(start + 10, model.getSurvey_id());
      } else {
          statement.bindNull(start + 10);
      }
        // This is the only non-string binding, which fits the INTEGER type of the settlementType
        // column.
        statement.bindLong(start + 11, model.getSettlementType());
        if (model.getSr_is_submit() != null) {
            statement.bindString(start + 12, model.getSr_is_submit());
        } else {
            statement.bindNull(start + 12);
        }
      }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Settlements model) {
      // Offset 0 because the statement's first placeholder is the id column.
      this.bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
      // Twelve placeholders, one per column, in the same order as the binding slots;
      // getCompiledStatementQuery returns identical text.
      return "INSERT INTO `Settlements`(`id`,`settlement_name`,`vc_id`,`status`,`lineColor`,`st_file`,`total_vacinations`,`fileUrl`,`remaining_vaccination`,`survey_id`,`settlementType`,`sr_is_submit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
      return "INSERT INTO `Settlements`(`id`,`settlement_name`,`vc_id`,`status`,`lineColor`,`st_file`,`total_vacinations`,`fileUrl`,`remaining_vaccination`,`survey_id`,`settlementType`,`sr_is_submit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
      // Every column except settlementType is TEXT, including total_vacinations and
      // remaining_vaccination. IF NOT EXISTS lets this run against a table that already exists.
      return "CREATE TABLE IF NOT EXISTS `Settlements`(`id` TEXT,`settlement_name` TEXT,`vc_id` TEXT,`status` TEXT,`lineColor` TEXT,`st_file` TEXT,`total_vacinations` TEXT,`fileUrl` TEXT,`remaining_vaccination` TEXT,`survey_id` TEXT,`settlementType` INTEGER,`sr_is_submit` TEXT, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Settlements model) {
      int index_id = cursor.getColumnIndex("id");
      if (index_id != -1 && !cursor.isNull(index_id)) {
        // The `id` column feeds the settlement_id setter, mirroring getSettlement_id on the write
        // side.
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

      int index_vc_id = cursor.getColumnIndex("vc_id");
      if (index_vc_id != -1 && !cursor.isNull(index_vc_id)) {
        model.setVc_id(cursor.getString(index_vc_id));
      } else {
        model.setVc_id(null);
      }

      int index_status = cursor.getColumnIndex("status");
      if (index_status != -1 && !cursor.isNull(index_status)) {
        model.setStatus(cursor.getString(index_status));
      } else {
        model.setStatus(null);
      }

      int index_lineColor = cursor.getColumnIndex("lineColor");
      if (index_lineColor != -1 && !cursor.isNull(index_lineColor)) {
        model.setLineColor(cursor.getString(index_lineColor));
      } else {
        model.setLineColor(null);
      }

      int index_st_file = cursor.getColumnIndex("st_file");
      if (index_st_file != -1 && !cursor.isNull(index_st_file)) {
        model.setSt_file(cursor.getString(index_st_file));
      } else {
        model.setSt_file(null);
      }

      int index_total_vacinations = cursor.getColumnIndex("total_vacinations");
      if (index_total_vacinations != -1 && !cursor.isNull(index_total_vacinations)) {
        model.setTotal_vacinations(cursor.getString(index_total_vacinations));
      } else {
        model.setTotal_vacinations(null);
      }

      int index_fileUrl = cursor.getColumnIndex("fileUrl");
      if (index_fileUrl != -1 && !cursor.isNull(index_fileUrl)) {
        model.setFileUrl(cursor.getString(index_fileUrl));
      } else {
        model.setFileUrl(null);
      }

      int index_remaining_vaccination = cursor.getColumnIndex("remaining_vaccination");
      if (index_remaining_vaccination != -1 && !cursor.isNull(index_remaining_vaccination)) {
        model.setRemaining_vaccination(cursor.getString(index_remaining_vaccination));
      } else {
        model.setRemaining_vaccination(null);
      }

      int index_survey_id = cursor.getColumnIndex("survey_id");
      if (index_survey_id != -1 && !cursor.isNull(index_survey_id)) {
        model.setSurvey_id(cursor.getString(index_survey_id));
      } else {
        model.setSurvey_id(null);
      }
      // For this integer column, a missing or NULL value becomes 0 rather than null.
      int index_settlementType = cursor.getColumnIndex("settlementType");
      if (index_settlementType != -1 && !cursor.isNull(index_settlementType)) {
          model.settlementType(cursor.getInt(index_settlementType));
       } else {
          model.settlementType(0);
       }
        int index_sr_is_submit = cursor.getColumnIndex("sr_is_submit");
        if (index_sr_is_submit != -1 && !cursor.isNull(index_sr_is_submit)) {
            model.setSr_is_submit(cursor.getString(index_sr_is_submit));
        } else {
            model.setSr_is_submit(null);
        }

    }

    @Override
    public final boolean exists(Settlements model, DatabaseWrapper wrapper) {
      return new Select(Method.count()).from(Settlements.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Settlements model) {
      ConditionGroup clause = ConditionGroup.clause();
      clause.and(Settlements_Table.id.eq(model.getSettlement_id()));
      return clause;
    }

    @Override
    public final Settlements newInstance() {
      // Returns a blank model that loadFromCursor can then fill.
      return new Settlements();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
      return Settlements_Table.getProperty(columnName);
    }
  }
