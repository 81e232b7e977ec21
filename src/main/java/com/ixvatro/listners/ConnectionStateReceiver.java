/*
 * Starts or stops MDVDataSyncService each time a broadcast arrives, depending on current internet
 * connectivity. When connected, it first scans the running services so that a second start is
 * skipped. When offline, it stops the service without checking whether it runs.
 */
package com.ixvatro.listners;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixvatro.rest.MDVDataSyncService;
import com.ixvatro.utils.MDVUtils;

public class ConnectionStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // One explicit intent serves both the start and the stop, so both target exactly
        // MDVDataSyncService.
        Intent serviceIntent = new Intent(context, MDVDataSyncService.class);

        if (MDVUtils.isConnectedToInternet(context)){
            if (!isMyServiceRunning(context,MDVDataSyncService.class)) {
                context.startService(serviceIntent);
            }
        } else{
            context.stopService(serviceIntent);

        }
    }

    private boolean isMyServiceRunning(Context context,Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, and a match is by fully qualified
        // class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i ("Service already","running");
                return true;
            }
        }
        Log.i ("Service not","running");
        return false;
    }
}
