/*
 * JSON array request that attaches auth, identity, location and device headers to every call.
 * getHeaders asks App to check the token and fills the map inside that callback. The returned map
 * holds only what the callback has written by the time checkAndUpdateToken returns. Latitude and
 * longitude come from the GPS shared preferences and are null if never saved.
 */
package com.telvoza.app_manager.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.telvoza.app_manager.App;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

public class HeaderJSONArrayRequest extends JsonArrayRequest {

    public HeaderJSONArrayRequest(int method, String url, JSONArray jsonRequest, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // LinkedHashMap keeps the headers in insertion order.
        Map<String, String> headers = new LinkedHashMap<String, String>();

        App.getInstance().checkAndUpdateToken(new App.OnCheckAndUpdateToken() {
            @Override
            public void onCheckAndUpdate() {
                // Read inside the callback, after the token check has run.
                String basicAutho = App.getInstance().getAuthorization();


                SharedPreferences gpsSP = App.getInstance().getSharedPreferences("GPS", Context.MODE_PRIVATE);
                String latitude = gpsSP.getString("latitude", null);
                String longitude = gpsSP.getString("longitude", null);
                headers.put("latitude", latitude);
                headers.put("longitude", longitude);
                String hardwareinfo = Build.MODEL;
                String oSVersion = Build.VERSION.RELEASE;
                headers.put("os-version", oSVersion);
                headers.put("hardwareinfo", hardwareinfo);
                // Authorization carries the value from App as it is, with no scheme prefix added
                // here.
                headers.put("Authorization",  basicAutho);
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                // s_id and u_phone identify the user from values held by App.
                headers.put("s_id", App.getInstance().getUserId_2());
                headers.put("u_phone", App.getInstance().getPhone());
                headers.put("source", "android");
            }
        });




        return headers;
    }
}
