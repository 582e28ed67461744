// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): the kit is built on the Tencent IM SDK,
// whose native library and cloud do not exist here; it works on top of the in-process IM SDK stand-in.
package com.tencent.qcloud.uikit.common;

import android.os.Environment;

public class UIKitConstants {
    public static final String SD_CARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String IMAGE_DOWNLOAD_DIR = SD_CARD_PATH + "/TUIKit/image/download/";
    public static final String FILE_DOWNLOAD_DIR = SD_CARD_PATH + "/TUIKit/file/download/";
}
