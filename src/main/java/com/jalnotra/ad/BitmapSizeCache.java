/*
 * Caches bitmaps by string key under an LRU limit counted in bytes: each entry weighs row bytes
 * times height, e.g. 400 × 100 = 40000.
 */
package com.jalnotra.ad;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapSizeCache extends LruCache<String, Bitmap> {
	BitmapSizeCache(SpreadAdView sAdView, int memSize) {
		super(memSize);
	}
	@Override 
	protected final int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
