/*
 * Shows a web page in a DWebView with JavaScript on and caching off. The view is looked up and
 * configured in onCreateView, and setUrl loads a page into it.
 */
package com.telvoza.app_manager.feature.app_center;

import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvoza.app_manager.R;

import wendu.dsbridge.DWebView;

public class DetailFragment extends Fragment {

    DWebView webView;
    View baseView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

         baseView = inflater.inflate(R.layout.fragment_detail, container, false);

        initViews();
        return baseView;
    }



    public void initViews() {
        webView = (DWebView) baseView.findViewById(R.id.detail_webview_copy);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // An SSL error cancels the load, so a page with a certificate problem is not
                // shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false lets the WebView itself load each link inside this view.
                return false;
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


    }

    /**
     * webView is assigned only in onCreateView, so this must not be called before the view is
     * created.
     */
    public void setUrl(String url) {
        webView.loadUrl(url);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
