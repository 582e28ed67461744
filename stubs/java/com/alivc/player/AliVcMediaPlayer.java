// Stand-in for Aliyun's AliVcMediaPlayer (com.alivc.player): not served by Maven Central, and it needs its
// native decoder and renderer libraries, which don't exist on the JVM. Only what App calls so far.
package com.alivc.player;

import android.content.Context;

public class AliVcMediaPlayer {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
