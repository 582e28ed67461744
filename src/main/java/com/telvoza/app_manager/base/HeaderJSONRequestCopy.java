/*
 * JSON object request variant with the format, source, location and device headers of
 * HeaderJSONRequest. It adds no Authorization, s_id or u_phone, so the server gets no token or
 * user identity. The map is still filled inside the checkAndUpdateToken callback. It holds only
 * what that callback has written by the time the call returns.
 */
package com.telvoza.app_manager.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telvoza.app_manager.App;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class HeaderJSONRequestCopy extends JsonObjectRequest {

    public HeaderJSONRequestCopy(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new LinkedHashMap<String, String>();

        App.getInstance().checkAndUpdateToken(new App.OnCheckAndUpdateToken() {
            @Override
            public void onCheckAndUpdate() {

                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                headers.put("source", "android");

                // Latitude and longitude are null when the GPS preferences file has never stored
                // them.
                SharedPreferences gpsSP = App.getInstance().getSharedPreferences("GPS", Context.MODE_PRIVATE);
                String latitude = gpsSP.getString("latitude", null);
                String longitude = gpsSP.getString("longitude", null);
                headers.put("latitude", latitude);
                headers.put("longitude", longitude);
                String hardwareinfo = Build.MODEL;
                String oSVersion = Build.VERSION.RELEASE;
                headers.put("os-version", oSVersion);
                headers.put("hardwareinfo", hardwareinfo);
            }
        });

        return headers;
    }
}
