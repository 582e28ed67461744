// Stand-in for zhy okhttputils (com.zhy.http.okhttp): not served by any registry here. Requests really go
// through okhttp3; callbacks come on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Runs on a worker thread with the successful response. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Upload or download progress, 0..1 of total bytes; main thread. */
    public void inProgress(float progress, long total, int id) {
    }
}
