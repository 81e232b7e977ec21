package com.ixvatro.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A state from the places sync. Field names equal the column names of the CREATE text, so the key
 * state_id is held in the field id (column `id`, the primary key); state_cnt_id is the id of its
 * country.
 */
public class State extends BaseModel {

    private String id;

    private String state_name;

    private String state_cnt_id;

    public String getState_id() {
        return id;
    }

    public void setState_id(String id) {
        this.id = id;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getState_cnt_id() {
        return state_cnt_id;
    }

    public void setState_cnt_id(String state_cnt_id) {
        this.state_cnt_id = state_cnt_id;
    }
}
