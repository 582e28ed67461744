package com.tencent.qcloud.uikit.https;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/** Glide's annotation processor turns this into GlideApp. */
@GlideModule
public final class UIKitGlideModule extends AppGlideModule {
}
