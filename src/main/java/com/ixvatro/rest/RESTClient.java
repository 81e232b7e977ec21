package com.ixvatro.rest;

import android.content.Context;

import com.ixvatro.R;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the one ApiService, made by Retrofit over OkHttp on the first getInstance call. Replies
 * come back as plain strings (scalars converter). The server address is the string resource
 * server_url, which must end in "/".
 */
public class RESTClient {

    private static final long CONNECT_TIMEOUT_SECONDS = 30;
    private static final long READ_WRITE_TIMEOUT_SECONDS = 60;

    private static ApiService apiService;

    private RESTClient() {
    }

    /**
     * The address is read once, through the application context FlowManager keeps, so the
     * database must have been initialised first.
     */
    public static synchronized ApiService getInstance() {
        if (apiService == null) {
            Context context = FlowManager.getContext();
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(READ_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(READ_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.server_url))
                    .client(okHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }
}
