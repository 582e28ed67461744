// Stand-in for Aliyun's live pusher SDK (com.alivc.live.pusher): not served by Maven Central, and it drives a
// camera, an encoder and an RTMP sender through native libraries that do not exist on the JVM.
package com.alivc.live.pusher;

import android.content.Intent;

import java.io.Serializable;

/** The pusher's settings; it travels to the push screen as a Serializable extra. */
public class AlivcLivePushConfig implements Serializable {

    private static Intent mediaProjectionPermissionResultData;

    private AlivcResolutionEnum resolution = AlivcResolutionEnum.RESOLUTION_540P;
    private AlivcFpsEnum fps = AlivcFpsEnum.FPS_25;
    private AlivcLivePushCameraTypeEnum cameraType = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT;
    private AlivcPreviewDisplayMode previewDisplayMode = AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL;
    private int previewOrientation = AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.getOrientation();
    private int initialVideoBitrate;
    private int targetVideoBitrate;
    private int minVideoBitrate;
    private int audioBitRate;
    private int connectRetryCount;
    private int connectRetryInterval;
    private String networkPoorPushImage;
    private String pausePushImage;
    private boolean externMainStream;

    /** The screen-capture permission result (an Intent in the SDK); null clears it. */
    public static void setMediaProjectionPermissionResultData(Intent data) {
        mediaProjectionPermissionResultData = data;
    }

    public int getPreviewOrientation() {
        return previewOrientation;
    }

    public void setNetworkPoorPushImage(String path) {
        networkPoorPushImage = path;
    }

    public void setPausePushImage(String path) {
        pausePushImage = path;
    }

    public void setResolution(AlivcResolutionEnum resolution) {
        this.resolution = resolution;
    }

    public void setInitialVideoBitrate(int bitrate) {
        initialVideoBitrate = bitrate;
    }

    public void setAudioBitRate(int bitrate) {
        audioBitRate = bitrate;
    }

    public void setMinVideoBitrate(int bitrate) {
        minVideoBitrate = bitrate;
    }

    public void setTargetVideoBitrate(int bitrate) {
        targetVideoBitrate = bitrate;
    }

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }

    public void setConnectRetryInterval(int interval) {
        connectRetryInterval = interval;
    }

    public void setFps(AlivcFpsEnum fps) {
        this.fps = fps;
    }

    public void setCameraType(AlivcLivePushCameraTypeEnum cameraType) {
        this.cameraType = cameraType;
    }

    AlivcLivePushCameraTypeEnum getCameraType() {
        return cameraType;
    }

    public void setPreviewDisplayMode(AlivcPreviewDisplayMode mode) {
        previewDisplayMode = mode;
    }

    public boolean isExternMainStream() {
        return externMainStream;
    }
}
