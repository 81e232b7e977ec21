/*
 * Serializable DBFlow model for one outer settlement row: an identifier, a name, file references,
 * and country, district and state data held as plain strings. OuterSettlement_Adapter reads these
 * fields through the getters when it writes a row. It fills them back from a cursor through the
 * setters, including the two that lack a "set" prefix.
 */
package com.ixvatro.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class OuterSettlement extends BaseModel implements Serializable {
    /**
     * Name of the table column that stores settlement_id.
     */
    public static final String COLUMN_ID = "id";
    /**
     * Each of these three fields is stored whole in its own TEXT column and is not parsed by this
     * class.
     */
    private String countryList,districtList,stateList;
    /**
     * Held in the id column, which is the table's primary key, so two objects with the same value
     * address the same row.
     */
    private String settlement_id;
    private String settlement_name;
    private String st_file;
    private String fileUrl;
    public String getSettlement_name() {
        return settlement_name;
    }

    /**
     * Named without the "set" prefix, but the adapter calls this form when loading from a cursor,
     * so renaming it means changing loadFromCursor too.
     */
    public void settlement_name(String settlement_name) {
        this.settlement_name = settlement_name;
    }

    public String getSettlement_id() {
        return settlement_id;
    }

    /**
     * Also called by loadFromCursor; it sets the primary key value.
     */
    public void settlement_id(String settlement_id) {
        this.settlement_id = settlement_id;
    }

    public String getSt_file() {
        return st_file;
    }

    public void setSt_file(String st_file) {
        this.st_file = st_file;
    }
    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getCountryList() {
        return countryList;
    }

    public void setCountryList(String countryList) {
        this.countryList = countryList;
    }

    public String getDistrictList() {
        return districtList;
    }

    public void setDistrictList(String districtList) {
        this.districtList = districtList;
    }

    public String getStateList() {
        return stateList;
    }

    public void setStateList(String stateList) {
        this.stateList = stateList;
    }
}
