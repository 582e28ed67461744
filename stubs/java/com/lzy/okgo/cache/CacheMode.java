// Stand-in for OkGo (com.lzy.okgo): not served by any registry here. Requests really go through okhttp3.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Always ask the network; nothing is cached. */
    NO_CACHE
}
