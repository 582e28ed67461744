// Stand-in for zhy okhttputils (com.zhy.http.okhttp): not served by any registry here. Requests really go
// through okhttp3; callbacks come on the main thread.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** A GET with the params appended to the query. */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public Request generateRequest(Callback callback) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            urlBuilder.addQueryParameter(e.getKey(), e.getValue());
        }
        return newBuilder().url(urlBuilder.build()).get().build();
    }
}
