/*
 * Carries one settlement's data: identifiers, name, status, a file reference and URL, vaccination
 * counts, a line colour, a type and survey fields. It extends DBFlow's BaseModel and is
 * Serializable, so an instance can be written out as a whole.
 */
package com.ixvatro.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class Settlements extends BaseModel implements Serializable {

    /**
     * Public constant naming the id column.
     */
    public static final String COLUMN_ID = "id";

    private String settlement_id;

    private String settlement_name;

    private String status;

    private String vc_id;
    private String st_file;

    /**
     * The vaccination counts are held as strings, so callers must parse them before doing
     * arithmetic.
     */
    private String total_vacinations;

    private String fileUrl;

    private String remaining_vaccination;

    private String lineColor;

    /**
     * This is a primitive int, so an unset type reads as 0, unlike the String fields, which read
     * as null.
     */
    private int settlementType;

    private String survey_id;

    /**
     * sr_is_submit is text, not a boolean, and no values are checked here.
     */
    private String sr_is_submit;

    public String getSettlement_name() {
        return settlement_name;
    }

    /**
     * The setters for name, id and type drop the usual set prefix, so callers use
     * settlement_name(...), settlement_id(...) and settlementType(...).
     */
    public void settlement_name(String settlement_name) {
        this.settlement_name = settlement_name;
    }

    public String getSettlement_id() {
        return settlement_id;
    }

    public void settlement_id(String settlement_id) {
        this.settlement_id = settlement_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVc_id() {
        return vc_id;
    }

    public void setVc_id(String vc_id) {
        this.vc_id = vc_id;
    }

    public String getSt_file() {
        return st_file;
    }

    public void setSt_file(String st_file) {
        this.st_file = st_file;
    }

    public String getTotal_vacinations() {
        return total_vacinations;
    }

    public void setTotal_vacinations(String total_vacinations) {
        this.total_vacinations = total_vacinations;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getRemaining_vaccination() {
        return remaining_vaccination;
    }

    public void setRemaining_vaccination(String remaining_vaccination) {
        this.remaining_vaccination = remaining_vaccination;
    }

    public String getLineColor() {
        return lineColor;
    }

    public void setLineColor(String lineColor) {
        this.lineColor = lineColor;
    }

    public int getSettlementType() {
        return settlementType;
    }

    public void settlementType(int settlementType) {
        this.settlementType = settlementType;
    }

    public String getSurvey_id() {
        return survey_id;
    }

    public void setSurvey_id(String survey_id) {
        this.survey_id = survey_id;
    }

    public String getSr_is_submit() {
        return sr_is_submit;
    }

    public void setSr_is_submit(String sr_is_submit) {
        this.sr_is_submit = sr_is_submit;
    }
}
