// Stand-in for Aliyun's AliVcMediaPlayer (com.alivc.player): not served by Maven Central, and it needs its
// native decoder and renderer libraries, which don't exist on the JVM. Only what App and the live player call:
// it keeps the URL it plays and its state, and reports the first frame (or an error for a URL it can't open)
// on the main thread, as the real player does once the stream is opened.
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public class AliVcMediaPlayer {

    private static Context appContext;

    private final SurfaceView surfaceView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaPlayer.VideoScalingMode scalingMode;
    private MediaPlayer.MediaPlayerFrameInfoListener frameInfoListener;
    private MediaPlayer.MediaPlayerErrorListener errorListener;
    private String url;
    private boolean playing;
    private boolean destroyed;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void setVideoScalingMode(MediaPlayer.VideoScalingMode mode) {
        scalingMode = mode;
    }

    public void setFrameInfoListener(MediaPlayer.MediaPlayerFrameInfoListener listener) {
        frameInfoListener = listener;
    }

    public void setErrorListener(MediaPlayer.MediaPlayerErrorListener listener) {
        errorListener = listener;
    }

    /** Opens url; the first frame (or the error) is reported once the stream is open. */
    public void prepareAndPlay(String url) {
        this.url = url;
        playing = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || !playing) return;
                if (AliVcMediaPlayer.this.url == null || !AliVcMediaPlayer.this.url.matches("(?i)(rtmp|https?|artc)://.+")) {
                    playing = false;
                    if (errorListener != null) errorListener.onError(4001, "unsupported url: " + AliVcMediaPlayer.this.url);
                } else if (frameInfoListener != null) {
                    frameInfoListener.onFrameInfoListener();
                }
            }
        });
    }

    public void play() {
        if (url != null && !destroyed) playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void destroy() {
        playing = false;
        destroyed = true;
    }
}
