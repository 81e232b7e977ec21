package com.ixvatro;

import android.app.Application;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * The application class named in the manifest. Opens the database layer before any screen,
 * service or receiver uses it.
 */
public class MDVApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.init(this);
    }
}
