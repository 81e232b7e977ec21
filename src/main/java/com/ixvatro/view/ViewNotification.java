/*
 * A notification list view: a RecyclerView inside a SwipeRefreshLayout, filled from the
 * notifications API. Pulling to refresh asks the host MDVActNotification to call that API.
 * onApiResponse, for a successful GET_NOTIFICATIONS reply, parses the "data" array into
 * notificationArrayList, builds a NotificationAdapter on it, sorts the list newest first and
 * attaches the adapter. Tapping an item toasts that item's message, taken by position from the
 * same list. The refresh spinner is stopped after each response, including ones whose body is not
 * valid JSON. Only the one-argument constructor builds the UI.
 */
package com.ixvatro.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixvatro.MDVActNotification;
import com.ixvatro.R;
import com.ixvatro.adapter.NotificationAdapter;
import com.ixvatro.listners.ApiResponse;
import com.ixvatro.model.NotificationModel;
import com.ixvatro.rest.ResponseParser;
import com.ixvatro.utils.MDVConstants;
import com.ixvatro.utils.MDVPreferences;
import com.ixvatro.utils.MDVUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ViewNotification extends LinearLayout implements ApiResponse {
    private Activity activity;
    private NotificationAdapter mNotificationAdapter;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private Intent intent;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts empty and is replaced by each successful notifications reply; the item click handler
     * always reads the current list.
     */
    private ArrayList<NotificationModel> notificationArrayList = new ArrayList<>();
    private MDVPreferences mdvPreferences;

    public ViewNotification(Context context) {
        super(context);
        initComponent();
    }

    public ViewNotification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewNotification(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initComponent() {
        inflateLayout();
        initUI();
        listeners();
    }

    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_notification_recycleview, this);
    }

    private void initUI() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Tells the RecyclerView that content changes do not alter its own size.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mdvPreferences = MDVPreferences.getInstance(getContext());
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((MDVActNotification) getContext()).callApiNotifications();
                // Runs as soon as callApiNotifications returns, not when the reply arrives; the
                // swipe spinner itself is stopped in onApiResponse.
                MDVUtils.hideProgressBar();

            }
        });
    }

    private void listeners() {
        // Registered through the adapter class, not an instance, before any adapter exists.
        NotificationAdapter.setOnClickListener(new NotificationAdapter.MyOnClickListener() {
            @Override
            public void onClick(int position, View v) {

                // position indexes notificationArrayList, the list sorted in onApiResponse.
                Toast.makeText(getContext(), notificationArrayList.get(position).getN_message(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onApiResponse(Response<String> response, String apiName) {
        try {
            if (response.body() != null) {
                JSONObject responseObj = new JSONObject(response.body());
                if (responseObj.optString("status").equalsIgnoreCase(MDVConstants.RESULT_SUCCESS)) {
                    JSONArray dataArray = responseObj.optJSONArray("data");
                    // optJSONArray returns null when "data" is missing or not an array; such
                    // replies, and replies for any other apiName, leave the list and adapter
                    // unchanged.
                    if (dataArray != null && apiName.equalsIgnoreCase(MDVConstants.GET_NOTIFICATIONS)) {
                        notificationArrayList = ResponseParser.parseNotificationData(dataArray);
                        // The adapter is given the list before Collections.sort reorders it in
                        // place; setAdapter comes only after the sort.
                        mNotificationAdapter = new NotificationAdapter(notificationArrayList, getContext());
                        System.out.println("notificationArrayList = " + notificationArrayList.size());
                        for (int i = 0; i < notificationArrayList.size(); i++) {
                            System.out.println("mNotificationAdapter = " + notificationArrayList.get(i).getN_created_date());
                        }
                        Collections.sort(notificationArrayList, new NewestFirstComparator());
                        System.out.println("********** Value after sorting **************");
                        for (int i = 0; i < notificationArrayList.size(); i++) {
                            System.out.println("notificationArrayList = " + notificationArrayList.get(i).getN_created_date());
                        }
                        mRecyclerView.setAdapter(mNotificationAdapter);
                    }
                }


            }
            // Reached for a null body, a failed status or a success alike, so the spinner never
            // stays on after a reply that parses.
            setSwipeRefreshLayoutToFalse();
        } catch (JSONException e) {
            // The spinner is stopped here as well when the body is not valid JSON.
            setSwipeRefreshLayoutToFalse();
            e.printStackTrace();
            MDVUtils.showToast(getContext(), getResources().getString(R.string.connection_error));
        }
    }

    // Orders notifications by creation date, newest first
    public class NewestFirstComparator implements Comparator<NotificationModel> {
        @Override
        public int compare(NotificationModel left, NotificationModel right) {
            // Swapping the operands reverses the natural order: if date a comes before date b,
            // compare(a, b) = b.compareTo(a) > 0, so b is placed first. A null date on the
            // right-hand item throws NullPointerException.
            return right.getN_created_date().compareTo(left.getN_created_date());
        }
    }


    /**
     * Public and harmless to call when no refresh is showing; it only turns the spinner off.
     */
    public void setSwipeRefreshLayoutToFalse() {
        swipeRefreshLayout.setRefreshing(false);
    }
}
