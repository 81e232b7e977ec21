package com.ixvatro.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A district from the places sync. Field names equal the column names of the CREATE text, so the
 * key disId is held in the field id (column `id`, the primary key); d_state_id is the id of its
 * state.
 */
public class Districts extends BaseModel {

    private String id;

    private String disName;

    private String d_state_id;

    public String getDisId() {
        return id;
    }

    public void setDisId(String id) {
        this.id = id;
    }

    public String getDisName() {
        return disName;
    }

    public void setDisName(String disName) {
        this.disName = disName;
    }

    public String getD_state_id() {
        return d_state_id;
    }

    public void setD_state_id(String d_state_id) {
        this.d_state_id = d_state_id;
    }
}
