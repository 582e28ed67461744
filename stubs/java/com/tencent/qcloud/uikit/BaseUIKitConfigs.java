// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): the kit is built on the Tencent IM SDK,
// whose native library and cloud do not exist here; it works on top of the in-process IM SDK stand-in.
package com.tencent.qcloud.uikit;

public class BaseUIKitConfigs {

    private IMEventListener imEventListener;

    public static BaseUIKitConfigs getDefaultConfigs() {
        return new BaseUIKitConfigs();
    }

    public IMEventListener getIMEventListener() {
        return imEventListener;
    }

    public BaseUIKitConfigs setIMEventListener(IMEventListener listener) {
        this.imEventListener = listener;
        return this;
    }
}
