/*
 * Each load downloads on its own background thread and then posts the result through a Handler
 * bound to the main looper. Callbacks therefore run on the UI thread in the order they were
 * posted, whichever download finished first. One shared instance serves all callers.
 */
package com.selritra.adsdk.simple.net.loader;

import android.os.Handler;
import android.os.Looper;

import com.jalnotra.webview.NetworkUtils;

/** Fetches a URL off the main thread and hands the bytes to a callback on the main thread. */
public final class ImageLoader {
    private static ImageLoader instance = null;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        if(ImageLoader.instance == null) {
            ImageLoader.instance = new ImageLoader();
        }
        return ImageLoader.instance;
    }

    /**
     * Starts a new thread for every call; the second argument is never read.
     */
    public final void load(final String url, Object unused, final int key, final ImageCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = null;
                try {
                    data = NetworkUtils.download(url);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
                final byte[] result = data;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Status is 1 when the download threw or gave null, otherwise 0 with the
                        // bytes. The callback's boolean result is ignored.
                        callback.onLoaded(result, result == null ? 1 : 0, key);
                    }
                });
            }
        }).start();
    }
}
