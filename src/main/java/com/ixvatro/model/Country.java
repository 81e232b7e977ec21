package com.ixvatro.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A country from the places sync. Field names equal the column names of the CREATE text, so the key
 * cnt_id is held in the field id (column `id`, the primary key).
 */
public class Country extends BaseModel {

    private String id;

    private String cnt_name;

    private String cnt_code;

    public String getCnt_id() {
        return id;
    }

    public void setCnt_id(String id) {
        this.id = id;
    }

    public String getCnt_name() {
        return cnt_name;
    }

    public void setCnt_name(String cnt_name) {
        this.cnt_name = cnt_name;
    }

    public String getCnt_code() {
        return cnt_code;
    }

    public void setCnt_code(String cnt_code) {
        this.cnt_code = cnt_code;
    }
}
