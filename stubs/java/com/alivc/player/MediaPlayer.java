// Stand-in for Aliyun's com.alivc.player.MediaPlayer types: not served by Maven Central (the player needs its
// native decoder and renderer). Only the nested types the live player uses.
package com.alivc.player;

public interface MediaPlayer {

    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }

    interface MediaPlayerFrameInfoListener {
        void onFrameInfoListener();
    }

    interface MediaPlayerErrorListener {
        void onError(int code, String msg);
    }
}
