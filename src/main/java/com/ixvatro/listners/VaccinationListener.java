/*
 * Callback that passes a settlement's name and id when onVaccinate fires.
 */
package com.ixvatro.listners;

public interface VaccinationListener {
    void onVaccinate(String settlement_name, String settlement_id);
}
