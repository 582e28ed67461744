// Stand-in for Aliyun's live pusher SDK (com.alivc.live.pusher): not served by Maven Central, and it drives a
// camera, an encoder and an RTMP sender through native libraries that do not exist on the JVM.
package com.alivc.live.pusher;

/** Camera ids as android.hardware.Camera.CameraInfo numbers them (back 0, front 1). */
public enum AlivcLivePushCameraTypeEnum {
    CAMERA_TYPE_BACK(0),
    CAMERA_TYPE_FRONT(1);

    private final int cameraId;

    AlivcLivePushCameraTypeEnum(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getCameraId() {
        return cameraId;
    }
}
