/*
 * Decodes an image in two passes. The first pass decodes bounds only, which fills outWidth and
 * outHeight. fit then picks the sample size and config, and the second pass decodes the pixels
 * with those options.
 */
package com.selritra.adsdk.simple.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes an image in a given config, sampled down by powers of two until it fits a size. */
final class BitmapDecoder {

    static Bitmap decodeFile(String path, Size size, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        fit(options, size, config);
        return BitmapFactory.decodeFile(path, options);
    }

    static Bitmap decodeBytes(byte[] data, Size size, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        fit(options, size, config);
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    static void fit(BitmapFactory.Options options, Size size, Bitmap.Config config) {
        int sample = 1;
        // Doubles the sample while either side, divided by it, still exceeds the limit. For
        // example, 1280x720 into 320x180 goes 1, then 2 (640 > 320), then 4, where 320x180 fits,
        // so the sample is 4.
        while(options.outWidth / sample > size.width || options.outHeight / sample > size.height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = config;
    }
}
