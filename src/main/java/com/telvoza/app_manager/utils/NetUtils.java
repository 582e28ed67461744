/*
 * A singleton owns one lazily built Volley RequestQueue, whose HTTP stack passes every URL through
 * encodeUrl before connecting. The static methods check connectivity and run uploads and downloads
 * through okhttputils, with results delivered to the given callback.
 */
package com.telvoza.app_manager.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.Map;

/**
 * Network state, the Volley queue and the okhttputils file transfers.
 */
public class NetUtils {

    private static NetUtils instance;

    private RequestQueue requestQueue;

    public static synchronized NetUtils getInstance() {
        if (instance == null) {
            instance = new NetUtils();
        }
        return instance;
    }

    public RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // The application context is used so the queue, which lives as long as the process,
            // holds no activity.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return encodeUrl(originalUrl);
                }
            }));
        }
        return requestQueue;
    }

    /**
     * Percent-encodes the characters a URL can't carry as they are (Chinese, spaces), as the device's HTTP stack does.
     */
    static String encodeUrl(String url) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            // ASCII characters other than space pass through unchanged, so existing %xx escapes
            // aren't encoded again. A space becomes "%20", and '中' becomes its UTF-8 bytes
            // "%E4%B8%AD", in upper-case hex.
            if (c > 127 || c == ' ') {
                // A valid surrogate pair is encoded as one character, so an emoji yields its four
                // UTF-8 bytes. A lone surrogate is encoded by itself.
                int end = Character.isHighSurrogate(c) && i + 1 < url.length() && Character.isLowSurrogate(url.charAt(i + 1)) ? i + 2 : i + 1;
                for (byte b : url.substring(i, end).getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
                    sb.append(String.format("%%%02X", b & 0xff));
                }
                // Setting i to end - 1 lets the loop's i++ step past the whole pair.
                i = end - 1;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active.
        return info != null && info.isConnected();
    }

    /**
     * 0 no network, 1 WIFI, 2 mobile.
     */
    public static int getAPNType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected non-WiFi network reports 2, not only mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /** Posts one file as the multipart part "file". */
    public static void upload(String url, File file, Callback callback) {
        OkHttpUtils.post().url(url).addFile("file", file.getName(), file).build().execute(callback);
    }

    public static void uploadFile(String url, File file, int id, Map<String, String> headers, Map<String, String> params, String fileKey, Callback callback) {
        // fileKey names the multipart part. Null headers or params are simply left out.
        PostFormBuilder builder = OkHttpUtils.post().url(url).id(id).addFile(fileKey, file.getName(), file);
        if (headers != null) {
            builder.headers(headers);
        }
        if (params != null) {
            builder.params(params);
        }
        builder.build().execute(callback);
    }

    public static void donwLoadFile(String url, int id, Map<String, String> headers, Map<String, String> params, FileCallBack callback) {
        GetBuilder builder = OkHttpUtils.get().url(url).id(id);
        if (headers != null) {
            builder.headers(headers);
        }
        if (params != null) {
            builder.params(params);
        }
        builder.build().execute(callback);
    }
}
