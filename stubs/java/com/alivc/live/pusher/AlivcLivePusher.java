// Stand-in for Aliyun's live pusher SDK (com.alivc.live.pusher): not served by Maven Central, and it drives a
// camera, an encoder and an RTMP sender through native libraries that do not exist on the JVM.
// This one keeps the pusher's state (preview, pushing, paused, camera, flash, the URL pushed, audio fed) and
// reports each step to the listeners on the main thread, as the SDK reports from its own threads.
package com.alivc.live.pusher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public class AlivcLivePusher {

    private final Handler main = new Handler(Looper.getMainLooper());
    private AlivcLivePushInfoListener infoListener;
    private AlivcLivePushErrorListener errorListener;
    private AlivcLivePushNetworkListener networkListener;
    private AlivcLivePushBGMListener bgmListener;
    private AlivcLivePushConfig config;
    private AlivcLivePushCameraTypeEnum cameraType;
    private SurfaceView previewView;
    private boolean previewing;
    private boolean pushing;
    private boolean paused;
    private boolean flashOn;
    private String pushUrl;
    private long audioBytes;

    public void init(Context context, AlivcLivePushConfig config) {
        this.config = config;
        cameraType = config.getCameraType();
    }

    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        infoListener = listener;
    }

    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
        errorListener = listener;
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        networkListener = listener;
    }

    public void setLivePushBGMListener(AlivcLivePushBGMListener listener) {
        bgmListener = listener;
    }

    /** Opens the camera onto view. */
    public void startPreview(SurfaceView view) {
        if (config == null) throw new IllegalStateException("init first");
        previewView = view;
        previewing = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (infoListener == null) return;
                infoListener.onPreviewStarted(AlivcLivePusher.this);
                infoListener.onFirstFramePreviewed(AlivcLivePusher.this);
            }
        });
    }

    public void stopPreview() {
        if (!previewing) return;
        previewing = false;
        previewView = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (infoListener != null) infoListener.onPreviewStoped(AlivcLivePusher.this);
            }
        });
    }

    public boolean isPushing() {
        return pushing;
    }

    public void startPush(String url) {
        checkPushable(url);
        if (!url.startsWith("rtmp://")) throw new IllegalArgumentException("not an rtmp url: " + url);
        pushStarted(url);
    }

    /** As startPush, the connection made in the background; a bad URL comes back as an SDK error. */
    public void startPushAysnc(final String url) {
        checkPushable(url);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!url.startsWith("rtmp://")) {
                    if (errorListener != null) errorListener.onSDKError(AlivcLivePusher.this, new AlivcLivePushError(-1, "not an rtmp url: " + url));
                    return;
                }
                if (previewing && !pushing) pushStarted(url);
            }
        });
    }

    private void checkPushable(String url) {
        if (url == null) throw new IllegalArgumentException("url is null");
        if (!previewing) throw new IllegalStateException("preview not started");
        if (pushing) throw new IllegalStateException("already pushing");
    }

    private void pushStarted(String url) {
        pushUrl = url;
        pushing = true;
        paused = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (infoListener == null) return;
                infoListener.onPushStarted(AlivcLivePusher.this);
                infoListener.onFirstAVFramePushed(AlivcLivePusher.this);
            }
        });
    }

    public void stopPush() {
        if (!pushing) return;
        pushing = false;
        paused = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (infoListener != null) infoListener.onPushStoped(AlivcLivePusher.this);
            }
        });
    }

    /** Holds the stream (the app going to the background). */
    public void pause() {
        if (!pushing || paused) return;
        paused = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (infoListener != null) infoListener.onPushPauesed(AlivcLivePusher.this);
            }
        });
    }

    public void resume() {
        if (!paused) return;
        paused = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (infoListener != null) infoListener.onPushResumed(AlivcLivePusher.this);
            }
        });
    }

    /** Reconnects the push, to url or (null) to the URL pushed so far. */
    public void reconnectPushAsync(String url) {
        if (!pushing) return;
        if (url != null) pushUrl = url;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (networkListener != null) networkListener.onReconnectSucceed(AlivcLivePusher.this);
            }
        });
    }

    public void setFlash(boolean on) {
        if (!previewing) throw new IllegalStateException("preview not started");
        flashOn = on;
    }

    /** Swaps front and back cameras; the flash goes off with the camera it belonged to. */
    public void switchCamera() {
        if (!previewing) throw new IllegalStateException("preview not started");
        cameraType = cameraType == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK
                ? AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT : AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK;
        flashOn = false;
    }

    /** Mixes external PCM audio into the stream while pushing. */
    public void inputStreamAudioData(byte[] data, int len, int sampleRate, int channels, long pts) {
        if (pushing && !paused) audioBytes += len;
    }

    /** Lets the listeners go, then stops pushing and preview without further events. */
    public void destroy() {
        infoListener = null;
        errorListener = null;
        networkListener = null;
        bgmListener = null;
        stopPush();
        stopPreview();
    }
}
