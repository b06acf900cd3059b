package com.a.a.b;

import android.content.Context;

import com.a.a.a.a.b.c;
import com.a.a.b.a.g;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Stand-in for the image loader's configuration under its obfuscated names: a thin adapter whose
 * builder hands every setting on to the served Universal Image Loader's ImageLoaderConfiguration.
 */
public class e_2 {
    final ImageLoaderConfiguration a;

    e_2(ImageLoaderConfiguration configuration) {
        this.a = configuration;
    }

    public static class a_2 {
        private final ImageLoaderConfiguration.Builder builder;

        public a_2(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        /** threadPriority. */
        public a_2 a(int threadPriority) {
            builder.threadPriority(threadPriority);
            return this;
        }

        /** denyCacheImageMultipleSizesInMemory. */
        public a_2 a() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        /** diskCacheFileNameGenerator. */
        public a_2 a(c fileNameGenerator) {
            builder.diskCacheFileNameGenerator(fileNameGenerator);
            return this;
        }

        /** tasksProcessingOrder. */
        public a_2 a(g order) {
            builder.tasksProcessingOrder(order.a());
            return this;
        }

        /** defaultDisplayImageOptions. */
        public a_2 a(c_2 options) {
            builder.defaultDisplayImageOptions(options.a);
            return this;
        }

        /** build. */
        public e_2 b() {
            return new e_2(builder.build());
        }
    }
}
