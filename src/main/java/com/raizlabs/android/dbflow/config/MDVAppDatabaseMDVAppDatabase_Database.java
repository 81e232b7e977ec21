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
   * Each table needs four registrations here: the holder's table-to-database map, the model list,
   * the table-name map and the adapter map. A table that is left out of any of them is only partly
   * known to this database.
   */
  public MDVAppDatabaseMDVAppDatabase_Database(DatabaseHolder holder) {
    Class<?> tableClass = Districts.class;
    holder.putDatabaseForTable(tableClass, this);
    holder.putDatabaseForTable(Settlements.class, this);
    holder.putDatabaseForTable(OuterSettlement.class, this);
    holder.putDatabaseForTable(AddOuterSettlementTable.class, this);
    holder.putDatabaseForTable(State.class, this);
    holder.putDatabaseForTable(Country.class, this);
    holder.putDatabaseForTable(AddVaccinationTable.class, this);
    holder.putDatabaseForTable(AddSurveyTable.class, this);

    models.add(Districts.class);
    // Lookups by table name go through these string keys, so each one must match its table's name
    // exactly. Here every key is the class's simple name.
    modelTableNames.put("Districts", Districts.class);

    Districts_Adapter modelAdapter = new Districts_Adapter(holder, this);
    modelAdapters.put(Districts.class, modelAdapter);

    models.add(Settlements.class);
    modelTableNames.put("Settlements", Settlements.class);

    Settlements_Adapter settlementsAdapter = new Settlements_Adapter(holder, this);
    modelAdapters.put(Settlements.class, settlementsAdapter);

    models.add(OuterSettlement.class);
    modelTableNames.put("OuterSettlement", OuterSettlement.class);

    OuterSettlement_Adapter modelAdapter1 = new OuterSettlement_Adapter(holder, this);
    modelAdapters.put(OuterSettlement.class, modelAdapter1);

    models.add(AddOuterSettlementTable.class);
    modelTableNames.put("AddOuterSettlementTable", AddOuterSettlementTable.class);

    AddOuterSettlementTable_Adapter modelAdapter2 = new AddOuterSettlementTable_Adapter(holder, this);
    modelAdapters.put(AddOuterSettlementTable.class, modelAdapter2);

    models.add(State.class);
    modelTableNames.put("State", State.class);

    State_Adapter modelAdapter3 = new State_Adapter(holder, this);
    modelAdapters.put(State.class, modelAdapter3);

    models.add(Country.class);
    modelTableNames.put("Country", Country.class);

    Country_Adapter modelAdapter4 = new Country_Adapter(holder, this);
    modelAdapters.put(Country.class, modelAdapter4);

    models.add(AddVaccinationTable.class);
    modelTableNames.put("AddVaccinationTable", AddVaccinationTable.class);

    AddVaccinationTable_Adapter modelAdapter5 = new AddVaccinationTable_Adapter(holder, this);
    modelAdapters.put(AddVaccinationTable.class, modelAdapter5);

    models.add(AddSurveyTable.class);
    modelTableNames.put("AddSurveyTable", AddSurveyTable.class);

    AddSurveyTable_Adapter modelAdapter6 = new AddSurveyTable_Adapter(holder, this);
    modelAdapters.put(AddSurveyTable.class, modelAdapter6);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return MDVAppDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    // SQLite foreign-key constraints are left off, so references between these tables are not
    // enforced on write.
    return false;
  }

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

  @Override
  public final int getDatabaseVersion() {
    // This is the schema version stored with the database. Existing installs compare against it,
    // so changing it triggers upgrade handling for data they already hold.
    return 1;
  }

  @Override
  public final String getDatabaseName() {
    // This name picks the stored database. Renaming it opens a different database, so rows saved
    // under the old name are no longer reached.
    return "MDVAppDatabase";
  }
}
