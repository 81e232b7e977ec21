/*
 * Declares one typed property per column of the `Settlements` table, each named after its column,
 * for building DBFlow queries and for mapping column names back to properties. Settlements_Adapter
 * uses getAllColumnProperties and getProperty, and PROPERTY_CONVERTER offers the same name lookup
 * to a content provider. Every column except settlementType is a String property.
 */
package com.ixvatro.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class Settlements_Table {
  /**
   * Resolves a column name through getProperty, so an unknown name throws the same
   * IllegalArgumentException.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return Settlements_Table.getProperty(name);
    }
  };

  /**
   * This property is named "id" but is read and written through the model's settlement id
   * accessors.
   */
  public static final Property<String> id = new Property<String>(Settlements.class, "id");

  public static final Property<String> settlement_name = new Property<String>(Settlements.class, "settlement_name");

  public static final Property<String> vc_id = new Property<String>(Settlements.class, "vc_id");

  public static final Property<String> status = new Property<String>(Settlements.class, "status");

  public static final Property<String> lineColor = new Property<String>(Settlements.class, "lineColor");

  public static final Property<String> st_file = new Property<String>(Settlements.class, "st_file");

  public static final Property<String> total_vacinations = new Property<String>(Settlements.class, "total_vacinations");

  public static final Property<String> fileUrl = new Property<String>(Settlements.class, "fileUrl");

  public static final Property<String> remaining_vaccination = new Property<String>(Settlements.class, "remaining_vaccination");

  public static final Property<String> survey_id = new Property<String>(Settlements.class, "survey_id");

  /**
   * IntProperty to match the INTEGER column type; the other columns are TEXT.
   */
  public static final IntProperty settlementType = new IntProperty(Settlements.class, "settlementType");
  public static final Property<String> sr_is_submit = new Property<String>(Settlements.class, "sr_is_submit");
  /**
   * Builds a new array on each call, in the same column order as the adapter's INSERT statement
   * and binding slots.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,settlement_name,vc_id,status,lineColor,st_file,total_vacinations,fileUrl,remaining_vaccination,survey_id,settlementType,sr_is_submit};
  }

  public static BaseProperty getProperty(String columnName) {
    // The cases compare backtick-quoted names, so the input is quoted first, and both "status" and
    // "`status`" reach the status case. Matching is exact and case-sensitive, so "Status" falls
    // through to the default.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`settlement_name`": {
        return settlement_name;
      }
      case "`vc_id`": {
        return vc_id;
      }
      case "`status`": {
        return status;
      }
      case "`lineColor`": {
        return lineColor;
      }
      case "`st_file`": {
        return st_file;
      }
      case "`total_vacinations`": {
        return total_vacinations;
      }
      case "`fileUrl`": {
        return fileUrl;
      }
      case "`remaining_vaccination`": {
        return remaining_vaccination;
      }
      case "`survey_id`": {
        return survey_id;
      }
      case "`settlementType`": {
        return settlementType;
      }
        case "`sr_is_submit`": {
            return sr_is_submit;
        }
    // Any other name, including a column of another table, is rejected rather than returning null.
    default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
