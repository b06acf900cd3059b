package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stand-in for the image loader under its obfuscated name: a thin adapter onto the served
 * Universal Image Loader's ImageLoader, which does the loading.
 */
public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    /** getInstance. */
    public static d_2 a() {
        return INSTANCE;
    }

    /** init. */
    public void a(e_2 configuration) {
        ImageLoader.getInstance().init(configuration.a);
    }

    /** displayImage. */
    public void a(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView);
    }
}
