/*
 * Builds a form of four spinners whose choices cascade: the country choice filters the states and
 * the state choice filters the districts, all taken from place lists parsed once from preferences.
 * The constructor does not fill the settlement spinner; setLocalDataList does, from the local
 * table, and when that table is empty and the device is online it asks the server, and
 * onApiResponse refills the spinner. The start button turns each spinner position into an id, null
 * or "other" through getSelectedId. It goes on only when all four have a value, then starts the
 * vaccination screen for a result.
 */
package com.ixvatro.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.ixvatro.MDVActOuterSettlementArea;
import com.ixvatro.MDVActVaccinationStart;
import com.ixvatro.R;
import com.ixvatro.adapter.CountryAdapter;
import com.ixvatro.adapter.DistrictAdapter;
import com.ixvatro.adapter.SettlementAdapter;
import com.ixvatro.adapter.StateAdapter;
import com.ixvatro.custom.MDVTextView;
import com.ixvatro.database.MDVDatabaseUtil;
import com.ixvatro.database.OuterSettlement;
import com.ixvatro.listners.ApiResponse;
import com.ixvatro.model.Country;
import com.ixvatro.model.Districts;
import com.ixvatro.model.State;
import com.ixvatro.rest.ResponseParser;
import com.ixvatro.utils.MDVConstants;
import com.ixvatro.utils.MDVPreferences;
import com.ixvatro.utils.MDVUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Picks a settlement, country, state and district for a vaccination outside the assigned
 * settlements, then opens MDVActVaccinationStart in outer mode. In every spinner row 0 is the
 * prompt, row p is list item p - 1 and the last row is "other" (MDVConstants.OTHERS).
 */
public class ViewOuterSettlementArea extends LinearLayout implements ApiResponse, View.OnClickListener {

    private Activity activity;
    private MDVPreferences mdvPreferences;

    private Spinner sp_settlement, sp_country, sp_state, sp_district;
    private MDVTextView tv_startoutervaccination;

    /**
     * Each list is the data behind one spinner, and its size places the "other" row. A list is
     * always replaced together with its adapter so that positions and items stay in step.
     */
    private ArrayList<OuterSettlement> settlementList = new ArrayList<>();
    private ArrayList<Country> countryList = new ArrayList<>();
    // Every state and district from the preferences; the spinners show those of the chosen parent
    private ArrayList<State> allStateList = new ArrayList<>();
    private ArrayList<Districts> allDistrictList = new ArrayList<>();
    /**
     * These hold only the children of the current parent choice and are rebuilt on every parent
     * selection.
     */
    private ArrayList<State> stateList = new ArrayList<>();
    private ArrayList<Districts> districtList = new ArrayList<>();

    /**
     * The context must be MDVActOuterSettlementArea: the settlement request goes through its
     * callApi.
     */
    public ViewOuterSettlementArea(Context context) {
        super(context);
        // The cast fails with a ClassCastException for a non-Activity context; the adapters and
        // startActivityForResult both need this activity.
        activity = (Activity) context;
        mdvPreferences = MDVPreferences.getInstance(getContext());
        inflateLayout();
        initUI();
        listeners();
        setPlaces();
    }

    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_outersettlementarea, this);
    }

    private void initUI() {
        sp_settlement = (Spinner) findViewById(R.id.sp_settlement);
        sp_country = (Spinner) findViewById(R.id.sp_country);
        sp_state = (Spinner) findViewById(R.id.sp_state);
        sp_district = (Spinner) findViewById(R.id.sp_district);
        tv_startoutervaccination = (MDVTextView) findViewById(R.id.tv_startoutervaccination);
    }

    private void listeners() {
        tv_startoutervaccination.setOnClickListener(this);

        sp_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With 3 countries the rows are prompt 0, countries 1 to 3 and other 4. Position 2
                // passes countryList.get(1)'s id, and position 4 fails the range guard, so
                // getSelectedId returns OTHERS. The guard keeps get from running with index -1 or
                // past the end.
                setStateAdapter(getSelectedId(position, countryList.size(), position > 0 && position <= countryList.size()
                        ? countryList.get(position - 1).getCnt_id() : null));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        sp_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same row layout as the country spinner. Choosing a state rebuilds only the
                // district spinner and leaves the country and state choices as they are.
                setDistrictAdapter(getSelectedId(position, stateList.size(), position > 0 && position <= stateList.size()
                        ? stateList.get(position - 1).getState_id() : null));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Country, state and district lists come from the JSON kept in the preferences at login or
     * places sync.
     */
    private void setPlaces() {
        // The full state and district lists are kept unfiltered, so every later parent change only
        // filters them and never parses the stored JSON again.
        countryList = ResponseParser.getCountryList(mdvPreferences.getCountryList());
        allStateList = ResponseParser.getStateList(mdvPreferences.getStateList());
        allDistrictList = ResponseParser.getDistrictList(mdvPreferences.getDistrictList());
        sp_country.setAdapter(new CountryAdapter(activity, countryList));
        // Until a country is picked, the state and district spinners have nothing between their
        // prompt and "other" rows.
        setStateAdapter(null);
    }

    /**
     * Shows the states of the given country; null (country prompt) or OTHERS leaves only the
     * prompt and "other". The district spinner starts over.
     */
    private void setStateAdapter(String countryId) {
        // A new list is built and a new adapter is set, so the spinner rows and the list that
        // getSelectedId measures always change together.
        stateList = new ArrayList<>();
        if (countryId != null) {
            for (State state : allStateList) {
                // equals is called on the chosen id, so a state whose country id is null never
                // matches and causes no exception.
                if (countryId.equals(state.getState_cnt_id())) {
                    stateList.add(state);
                }
            }
        }
        sp_state.setAdapter(new StateAdapter(activity, stateList));
        // Reset because a district chosen under the previous state would not belong to the new
        // one.
        setDistrictAdapter(null);
    }

    /**
     * Shows the districts of the given state; null (state prompt) or OTHERS leaves only the
     * prompt and "other".
     */
    private void setDistrictAdapter(String stateId) {
        districtList = new ArrayList<>();
        if (stateId != null) {
            for (Districts districts : allDistrictList) {
                if (stateId.equals(districts.getD_state_id())) {
                    districtList.add(districts);
                }
            }
        }
        sp_district.setAdapter(new DistrictAdapter(activity, districtList));
    }

    /**
     * Fills the settlement spinner from the local table. An empty table is fetched from the
     * server when online; the reply comes back in onApiResponse.
     */
    public void setLocalDataList() {
        // The result may be null; setSettlementAdapter and the check below both handle that case.
        List<OuterSettlement> list = MDVDatabaseUtil.getOuterSettlementListData();
        setSettlementAdapter(list);
        // Only an empty table triggers a request. When offline, the spinner keeps only its fixed
        // rows until this method runs again.
        if ((list == null || list.isEmpty()) && MDVUtils.isConnectedToInternet(getContext())) {
            HashMap<String, String> map = new HashMap<>();
            // The request carries the stored user id and security token.
            map.put("userid", mdvPreferences.getUserId());
            map.put("token", mdvPreferences.getUserSecurityToken());
            ((MDVActOuterSettlementArea) activity).callApi(map, this, MDVConstants.GET_ALL_SETTLEMENTS);
        }
    }

    /**
     * A null list gives an empty settlement list rather than an exception.
     */
    private void setSettlementAdapter(List<OuterSettlement> list) {
        settlementList = new ArrayList<>();
        if (list != null) {
            settlementList.addAll(list);
        }
        sp_settlement.setAdapter(new SettlementAdapter(activity, settlementList));
    }

    /**
     * Id of the chosen row: null for the prompt, MDVConstants.OTHERS for the last row, else the
     * given item id.
     */
    private String getSelectedId(int position, int listSize, String itemId) {
        // For listSize 3: position 0 gives null, positions 1 to 3 give itemId and 4 gives OTHERS.
        // A negative position also gives null, so the caller must pass itemId only for 1 to
        // listSize.
        if (position <= 0) {
            return null;
        } else if (position > listSize) {
            return MDVConstants.OTHERS;
        }
        return itemId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_startoutervaccination:
                startVaccination();
                break;
        }
    }

    private void startVaccination() {
        int settlementPos = sp_settlement.getSelectedItemPosition();
        // getSelectedItemPosition returns -1 when a spinner has no selection, and getSelectedId
        // turns that into null like the prompt row.
        int countryPos = sp_country.getSelectedItemPosition();
        int statePos = sp_state.getSelectedItemPosition();
        int districtPos = sp_district.getSelectedItemPosition();

        // Each id is resolved against the list currently behind its spinner, so state and district
        // ids always belong to the current parents.
        String settlementId = getSelectedId(settlementPos, settlementList.size(), settlementPos > 0 && settlementPos <= settlementList.size()
                ? settlementList.get(settlementPos - 1).getSettlement_id() : null);
        String countryId = getSelectedId(countryPos, countryList.size(), countryPos > 0 && countryPos <= countryList.size()
                ? countryList.get(countryPos - 1).getCnt_id() : null);
        String stateId = getSelectedId(statePos, stateList.size(), statePos > 0 && statePos <= stateList.size()
                ? stateList.get(statePos - 1).getState_id() : null);
        String districtId = getSelectedId(districtPos, districtList.size(), districtPos > 0 && districtPos <= districtList.size()
                ? districtList.get(districtPos - 1).getDisId() : null);

        // Checks run in spinner order, so the toast names the first missing choice. An "other" row
        // counts as chosen and passes.
        if (settlementId == null) {
            MDVUtils.showToast(getContext(), getResources().getString(R.string.outer_select_settlement));
        } else if (countryId == null) {
            MDVUtils.showToast(getContext(), getResources().getString(R.string.outer_select_country));
        } else if (stateId == null) {
            MDVUtils.showToast(getContext(), getResources().getString(R.string.outer_select_state));
        } else if (districtId == null) {
            MDVUtils.showToast(getContext(), getResources().getString(R.string.outer_select_district));
        } else {
            Intent intent = new Intent(getContext(), MDVActVaccinationStart.class);
            // All ids are sent as strings, and any "other" choice is sent as MDVConstants.OTHERS.
            intent.putExtra("isOuterSettlement", true);
            intent.putExtra("settlement_id", settlementId);
            intent.putExtra("district_id", districtId);
            intent.putExtra("state_id", stateId);
            intent.putExtra("country_id", countryId);
            // MDVActOuterSettlementArea.onActivityResult closes this screen on request code 100.
            activity.startActivityForResult(intent, 100);
            // The transition is applied right after the start call so that it affects this screen
            // change.
            MDVUtils.startFromRightToLeft(activity);
        }
    }

    /**
     * GET_ALL_SETTLEMENTS reply: a success stores the settlements and fills the spinner again.
     */
    @Override
    public void onApiResponse(Response<String> response, String apiName) {
        try {
            // Retrofit leaves body() null for an unsuccessful reply, and in that case nothing
            // happens, not even a toast.
            if (response.body() != null) {
                JSONObject responseObj = new JSONObject(response.body());
                // The status is compared ignoring case. Any other status shows the server's own
                // message.
                if (responseObj.optString("status").equalsIgnoreCase(MDVConstants.RESULT_SUCCESS)) {
                    JSONArray dataArray = responseObj.optJSONArray("data");
                    // The apiName check keeps replies to other requests from refilling the
                    // spinner. A success without a data array is ignored.
                    if (dataArray != null && apiName.equalsIgnoreCase(MDVConstants.GET_ALL_SETTLEMENTS)) {
                        String url = responseObj.optString("download_url");
                        // The download URL from the same reply is handed to the parser with the
                        // array, and the returned list replaces the spinner's rows.
                        setSettlementAdapter(ResponseParser.parseOuterSettlementData(url, dataArray));
                    }
                } else {
                    MDVUtils.showToast(getContext(), responseObj.optString("message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // An unparseable body is reported with the same connection-error toast a network
            // failure would use.
            MDVUtils.showToast(getContext(), getResources().getString(R.string.connection_error));
        }
    }
}
