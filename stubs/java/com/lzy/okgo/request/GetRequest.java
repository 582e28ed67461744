// Stand-in for OkGo (com.lzy.okgo): not served by any registry here. Requests really go through okhttp3.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/** A GET carrying OkGo's common headers as they were when it was made. */
public class GetRequest<T> {

    private final String url;
    private final HttpHeaders headers = new HttpHeaders();

    public GetRequest(String url) {
        this.url = url;
        headers.put(OkGo.getInstance().getCommonHeaders());
    }

    public String getUrl() {
        return url;
    }

    /** Runs the request on the calling thread, trying again up to OkGo's retry count on I/O failure. */
    public Response execute() throws IOException {
        Request.Builder builder = new Request.Builder().url(url).get();
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            if (e.getValue() != null) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        Request request = builder.build();
        for (int tried = 0; ; tried++) {
            try {
                return OkGo.getInstance().getOkHttpClient().newCall(request).execute();
            } catch (IOException e) {
                if (tried >= OkGo.getInstance().getRetryCount()) {
                    throw e;
                }
            }
        }
    }
}
