/*
 * Stand-in for DBFlow 3's BaseModel (com.raizlabs.android.dbflow.structure.BaseModel): the row
 * base class, with the save and delete this app calls.
 */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * A row of the table whose model adapter FlowManager holds for the subclass. Declares no fields,
 * so a subclass's declared fields are its columns alone.
 */
public class BaseModel {

    /**
     * Inserts the row, or updates the row with the same primary key when one exists. An
     * autoincrement id comes back into the model.
     */
    public void save() {
        adapter().save(this);
    }

    /**
     * Deletes the row with this model's primary key.
     */
    public void delete() {
        adapter().delete(this);
    }

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }
}
