package com.a.a.b;

import android.graphics.Bitmap;

import com.a.a.b.a.d;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Stand-in for the image loader's display options under their obfuscated names: a thin adapter
 * whose builder hands every option on to the served Universal Image Loader's DisplayImageOptions.
 */
public class c_2 {
    final DisplayImageOptions a;

    c_2(DisplayImageOptions options) {
        this.a = options;
    }

    public static class a_2 {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        /** cacheInMemory. */
        public a_2 a(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        /** cacheOnDisk. */
        public a_2 b(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        /** considerExifParams. */
        public a_2 c(boolean considerExifParams) {
            builder.considerExifParams(considerExifParams);
            return this;
        }

        /** showImageOnLoading. */
        public a_2 a(int imageRes) {
            builder.showImageOnLoading(imageRes);
            return this;
        }

        /** showImageForEmptyUri. */
        public a_2 b(int imageRes) {
            builder.showImageForEmptyUri(imageRes);
            return this;
        }

        /** showImageOnFail. */
        public a_2 c(int imageRes) {
            builder.showImageOnFail(imageRes);
            return this;
        }

        /** bitmapConfig. */
        public a_2 a(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        /** imageScaleType. */
        public a_2 a(d scaleType) {
            builder.imageScaleType(scaleType.a());
            return this;
        }

        /** build. */
        public c_2 a() {
            return new c_2(builder.build());
        }
    }
}
