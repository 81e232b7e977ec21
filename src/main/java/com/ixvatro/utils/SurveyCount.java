/*
 * Holds one survey's vaccinated and unvaccinated counts for JSON storage.
 */
package com.ixvatro.utils;

import java.io.Serializable;

public class SurveyCount implements Serializable {
    public String survey_id;
    public int vaccinated_count;
    public int un_vaccinated_count;
}
