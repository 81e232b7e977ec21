/*
 * Column descriptors for the OuterSettlement table, used by OuterSettlement_Adapter and by query
 * code to name columns in a type-safe way. All seven columns are String properties tied to the
 * OuterSettlement class. getAllColumnProperties returns them in the adapter's column order, and
 * getProperty maps a column name back to its descriptor.
 */
package com.ixvatro.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class OuterSettlement_Table {
  /**
   * Lets BaseContentProvider resolve this table's columns by name through getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return OuterSettlement_Table.getProperty(name);
    }
  };

  /**
   * Descriptor for the id column, which holds the model's settlement_id and serves as the primary
   * key.
   */
  public static final Property<String> id = new Property<String>(OuterSettlement.class, "id");

  public static final Property<String> settlement_name = new Property<String>(OuterSettlement.class, "settlement_name");

  public static final Property<String> st_file = new Property<String>(OuterSettlement.class, "st_file");

  public static final Property<String> fileUrl = new Property<String>(OuterSettlement.class, "fileUrl");

  public static final Property<String> countryList = new Property<String>(OuterSettlement.class, "countryList");

  public static final Property<String> districtList = new Property<String>(OuterSettlement.class, "districtList");

  public static final Property<String> stateList = new Property<String>(OuterSettlement.class, "stateList");

  /**
   * Builds a new array on each call, in the same order as the insert query's column list.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,settlement_name,st_file,fileUrl,countryList,districtList,stateList};
  }

  public final static BaseProperty getProperty(String columnName) {
    // Unquoted names gain backticks here so they match the quoted case labels; for example
    // "fileUrl" becomes "`fileUrl`" and returns the fileUrl descriptor.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`settlement_name`": {
        return settlement_name;
      }
      case "`st_file`": {
        return st_file;
      }
      case "`fileUrl`": {
        return fileUrl;
      }
      case "`countryList`": {
        return countryList;
      }
      case "`districtList`": {
        return districtList;
      }
      case "`stateList`": {
        return stateList;
      }
      // Unknown or misspelled names throw instead of returning null, so a wrong column name fails
      // at once.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
