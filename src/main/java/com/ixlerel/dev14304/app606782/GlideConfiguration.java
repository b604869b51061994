package com.ixlerel.dev14304.app606782;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {

    @Override
    public final void a(GlideBuilder builder) {
        // Decodes images as ARGB_8888, with full color and alpha.
        builder.decodeFormat = DecodeFormat.PREFER_ARGB_8888;
    }
}
