/*
 * Volley calls getHeaders while sending the request. The map is filled inside the callback passed
 * to App's checkAndUpdateToken, using App's stored authorization, user id, phone and the saved GPS
 * position. The returned map holds these headers only if that callback has run by the time
 * checkAndUpdateToken returns.
 */
package com.telvoza.app_manager.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.telvoza.app_manager.App;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A StringRequest carrying the same auth, user, device and location headers as HeaderJSONRequest.
 */
public class HeaderStringRequest extends StringRequest {

    public HeaderStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // LinkedHashMap keeps the headers in the order they are put.
        Map<String, String> headers = new LinkedHashMap<String, String>();
        // The headers are added inside the callback, so they reflect the authorization as it
        // stands after the token check.
        App.getInstance().checkAndUpdateToken(new App.OnCheckAndUpdateToken() {
            @Override
            public void onCheckAndUpdate() {
                headers.put("Authorization", App.getInstance().getAuthorization());
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                headers.put("s_id", App.getInstance().getUserId_2());
                headers.put("u_phone", App.getInstance().getPhone());
                headers.put("source", "android");
                // Position is read from the "GPS" preferences; a missing key gives null as that
                // header's value.
                SharedPreferences gpsSP = App.getInstance().getSharedPreferences("GPS", Context.MODE_PRIVATE);
                headers.put("latitude", gpsSP.getString("latitude", null));
                headers.put("longitude", gpsSP.getString("longitude", null));
                // OS release and device model describe the sending device.
                headers.put("os-version", Build.VERSION.RELEASE);
                headers.put("hardwareinfo", Build.MODEL);
            }
        });
        return headers;
    }
}
