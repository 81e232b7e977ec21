package com.ixvatro.rest;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * Retrofit api call interface
 */

public interface ApiService {

    /**
     * User login api call
     */

    @FormUrlEncoded
    @POST("login")
    Call<String> callUserLogin(@FieldMap HashMap<String, String> userLoginParams);

    /**
     * User logout api call,
     */

    @FormUrlEncoded
    @POST("logout")
    Call<String> callUserLogout(@FieldMap HashMap<String, String> userLogoutParams);

    /**
     * Api To Get User Profile
     */

    @FormUrlEncoded
    @POST("get_profile")
    Call<String> callGetProfile(@FieldMap HashMap<String, String> getProfileParams);

    /**
     * Api to get notifications
     */

    @FormUrlEncoded
    @POST("get_notifications")
    Call<String> callGetNotifications(@FieldMap HashMap<String, String> getNotificationParams);

    /**
     * Api To Get User Assigned Settlement
     */

    @FormUrlEncoded
    @POST("get_assigned_settlements")
    Call<String> callGetAssignedSettlements(@FieldMap HashMap<String, String> getAssignedSettlements);

    /**
     * Api To Get User Assigned Surveys
     */

    @FormUrlEncoded
    @POST("get_assigned_surveys")
    Call<String> callGetAssignedSurveys(@FieldMap HashMap<String, String> getAssignedSurveys);

    /**
     * Api To Get Every Settlement
     */

    @FormUrlEncoded
    @POST("get_all_settlements")
    Call<String> callGetAllSettlements(@FieldMap HashMap<String, String> getAllSettlements);

    /**
     * Add Vaccination api call
     */

    @Multipart
    @POST("add_vaccination")
    Call<String> callAddVaccination(@PartMap HashMap<String, RequestBody> userVaccinesParams);

    /**
     * Add Survey api call
     */

    @Multipart
    @POST("add_survey")
    Call<String> callAddSurvey(@PartMap HashMap<String, RequestBody> userSurveyParams);

    /**
     * Change Status api call
     */

    @Multipart
    @POST("change_status")
    Call<String> callChangeStatus(@PartMap HashMap<String, RequestBody> changeSettlementStatus);

    /**
     * Api For Add Outer Settlements
     */

    @Multipart
    @POST("add_outer_settlement")
    Call<String> callAddOuterSettlements(@PartMap HashMap<String, RequestBody> addOuterSettlementParams);

    /**
     * Api For Get State Countries And Districts
     */

    @FormUrlEncoded
    @POST("sync_state_country_dist")
    Call<String> callSyncPlaces(@FieldMap HashMap<String, String> getStateCountryDistParams);

    /**
     * Api For get districts
     */

    @FormUrlEncoded
    @POST("get_districts")
    Call<String> callGetDistricts(@FieldMap HashMap<String, String> getDistrictsParams);

    /**
     * Api For get Sub districts
     */

    @FormUrlEncoded
    @POST("get_sub_districts")
    Call<String> callGetSubDistricts(@FieldMap HashMap<String, String> getSubDistrictsParams);

    /**
     * Api For Forgot password
     */

    @FormUrlEncoded
    @POST("forget_password")
    Call<String> callForgotPassword(@FieldMap HashMap<String, String> forgotPassword);

}
