/*
 * Handles a finished network fetch for every pending request that has the same key. On success it
 * decodes the bytes with a sample size fitted to the request and saves them to disk through the
 * owning BitmapCache's diskCallback. It then puts the bitmap in the shared memory cache and sets
 * it on the request's view. A failed or empty result only notifies listeners and drops the
 * matching requests. All work on the shared request list happens under its lock, the same one
 * display holds while queuing.
 */
package com.selritra.adsdk.simple.image;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.util.DisplayMetrics;

import com.selritra.adsdk.simple.net.loader.ImageCallback;
import com.selritra.adsdk.simple.runtime.RT;

import java.io.IOException;
import java.lang.ref.SoftReference;

final class DecodeCallback extends ImageCallback {
    final BitmapCache owner;

    DecodeCallback(BitmapCache owner) {
        super();
        this.owner = owner;
    }

    @Override
    @TargetApi(10)
    public final boolean onLoaded(byte[] data, int status, int key) {
        if(status == 0 && data != null) {
            synchronized(BitmapCache.pendingRequests) {
                // Each matching request decodes the data on its own, so two views waiting on one
                // key get separate bitmaps, and the disk file is written once per match.
                for(int index = 0; index < BitmapCache.pendingRequests.size(); ++index) {
                    PendingRequest request = (PendingRequest) BitmapCache.pendingRequests.get(index);
                    if(request.getKey() == key) {
                        Bitmap bitmap;
                        boolean reencoded;
                        try {
                            float scale = 1;
                            try {
                                if(request.getWidth() > 0 && request.getHeight() > 0) {
                                    // Example: a 1200x900 download for a 400x300 request gives
                                    // ratios 3.0 and 3.0, so inSampleSize is 3. An IOException
                                    // here keeps scale at 1; any other Throwable jumps to the
                                    // outer catch and the fallback decoder.
                                    BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(data, 0,
                                            data.length, false);
                                    int width = decoder.getWidth();
                                    int height = decoder.getHeight();
                                    decoder.recycle();
                                    scale = (float) width / request.getWidth();
                                    float heightScale = (float) height / request.getHeight();
                                    // use the smaller of the two ratios as sample size
                                    if(scale > heightScale) {
                                        scale = heightScale;
                                    }
                                }
                            }
                            catch(IOException e) {
                                e.printStackTrace();
                            }

                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = (int) scale;
                            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                            reencoded = false;
                        }
                        catch(Throwable e) {
                            // fall back to decoding at screen size; the result is stored re-encoded as PNG
                            DisplayMetrics metrics = RT.application.getResources().getDisplayMetrics();
                            int widthPixels = metrics.widthPixels;
                            int heightPixels = metrics.heightPixels;
                            bitmap = BitmapDecoder.decodeBytes(data, new Size(widthPixels, heightPixels), Bitmap.Config.ARGB_8888);
                            reencoded = true;
                        }

                        if(bitmap != null) {
                            // The raw downloaded bytes are saved unless the fallback decoder
                            // produced the bitmap; in that case its PNG encoding is saved instead.
                            owner.diskCallback.onLoaded(reencoded ? BitmapCache.toPngBytes(bitmap) : data, status, key);

                            // The cache holds the uncropped bitmap. Circle requests are masked
                            // afterwards onto a new bitmap.
                            BitmapCache.cache.put(key, new SoftReference(bitmap));
                            BitmapCache.clearCollected();
                            if(request.getView() != null) {
                                if(request.isCircle()) {
                                    bitmap = BitmapCache.toRoundBitmap(bitmap);
                                }

                                if(request.getListener() != null) {
                                    request.getListener().onComplete();
                                }

                                request.getView().setImageBitmap(bitmap);
                            }
                        }
                        else if(request.getListener() != null) {
                            request.getListener().onComplete();
                        }

                        BitmapCache.pendingRequests.remove(index);
                        // Stepping back after a removal stops the for loop from skipping the
                        // element that shifted into this slot.
                        --index;
                    }
                }

                return false;
            }
        }

        // Failure path: every request for this key gets onComplete, the same call used on success,
        // and is then removed.
        synchronized(BitmapCache.pendingRequests) {
            int index = 0;
            while(index < BitmapCache.pendingRequests.size()) {
                PendingRequest request = (PendingRequest) BitmapCache.pendingRequests.get(index);
                if(request.getKey() == key) {
                    if(request.getListener() != null) {
                        request.getListener().onComplete();
                    }

                    BitmapCache.pendingRequests.remove(index);
                    // The decrement plus the increment below leave index unchanged, so the element
                    // that shifted in is checked next.
                    --index;
                }
                ++index;
            }

        }

        return false;
    }
}
