/*
 * Holds the column properties of AddSurveyTable and resolves a column name to its property. The
 * eleven static fields supply the cursor keys and the id condition used by the adapter.
 * getAllColumnProperties lists them in table order, and PROPERTY_CONVERTER offers the same name
 * lookup through the content-provider interface.
 */
package com.ixvatro.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class AddSurveyTable_Table {
  /**
   * Delegates to getProperty, so it throws on any name the switch does not list.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return AddSurveyTable_Table.getProperty(name);
    }
  };

  /**
   * id, survey_id, settlement_id and vaccination_id are integer properties. The remaining seven
   * are String properties matching the TEXT columns.
   */
  public static final IntProperty id = new IntProperty(AddSurveyTable.class, "id");

  public static final IntProperty survey_id = new IntProperty(AddSurveyTable.class, "survey_id");

  public static final IntProperty settlement_id = new IntProperty(AddSurveyTable.class, "settlement_id");

  public static final IntProperty vaccination_id = new IntProperty(AddSurveyTable.class, "vaccination_id");

  public static final Property<String> vaccinated_count = new Property<String>(AddSurveyTable.class, "vaccinated_count");

  public static final Property<String> un_vaccinated_count = new Property<String>(AddSurveyTable.class, "un_vaccinated_count");

  public static final Property<String> surveyor_name = new Property<String>(AddSurveyTable.class, "surveyor_name");

  public static final Property<String> note = new Property<String>(AddSurveyTable.class, "note");

  public static final Property<String> latitude = new Property<String>(AddSurveyTable.class, "latitude");

  public static final Property<String> longitude = new Property<String>(AddSurveyTable.class, "longitude");

  public static final Property<String> time = new Property<String>(AddSurveyTable.class, "time");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the same column order as the table creation query.
    return new IProperty[]{id,survey_id,settlement_id,vaccination_id,vaccinated_count,un_vaccinated_count,surveyor_name,note,latitude,longitude,time};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets a bare name such as note and an already quoted `note` both match the
    // backtick-quoted case labels.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`survey_id`": {
        return survey_id;
      }
      case "`settlement_id`": {
        return settlement_id;
      }
      case "`vaccination_id`": {
        return vaccination_id;
      }
      case "`vaccinated_count`": {
        return vaccinated_count;
      }
      case "`un_vaccinated_count`": {
        return un_vaccinated_count;
      }
      case "`surveyor_name`": {
        return surveyor_name;
      }
      case "`note`": {
        return note;
      }
      case "`latitude`": {
        return latitude;
      }
      case "`longitude`": {
        return longitude;
      }
      case "`time`": {
        return time;
      }
      default: {
        // Any other name, including a column that belongs to a different table, fails immediately
        // instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
