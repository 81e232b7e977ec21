package com.ixvatro.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Queued survey, kept until the server echoes its id as sr_code.
 * Field names equal the column names of the CREATE text: DataChangeReceiver reads the fields by
 * column name when it writes the CSV copy.
 */
public class AddSurveyTable extends BaseModel {

    /**
     * Autoincrement key; 0 until the row is first saved, then the new row id.
     */
    private int id;

    private int survey_id;

    /**
     * Set through settlement_id(int), without the set prefix, as the adapter calls it.
     */
    private int settlement_id;

    private int vaccination_id;

    private String vaccinated_count;

    private String un_vaccinated_count;

    private String surveyor_name;

    private String note;

    private String latitude;

    private String longitude;

    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSurvey_id() {
        return survey_id;
    }

    public void setSurvey_id(int survey_id) {
        this.survey_id = survey_id;
    }

    public int getSettlement_id() {
        return settlement_id;
    }

    public void settlement_id(int settlement_id) {
        this.settlement_id = settlement_id;
    }

    public int getVaccination_id() {
        return vaccination_id;
    }

    public void setVaccination_id(int vaccination_id) {
        this.vaccination_id = vaccination_id;
    }

    public String getVaccinated_count() {
        return vaccinated_count;
    }

    public void setVaccinated_count(String vaccinated_count) {
        this.vaccinated_count = vaccinated_count;
    }

    public String getUn_vaccinated_count() {
        return un_vaccinated_count;
    }

    public void setUn_vaccinated_count(String un_vaccinated_count) {
        this.un_vaccinated_count = un_vaccinated_count;
    }

    public String getSurveyor_name() {
        return surveyor_name;
    }

    public void setSurveyor_name(String surveyor_name) {
        this.surveyor_name = surveyor_name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
