// Stand-in for Aliyun's live pusher SDK (com.alivc.live.pusher): not served by Maven Central, and it drives a
// camera, an encoder and an RTMP sender through native libraries that do not exist on the JVM.
package com.alivc.live.pusher;

public enum AlivcPreviewDisplayMode {
    ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL
}
