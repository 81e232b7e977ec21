/*
 * Keeps the device's Firebase messaging token in MDVPreferences: whenever Firebase reports a
 * refresh, the current token is read and stored.
 */
package com.ixvatro;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.ixvatro.utils.MDVPreferences;

public class MDVFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private final String TAG = "MDVAPP : ";
    private MDVPreferences mdvPreferences = null;

    @Override
    public void onCreate() {
        super.onCreate();
        mdvPreferences = MDVPreferences.getInstance(getApplicationContext());
    }

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e(TAG, "Refreshed token received");
        // mdvPreferences is set in onCreate, which runs before this callback.
        mdvPreferences.setDeviceToken(refreshedToken);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
