/*
 * Wraps one private SharedPreferences file as a single process-wide object that holds login
 * session data, user profile fields, a few form values, cached country/state/district lists and
 * per-survey vaccination counts. Every setter writes through the one shared editor and commits
 * synchronously, and getters return "" or false for absent keys. Survey counts are stored as one
 * Gson JSON array under "SURVEY_COUNT": loadSurveyCounts decodes it, addSurveyRecord and
 * removeSurveyCount change the decoded list, and addSurRecord re-encodes and saves the whole
 * array. logout wipes every key except the device token.
 */
package com.ixvatro.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class MDVPreferences {
    /**
     * Created on the first getInstance call and reused after that for the life of the process.
     */
    private static MDVPreferences mdvPreference;
    private SharedPreferences preferences;
    /**
     * One editor, made in the constructor, is shared by all setters; each put is followed by
     * commit so no edit is left pending.
     */
    private SharedPreferences.Editor editor;
    private static final String preferenceName = "com.ixvatro.preference";

    private MDVPreferences(Context context) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Only the first caller's context is used; the context passed on later calls is ignored.
     */
    public static MDVPreferences getInstance(Context context) {
        if (mdvPreference == null) {
            mdvPreference = new MDVPreferences(context);
        }
        return mdvPreference;
    }


    public String getDeviceToken() {
        return preferences.getString("deviceToken", "");
    }

    public void setDeviceToken(String deviceToken) {
        editor.putString("deviceToken", deviceToken);
        // commit writes synchronously and returns a success flag, which is not checked here.
        editor.commit();

    }

    public String getUserId() {
        return preferences.getString("userId", "");
    }

    public void setUserId(String userId) {
        editor.putString("userId", userId);
        editor.commit();

    }


    public String getDogGender() {
        return preferences.getString("dogGender", "");
    }

    public void setDogGender(String dogGender) {
        editor.putString("dogGender", dogGender);
        editor.commit();
    }

    public String getDogType() {
        return preferences.getString("dogType", "");
    }

    public void setDogType(String dogType) {
        editor.putString("dogType", dogType);
        editor.commit();
    }

    public String getDogCaughtType() {
        return preferences.getString("dogCaughtType", "");
    }

    public void setDogCaughtType(String dogCaughtType) {
        editor.putString("dogCaughtType", dogCaughtType);
        editor.commit();
    }


    public String getVaccinationNote() {
        return preferences.getString("vaccinationNote", "");
    }

    public void setVaccinationNote(String vaccinationNote) {
        editor.putString("vaccinationNote", vaccinationNote);
        editor.commit();
    }


    public String getVaccinationFile() {
        return preferences.getString("vaccinationFile", "");
    }

    public void setVaccinationFile(String vaccinationFile) {
        editor.putString("vaccinationFile", vaccinationFile);
        editor.commit();
    }


    public String getUserName() {
        return preferences.getString("userName", "");
    }

    public void setUserName(String userName) {
        editor.putString("userName", userName);
        editor.commit();

    }

    public String getUserEmail() {
        return preferences.getString("userEmail", "");
    }

    public void setUserEmail(String userEmail) {
        editor.putString("userEmail", userEmail);
        editor.commit();

    }


    public String getUserSecurityToken() {
        return preferences.getString("userSecurityToken", "");
    }

    public void setUserSecurityToken(String userSecurityToken) {
        editor.putString("userSecurityToken", userSecurityToken);
        editor.commit();

    }

    /**
     * The raw vaccinationID is the key, so it shares one key space with every other key in this
     * file.
     */
    public void setVaccinationCount(String vaccinationID, String vaccinationCount) {
        editor.putString(vaccinationID, vaccinationCount);
        editor.commit();

    }


    public String getVaccinationCount(String vaccinationID) {
        return preferences.getString(vaccinationID, "");
    }

    public void setVaccinationStatus(String vaccinationID, boolean vaccinationStatus) {
        // The "bool_" prefix keeps the status apart from the count for the same id: for id "12",
        // the count is stored under "12" and the status under "bool_12".
        editor.putBoolean("bool_"+vaccinationID, vaccinationStatus);
        editor.commit();

    }

    public boolean getVaccinationStatus(String vaccinationID) {
        // An id with no stored status reads as false.
        return preferences.getBoolean("bool_"+vaccinationID, false);
    }


    public boolean isUserLoggedIn() {
        return preferences.getBoolean("userIsLoggedIn", false);
    }

    public void setIsUserLoggedIn(boolean userIsLoggedIn) {
        editor.putBoolean("userIsLoggedIn", userIsLoggedIn);
        editor.commit();

    }


    public String getCountryList() {
        return preferences.getString("country", "");
    }

    /**
     * Stored as one opaque string; this class never parses it.
     */
    public void setCountryList(String countryList) {
        editor.putString("country", countryList);
        editor.commit();

    }

    public String getStateList() {
        return preferences.getString("state", "");
    }

    public void setStateList(String stateList) {
        editor.putString("state", stateList);
        editor.commit();

    }

    public String getDistrictList() {
        return preferences.getString("district", "");
    }

    public void setDistrictList(String districtList) {
        editor.putString("district", districtList);
        editor.commit();
    }


    /**
     * Returns null, not an empty list, when nothing has been saved yet.
     */
    public ArrayList<SurveyCount> loadSurveyCounts() {
        ///load data
        ArrayList<SurveyCount> surveyCounts = null;
        if (preferences.contains("SURVEY_COUNT")) {
            String jsonsurveyCountItems = preferences.getString("SURVEY_COUNT", null);
            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures the generic type ArrayList<SurveyCount>,
            // so Gson builds SurveyCount objects rather than maps.
            surveyCounts = gson.fromJson(jsonsurveyCountItems, new TypeToken<ArrayList<SurveyCount>>() {}.getType());
        }
        return surveyCounts;
    }

    /**
     * Upserts by survey id. If the stored list is [{a,2,1}], then ("a",5,0) gives [{a,5,0}], and
     * ("b",1,1) then appends {b,1,1}.
     */
    public void addSurveyRecord(String surveyId, int vacCnt, int unVacCnt) {
        ArrayList<SurveyCount> surveyCounts = loadSurveyCounts();

        if (surveyCounts != null && surveyCounts.size() > 0) {
            ArrayList<SurveyCount> scList = updateSurveyCount(surveyCounts, surveyId, vacCnt, unVacCnt);
            if (scList != null) {
                // updateSurveyCount changes the list in place, so saving surveyCounts saves the
                // update.
                addSurRecord(surveyCounts);
            } else {
                // No entry matched, so a new entry is appended at the end.
                SurveyCount sc = new SurveyCount();
                sc.survey_id = surveyId;
                sc.vaccinated_count = vacCnt;
                sc.un_vaccinated_count = unVacCnt;
                surveyCounts.add(sc);
                addSurRecord(surveyCounts);
            }
        } else {
            // No list is saved yet, or it is empty, so a one-entry list is started.
            ArrayList<SurveyCount> surveyCounts_new = new ArrayList<>();
            SurveyCount sc = new SurveyCount();
            sc.survey_id = surveyId;
            sc.vaccinated_count = vacCnt;
            sc.un_vaccinated_count = unVacCnt;
            surveyCounts_new.add(sc);
            addSurRecord(surveyCounts_new);
        }
    }

    /**
     * Rewrites the whole array on each save; there is no partial update.
     */
    private void addSurRecord(ArrayList<SurveyCount> surveyCounts) {
        Gson gson = new Gson();
        String jsonsurveyCount = gson.toJson(surveyCounts);
        editor.putString("SURVEY_COUNT", jsonsurveyCount);
        editor.commit();
    }

    /**
     * Returns the first match from a fresh decode, so changing the returned object does not
     * persist unless it is saved through addSurveyRecord.
     */
    public SurveyCount getSurveyCount(String surveyId) {
        ArrayList<SurveyCount> surveyCounts = loadSurveyCounts();
        if (surveyCounts != null && surveyCounts.size() > 0) {
            int size = surveyCounts.size();
            for (int j = 0; j < size; j++) {
                SurveyCount count = surveyCounts.get(j);
                if (count.survey_id.equals(surveyId)) {
                    return count;
                }
            }
        }
        return null;
    }

    public void removeSurveyCount(String surveyId) {
        ArrayList<SurveyCount> surveyCounts = loadSurveyCounts();
        if (surveyCounts != null && surveyCounts.size() > 0) {
            int size = surveyCounts.size();
            for (int j = 0; j < size; j++) {
                SurveyCount count = surveyCounts.get(j);
                if (count.survey_id.equals(surveyId)) {
                    // Removes only the first match, then saves and returns at once, so the loop
                    // never runs on with the stale size.
                    surveyCounts.remove(j);
                    addSurRecord(surveyCounts);
                    return;
                }
            }
        }
    }


    // Updates the matching entry in place; returns null when no entry has this id
    private ArrayList<SurveyCount> updateSurveyCount(ArrayList<SurveyCount> surveyCounts, String surveyId, int vacCnt, int unVacCnt) {
        int size = surveyCounts.size();
        for (int i = 0; i < size; i++) {
            SurveyCount surveyCount = surveyCounts.get(i);
            if (surveyCount.survey_id.equals(surveyId)) {
                surveyCount.vaccinated_count = vacCnt;
                surveyCount.un_vaccinated_count = unVacCnt;
                // set writes back the same object it got from the list, so the list's contents
                // stay the same.
                surveyCounts.set(i, surveyCount);
                return surveyCounts;
            }
        }
        return null;

    }


    /**
     * After logout, isUserLoggedIn is false and all counts and profile fields are gone, but
     * getDeviceToken still returns the old token.
     */
    public void logout() {
        // The token is read before clear, because clear removes it along with everything else.
        String token=getDeviceToken();
        editor.clear().commit();
        setDeviceToken(token);


    }


}
