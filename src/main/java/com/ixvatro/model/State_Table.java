/*
 * Holds one String property per `State` column and resolves column names back to those properties
 * for State_Adapter and PROPERTY_CONVERTER.
 */
package com.ixvatro.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class State_Table {
  /**
   * Name lookups here go through getProperty and share its exception on unknown names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return State_Table.getProperty(name);
    }
  };

  public static final Property<String> id = new Property<String>(State.class, "id");

  public static final Property<String> state_name = new Property<String>(State.class, "state_name");

  public static final Property<String> state_cnt_id = new Property<String>(State.class, "state_cnt_id");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, ordered like the adapter's INSERT columns.
    return new IProperty[]{id,state_name,state_cnt_id};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets both "id" and "`id`" match the backtick-quoted cases; the comparison is
    // case-sensitive.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`state_name`": {
        return state_name;
      }
      case "`state_cnt_id`": {
        return state_cnt_id;
      }
      default: {
        // Thrown for any name outside these three columns.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
