package com.raizlabs.android.dbflow.config;

/**
 * The holder FlowManager loads by this name. Creating the database definition registers every
 * table of MDVAppDatabase with this holder.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    new MDVAppDatabaseMDVAppDatabase_Database(this);
  }
}
