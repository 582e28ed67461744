/*
 * onCreateView inflates and binds the layout, calls initTitle and then load. load queues one GET
 * per URL on App's request queue, each tagged with this fragment. Every response is stored at its
 * URL's index, and a shared counter reaches zero at the last one; initData runs then, if the
 * fragment is still added. An error response is ignored, so its counter slot never clears and
 * initData is not called for that load. onDestroyView cancels every request carrying this
 * fragment's tag.
 */
package com.telvoza.app_manager.base.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.HeaderStringRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;

/**
 * A fragment whose page is filled from several GETs: getUrl() is loaded with HeaderStringRequest and
 * initData gets the response bodies in the order of the URLs once all have arrived.
 */
public abstract class BaseLoadingFragment extends Fragment {

    public View convertView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        convertView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, convertView);
        initTitle();
        load();
        return convertView;
    }

    private void load() {
        final List<String> urls = getUrl();
        // Slot i holds the body for urls.get(i), so order follows getUrl, not arrival: for [a, b]
        // with b first, bodies goes [null, B] then [A, B].
        final String[] bodies = new String[urls.size()];
        // A one-element array lets the anonymous listeners share and decrement the count; an empty
        // URL list queues nothing and never calls initData.
        final int[] left = {urls.size()};
        for (int i = 0; i < urls.size(); i++) {
            final int index = i;
            HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET, urls.get(i), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    bodies[index] = response;
                    // The isAdded check skips initData when the last response lands after the
                    // fragment has left its activity.
                    if (--left[0] == 0 && isAdded()) {
                        // Arrays.asList is fixed-size and backed by the array, so it is copied
                        // into an ArrayList for initData.
                        initData(new ArrayList<>(Arrays.asList(bodies)));
                    }
                }
            }, new CustomErrorListener() {
                @Override
                public void onCustomErrorResponse(VolleyError volleyError) {
                }
            });
            // The tag lets onDestroyView cancel this fragment's requests in one call.
            request.setTag(this);
            App.getInstance().getRequestQueue().add(request);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled requests deliver no response, so initData cannot run against a destroyed view.
        App.getInstance().getRequestQueue().cancelAll(this);
    }

    public abstract int getLayoutId();

    public abstract void initTitle();

    public abstract List<String> getUrl();

    public abstract void initData(List<String> datas);
}
