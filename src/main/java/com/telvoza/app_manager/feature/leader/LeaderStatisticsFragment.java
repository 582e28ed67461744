package com.telvoza.app_manager.feature.leader;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.api.jsapi.JsApiCopy;

import wendu.dsbridge.DWebView;

/**
 * The leader board's statistics tab: the H5 statistics page in a DWebView, bridged by JsApiCopy.
 */
public class LeaderStatisticsFragment extends Fragment {

    DWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new DWebView(getActivity());
        webView.addJavascriptObject(new JsApiCopy(this), null);
        webView.loadUrl(App.getInstance().getWebAppUrlSuffix() + "leader/statistics");
        return webView;
    }

    /** Hides the bottom tabs while the page is full screen; false shows them again. */
    public void hideTaboor(boolean hide) {
        ((MainLeaderActivity) getActivity()).tabLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
}
