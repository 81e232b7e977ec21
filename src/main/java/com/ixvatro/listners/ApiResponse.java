/*
 * Callback receiving a Retrofit string response plus the caller-supplied method name.
 */
package com.ixvatro.listners;

import retrofit2.Response;

public interface ApiResponse {
    void onApiResponse(Response<String> response, String methodName);
}
