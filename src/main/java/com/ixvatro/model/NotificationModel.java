/*
 * Plain mutable holder for one notification's id, status, message and creation date, all kept as
 * strings with no parsing or validation.
 */
package com.ixvatro.model;

public class NotificationModel {

    /**
     * Every field starts as null until its setter runs.
     */
    private String n_id;
    private String n_status;
    private String n_message;
    /**
     * The creation date is stored as received text, not as a parsed date type.
     */
    private String n_created_date;

    public String getN_id() {
        return n_id;
    }

    public void setN_id(String n_id) {
        this.n_id = n_id;
    }

    public String getN_status() {
        return n_status;
    }

    public void setN_status(String n_status) {
        this.n_status = n_status;
    }

    public String getN_message() {
        return n_message;
    }

    public void setN_message(String n_message) {
        this.n_message = n_message;
    }

    public String getN_created_date() {
        return n_created_date;
    }

    public void setN_created_date(String n_created_date) {
        this.n_created_date = n_created_date;
    }
}
