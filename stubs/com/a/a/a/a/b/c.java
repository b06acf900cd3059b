package com.a.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/**
 * Stand-in for the image loader's MD5 disk cache file name generator under its obfuscated name:
 * the served Universal Image Loader's Md5FileNameGenerator.
 */
public class c extends Md5FileNameGenerator {
}
