/*
 * Stand-in for DBFlow 3's DatabaseHolder (com.raizlabs.android.dbflow.config.DatabaseHolder): the
 * table-to-database map the generated holder and definitions fill.
 */
package com.raizlabs.android.dbflow.config;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Subclassed by the generated GeneratedDatabaseHolder, whose constructor creates each database
 * definition; each definition registers its tables here.
 */
public abstract class DatabaseHolder {

    protected final Map<Class<?>, DatabaseDefinition> databaseDefinitionMap = new LinkedHashMap<>();

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databaseDefinitionMap.put(table, databaseDefinition);
    }

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseDefinitionMap.get(table);
    }

    /**
     * Each definition once, in registration order.
     */
    Collection<DatabaseDefinition> getDatabaseDefinitions() {
        return new LinkedHashSet<>(databaseDefinitionMap.values());
    }
}
