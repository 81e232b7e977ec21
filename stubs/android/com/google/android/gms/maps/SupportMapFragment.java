/*
 * Stand-in for Google Maps' SupportMapFragment (com.google.android.gms.maps): the support Fragment
 * a layout's <fragment> inflates to show a map. Its view is a plain FrameLayout (no tiles) and its
 * GoogleMap keeps what is added to it.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment holding one GoogleMap, made with its view.
 */
public class SupportMapFragment extends Fragment {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        map = new GoogleMap(view);
        for (OnMapReadyCallback callback : pending) {
            postMapReady(callback);
        }
        pending.clear();
        return view;
    }

    /**
     * Calls callback.onMapReady from the main looper, as soon as the map exists (once the view is
     * created). Each call gets its own callback, as on a device.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null) {
            postMapReady(callback);
        } else {
            pending.add(callback);
        }
    }

    private void postMapReady(final OnMapReadyCallback callback) {
        final GoogleMap readyMap = map;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(readyMap);
            }
        });
    }
}
