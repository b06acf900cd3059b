package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Stand-in for the image loader's image scale type under its obfuscated name: names the served
 * Universal Image Loader's ImageScaleType.
 */
public enum d {
    EXACTLY_STRETCHED;

    public ImageScaleType a() {
        return ImageScaleType.valueOf(name());
    }
}
