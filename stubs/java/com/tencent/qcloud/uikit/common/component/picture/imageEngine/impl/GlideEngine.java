// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): the kit is built on the Tencent IM SDK,
// whose native library and cloud do not exist here; it works on top of the in-process IM SDK stand-in.
package com.tencent.qcloud.uikit.common.component.picture.imageEngine.impl;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

public class GlideEngine {

    /** Loads a local path or URL into the view. */
    public static void loadImage(ImageView imageView, String path, RequestListener<Drawable> listener) {
        Glide.with(imageView.getContext()).load(path).listener(listener).into(imageView);
    }
}
