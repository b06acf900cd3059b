package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Stand-in for the image loader's task processing order under its obfuscated name: names the
 * served Universal Image Loader's QueueProcessingType.
 */
public enum g {
    LIFO;

    public QueueProcessingType a() {
        return QueueProcessingType.valueOf(name());
    }
}
