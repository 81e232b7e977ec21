package com.ixvatro.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Queued vaccination outside the assigned settlements, kept until the server echoes its id as
 * vc_code. Field names equal the column names of the CREATE text: DataChangeReceiver reads the
 * fields by column name when it writes the CSV copy.
 */
public class AddOuterSettlementTable extends BaseModel {

    /**
     * Autoincrement key; 0 until the row is first saved, then the new row id.
     */
    private int id;

    /**
     * Set through settlement_id(int), without the set prefix, as the adapter calls it.
     */
    private int settlement_id;

    private int user_id;

    private String gender;

    private String caught_type;

    private String dog_type;

    private String note;

    private String file_name;

    private String latitude;

    private String longitude;

    private String districtId;

    private String stateId;

    private String countryId;

    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSettlement_id() {
        return settlement_id;
    }

    public void settlement_id(int settlement_id) {
        this.settlement_id = settlement_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCaught_type() {
        return caught_type;
    }

    public void setCaught_type(String caught_type) {
        this.caught_type = caught_type;
    }

    public String getDog_type() {
        return dog_type;
    }

    public void setDog_type(String dog_type) {
        this.dog_type = dog_type;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
