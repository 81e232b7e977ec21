/*
 * Holds one user's fields, each a String, parsed from the first JSON object of an array. The
 * constructor fills them through the setters, and afterwards the getters and setters act as a
 * plain bean. It implements Serializable, so instances can go through Java serialization.
 */
package com.ixvatro.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User implements Serializable{
    private String  u_id;
    private String  u_username;
    private String  u_email;
    private String  u_team_name;
    private String  u_gender;
    private String  u_security_token;
    private String  u_status;

    /**
     * Only index 0 of the array is read, and other elements are ignored. optString yields an empty
     * string for a missing key, so absent fields become "" rather than null. If the array is empty
     * or its first element is not an object, getJSONObject throws, the stack trace is printed, and
     * every field stays null.
     */
    public User(JSONArray userData) {
        try {
            JSONObject obj = userData.getJSONObject(0);
            setU_id(obj.optString("u_id"));
            setU_username(obj.optString("u_username"));
            setU_email(obj.optString("u_email"));
            setU_team_name(obj.optString("u_team_name"));
            setU_gender(obj.optString("u_gender"));
            setU_security_token(obj.optString("u_security_token"));
            setU_status(obj.optString("u_status"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }


    public String getU_username() {
        return u_username;
    }

    public void setU_username(String u_username) {
        this.u_username = u_username;
    }

    public String getU_email() {
        return u_email;
    }

    public void setU_email(String u_email) {
        this.u_email = u_email;
    }

    public String getU_team_name() {
        return u_team_name;
    }

    public void setU_team_name(String u_team_name) {
        this.u_team_name = u_team_name;
    }

    public String getU_gender() {
        return u_gender;
    }

    public void setU_gender(String u_gender) {
        this.u_gender = u_gender;
    }

    public String getU_security_token() {
        return u_security_token;
    }

    public void setU_security_token(String u_security_token) {
        this.u_security_token = u_security_token;
    }

    public String getU_status() {
        return u_status;
    }

    public void setU_status(String u_status) {
        this.u_status = u_status;
    }
}
