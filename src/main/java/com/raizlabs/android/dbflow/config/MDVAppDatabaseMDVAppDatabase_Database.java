/*
 * Registers one database, described by the MDVAppDatabase class, with a DatabaseHolder and
 * describes its settings. The constructor does all the wiring. It maps each of eight table classes
 * to this definition in the holder. It then fills the inherited models list, table-name map and
 * adapter map with one entry per class. The overridden getters return fixed flags, plus a name and
 * version read from MDVAppDatabase constants.
 */
package com.raizlabs.android.dbflow.config;

import com.ixvatro.database.AddOuterSettlementTable;
import com.ixvatro.database.AddOuterSettlementTable_Adapter;
import com.ixvatro.database.AddSurveyTable;
import com.ixvatro.database.AddSurveyTable_Adapter;
import com.ixvatro.database.AddVaccinationTable;
import com.ixvatro.database.AddVaccinationTable_Adapter;
import com.ixvatro.database.MDVAppDatabase;
import com.ixvatro.database.OuterSettlement;
import com.ixvatro.database.OuterSettlement_Adapter;
import com.ixvatro.model.Country;
import com.ixvatro.model.Country_Adapter;
import com.ixvatro.model.Districts;
import com.ixvatro.model.Districts_Adapter;
import com.ixvatro.model.Settlements;
import com.ixvatro.model.Settlements_Adapter;
import com.ixvatro.model.State;
import com.ixvatro.model.State_Adapter;

/**
 * Links the associated database to its tables and their model adapters.
 */
public final class MDVAppDatabaseMDVAppDatabase_Database extends DatabaseDefinition {
  /**
   * The holder receives all eight table-to-database links first, and only then is each table's
   * three entries added. Each adapter is built with both the holder and this definition. The
   * table-name keys match the simple class names, so the string "State" resolves to State.class.
   */
  public MDVAppDatabaseMDVAppDatabase_Database(DatabaseHolder holder) {
    holder.putDatabaseForTable(Districts.class, this);
    holder.putDatabaseForTable(Settlements.class, this);
    holder.putDatabaseForTable(OuterSettlement.class, this);
    holder.putDatabaseForTable(AddOuterSettlementTable.class, this);
    holder.putDatabaseForTable(State.class, this);
    holder.putDatabaseForTable(Country.class, this);
    holder.putDatabaseForTable(AddVaccinationTable.class, this);
    holder.putDatabaseForTable(AddSurveyTable.class, this);

    models.add(Districts.class);
    modelTableNames.put("Districts", Districts.class);

    modelAdapters.put(Districts.class, new Districts_Adapter(holder, this));

    models.add(Settlements.class);
    modelTableNames.put("Settlements", Settlements.class);

    modelAdapters.put(Settlements.class, new Settlements_Adapter(holder, this));

    models.add(OuterSettlement.class);
    modelTableNames.put("OuterSettlement", OuterSettlement.class);

    modelAdapters.put(OuterSettlement.class, new OuterSettlement_Adapter(holder, this));

    models.add(AddOuterSettlementTable.class);
    modelTableNames.put("AddOuterSettlementTable", AddOuterSettlementTable.class);

    modelAdapters.put(AddOuterSettlementTable.class, new AddOuterSettlementTable_Adapter(holder, this));

    models.add(State.class);
    modelTableNames.put("State", State.class);

    modelAdapters.put(State.class, new State_Adapter(holder, this));

    models.add(Country.class);
    modelTableNames.put("Country", Country.class);

    modelAdapters.put(Country.class, new Country_Adapter(holder, this));

    models.add(AddVaccinationTable.class);
    modelTableNames.put("AddVaccinationTable", AddVaccinationTable.class);

    modelAdapters.put(AddVaccinationTable.class, new AddVaccinationTable_Adapter(holder, this));

    models.add(AddSurveyTable.class);
    modelTableNames.put("AddSurveyTable", AddSurveyTable.class);

    modelAdapters.put(AddSurveyTable.class, new AddSurveyTable_Adapter(holder, this));
  }

  /**
   * This ties the definition to MDVAppDatabase, whose constants also supply the version and name
   * returned below.
   */
  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return MDVAppDatabase.class;
  }

  /**
   * Foreign key support is reported as off through a constant false.
   */
  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  /**
   * Backup, consistency checks and in-memory storage are likewise reported as off by fixed false
   * returns.
   */
  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }

  /**
   * The version is read from MDVAppDatabase.VERSION, so that constant alone controls the number
   * this definition reports.
   */
  @Override
  public final int getDatabaseVersion() {
    return MDVAppDatabase.VERSION;
  }

  @Override
  public final String getDatabaseName() {
    return MDVAppDatabase.NAME;
  }
}
