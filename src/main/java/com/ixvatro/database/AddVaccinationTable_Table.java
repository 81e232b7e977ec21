/*
 * Column descriptors for the AddVaccinationTable model, used to build queries against its table.
 * Each public static property pairs the model class with one column name, getAllColumnProperties
 * hands the full set out in a fixed order, and getProperty maps a column name back to its
 * descriptor. PROPERTY_CONVERTER exposes that same name lookup through the
 * BaseContentProvider.PropertyConverter interface.
 */
package com.ixvatro.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class AddVaccinationTable_Table {
  /**
   * Converter for code that resolves columns by name through BaseContentProvider; it forwards
   * straight to getProperty, so the same quoting and the same exception for unknown names apply.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return AddVaccinationTable_Table.getProperty(name);
    }
  };

  /**
   * id, vc_id and settlement_id are typed as IntProperty, so comparisons built from them take int
   * values; the remaining columns are String properties.
   */
  public static final IntProperty id = new IntProperty(AddVaccinationTable.class, "id");

  public static final IntProperty vc_id = new IntProperty(AddVaccinationTable.class, "vc_id");

  public static final IntProperty settlement_id = new IntProperty(AddVaccinationTable.class, "settlement_id");

  public static final Property<String> gender = new Property<String>(AddVaccinationTable.class, "gender");

  public static final Property<String> caught_type = new Property<String>(AddVaccinationTable.class, "caught_type");

  public static final Property<String> dog_type = new Property<String>(AddVaccinationTable.class, "dog_type");

  public static final Property<String> note = new Property<String>(AddVaccinationTable.class, "note");

  public static final Property<String> file_name = new Property<String>(AddVaccinationTable.class, "file_name");

  public static final Property<String> latitude = new Property<String>(AddVaccinationTable.class, "latitude");

  public static final Property<String> longitude = new Property<String>(AddVaccinationTable.class, "longitude");

  public static final Property<String> time = new Property<String>(AddVaccinationTable.class, "time");

  /**
   * A new array is built on each call, so callers may change it without touching the static
   * fields; the order runs from id to time, eleven columns in all.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,vc_id,settlement_id,gender,caught_type,dog_type,note,file_name,latitude,longitude,time};
  }

  public final static BaseProperty getProperty(String columnName) {
    // Names are quoted first, so both "gender" and "`gender`" reach the same case below; every
    // case label is written in its backtick-quoted form for this reason.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`vc_id`": {
        return vc_id;
      }
      case "`settlement_id`": {
        return settlement_id;
      }
      case "`gender`": {
        return gender;
      }
      case "`caught_type`": {
        return caught_type;
      }
      case "`dog_type`": {
        return dog_type;
      }
      case "`note`": {
        return note;
      }
      case "`file_name`": {
        return file_name;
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
      // Any name that is not one of the eleven columns, including a name from another table, ends
      // here rather than returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
