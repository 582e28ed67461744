package com.telvoza.app_manager.feature.leader;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.api.jsapi.JsApiCopyLeaderNews;

import wendu.dsbridge.DWebView;

/**
 * The leader board's news tab: the H5 news page in a DWebView, bridged by JsApiCopyLeaderNews.
 */
public class LeaderNewsFragment extends Fragment {

    DWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new DWebView(getActivity());
        webView.addJavascriptObject(new JsApiCopyLeaderNews(this), null);
        webView.loadUrl(App.getInstance().getWebAppUrlSuffix() + "leader/news");
        return webView;
    }

    /** Hides the bottom tabs while the page is full screen; false shows them again. */
    public void hideTaboor(boolean hide) {
        ((MainLeaderActivity) getActivity()).tabLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
}
