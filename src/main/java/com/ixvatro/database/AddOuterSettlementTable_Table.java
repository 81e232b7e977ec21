/*
 * Holds one static typed property for each column of the AddOuterSettlementTable table. The
 * adapter uses these properties for ContentValues keys, the id condition and the full column list.
 * getAllColumnProperties returns them in the same order as the creation and compiled insert
 * queries. getProperty maps a column name back to its property, and PROPERTY_CONVERTER exposes
 * that lookup to DBFlow's content provider.
 */
package com.ixvatro.database;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class AddOuterSettlementTable_Table {
  /**
   * Lets content-provider code turn column names from a request into properties; an unknown name
   * throws, as it does in getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return AddOuterSettlementTable_Table.getProperty(columnName);
    }
  };

  /**
   * id, settlement_id and user_id are IntProperty, matching their INTEGER columns; every later
   * property is a String property for a TEXT column.
   */
  public static final IntProperty id = new IntProperty(AddOuterSettlementTable.class, "id");

  public static final IntProperty settlement_id = new IntProperty(AddOuterSettlementTable.class, "settlement_id");

  public static final IntProperty user_id = new IntProperty(AddOuterSettlementTable.class, "user_id");

  public static final Property<String> gender = new Property<String>(AddOuterSettlementTable.class, "gender");

  public static final Property<String> caught_type = new Property<String>(AddOuterSettlementTable.class, "caught_type");

  public static final Property<String> dog_type = new Property<String>(AddOuterSettlementTable.class, "dog_type");

  public static final Property<String> note = new Property<String>(AddOuterSettlementTable.class, "note");

  public static final Property<String> file_name = new Property<String>(AddOuterSettlementTable.class, "file_name");

  public static final Property<String> latitude = new Property<String>(AddOuterSettlementTable.class, "latitude");

  public static final Property<String> longitude = new Property<String>(AddOuterSettlementTable.class, "longitude");

  public static final Property<String> districtId = new Property<String>(AddOuterSettlementTable.class, "districtId");

  public static final Property<String> stateId = new Property<String>(AddOuterSettlementTable.class, "stateId");

  public static final Property<String> countryId = new Property<String>(AddOuterSettlementTable.class, "countryId");

  public static final Property<String> time = new Property<String>(AddOuterSettlementTable.class, "time");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, so one caller changing it does not affect others. The order
    // is id first, then the 13 columns of the insert query.
    return new IProperty[]{id,settlement_id,user_id,gender,caught_type,dog_type,note,file_name,latitude,longitude,districtId,stateId,countryId,time};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both note and `note` reach the "`note`"
    // case. The match is case-sensitive, so Note goes to the default branch and throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`":
        return id;
      case "`settlement_id`":
        return settlement_id;
      case "`user_id`":
        return user_id;
      case "`gender`":
        return gender;
      case "`caught_type`":
        return caught_type;
      case "`dog_type`":
        return dog_type;
      case "`note`":
        return note;
      case "`file_name`":
        return file_name;
      case "`latitude`":
        return latitude;
      case "`longitude`":
        return longitude;
      case "`districtId`":
        return districtId;
      case "`stateId`":
        return stateId;
      case "`countryId`":
        return countryId;
      case "`time`":
        return time;
      default:
        // Reached for any name that is not one of this table's fourteen columns.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
