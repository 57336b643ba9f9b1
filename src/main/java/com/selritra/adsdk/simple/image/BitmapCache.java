/*
 * Loads images into ImageViews through three lookups in turn: a static Hashtable of SoftReference
 * bitmaps keyed by an int hash, then a disk file named from that key, then a network fetch through
 * ImageLoader. display and load are the entry points. On a miss, a PendingRequest goes into the
 * shared pendingRequests list before the fetch starts. DecodeCallback later decodes the bytes,
 * saves them through diskCallback, fills the cache and sets the view. The cache and the request
 * list are static and set up by the private constructor, which is reached through getInstance.
 * toRoundBitmap applies a circular mask when a request asks for one.
 */
package com.selritra.adsdk.simple.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.selritra.adsdk.simple.device.Md5Util;
import com.selritra.adsdk.simple.net.loader.ImageCallback;
import com.selritra.adsdk.simple.net.loader.ImageLoader;
import com.selritra.adsdk.simple.runtime.RT;
import com.selritra.adsdk.simple.widget.NetImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public final class BitmapCache {
    private static BitmapCache instance = null;

    /**
     * Maps Integer keys to SoftReference bitmaps. An entry whose referent was collected stays in
     * the table until clearCollected runs or a lookup miss removes that key.
     */
    static Hashtable cache = null;
    private static ReferenceQueue referenceQueue = null;
    /**
     * PendingRequest objects waiting for a network result. Every read or change of this list, in
     * display and in DecodeCallback, happens while holding its monitor.
     */
    static ArrayList pendingRequests = null;

    /**
     * Writes fetched bytes to the disk cache. DecodeCallback reaches it through its owner
     * reference, so it must stay visible within the package.
     */
    ImageCallback diskCallback = new FileSaveCallback(this);
    /**
     * Handed to ImageLoader.load on each network miss. Its onLoaded matches pending requests by
     * key.
     */
    private ImageCallback decodeCallback = new DecodeCallback(this);

    @TargetApi(10)
    private static Bitmap loadFromDisk(int key, int reqWidth, int reqHeight) {
        // The file name is Md5Util.md5Hex of the key's decimal text, so key -12345 hashes the
        // bytes of "-12345". FileSaveCallback builds the same path, and the two must stay in step.
        String path = RT.imageDir.concat("/").concat(Md5Util.md5Hex(Integer.toString(key).getBytes()));
        File file = new File(path);
        Bitmap result = null;
        if(file.exists()) {
            Bitmap bitmap;
            float scale = 1;
            if(reqWidth > 0 && reqHeight > 0) {
                try {
                    // Opened only to read the image dimensions. Any failure here leaves scale at
                    // 1, which means a full-size decode.
                    BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(path, false);
                    int width = decoder.getWidth();
                    int height = decoder.getHeight();
                    decoder.recycle();
                    // Example: a 1000x800 file requested at 300x200 gives ratios 3.33 and 4.0. The
                    // smaller, 3.33, is kept and becomes inSampleSize 3 below.
                    scale = (float) width / reqWidth;
                    float heightScale = height / (float) reqHeight;
                    // use the smaller of the two ratios as sample size
                    if(scale > heightScale) {
                        scale = heightScale;
                    }
                }
                catch(Throwable e) {
                    e.printStackTrace();
                }
            }

            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The cast truncates, so an image smaller than the request (ratio below 1) gets 0.
                options.inSampleSize = (int) scale;
                bitmap = BitmapFactory.decodeFile(path, options);
            }
            catch(Throwable e) {
                // fall back to decoding at screen size
                DisplayMetrics metrics = RT.application.getResources().getDisplayMetrics();
                int widthPixels = metrics.widthPixels;
                int heightPixels = metrics.heightPixels;
                // Reached on any Throwable from decodeFile, OutOfMemoryError included.
                // BitmapDecoder is asked for the display's pixel size in ARGB_8888.
                bitmap = BitmapDecoder.decodeFile(path, new Size(widthPixels, heightPixels), Bitmap.Config.ARGB_8888);
            }
            if(bitmap == null) {
                // An undecodable file is deleted, so the next display of this key falls through to
                // a network fetch instead of failing on disk again.
                file.delete();
            }
            else {
                file.setLastModified(System.currentTimeMillis());
                BitmapCache.cache.put(key, new SoftReference(bitmap));
                result = bitmap;
            }
        }

        return result;
    }

    /**
     * Returns a new square ARGB_8888 bitmap holding a circular cut of the input and leaves the
     * input untouched. Portrait and square images use the top square (rows 0 to width); landscape
     * images use the horizontally centred square. Example: a 400x300 input gives radius 150,
     * source columns 50 to 350 and a 300x300 output.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float radius;
        float srcLeft;
        float srcRight;
        float side;
        int outWidth;
        if(width <= height) {
            radius = (float) (width / 2);
            side = width;
            srcRight = side;
            height = width;
            outWidth = width;
            srcLeft = 0;
        }
        else {
            radius = (float) (height / 2);
            srcLeft = (float) ((width - height) / 2);
            side = height;
            outWidth = height;
            srcRight = width - srcLeft;
        }

        // crop the centred square and mask it with a circle
        Bitmap output = Bitmap.createBitmap(outWidth, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect src = new Rect((int) srcLeft, 0, (int) srcRight, (int) side);
        Rect dst = new Rect(0, 0, (int) side, (int) side);
        RectF dstF = new RectF(dst);
        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent so pixels outside the circle stay transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF000000);
        canvas.drawRoundRect(dstF, radius, radius, paint);
        // SRC_IN keeps the source bitmap only where the opaque circle was painted, which gives the
        // circular mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * Removes entries whose SoftReference the garbage collector has cleared. Every key is an
     * autoboxed int, hence the Integer cast.
     */
    static void clearCollected() {
        Enumeration keys = BitmapCache.cache.keys();
        while(keys.hasMoreElements()) {
            int key = (Integer) keys.nextElement();
            if(((SoftReference)BitmapCache.cache.get(key)).get() == null) {
                BitmapCache.cache.remove(key);
            }
        }
    }

    /**
     * Shows the image for url at the given size: memory cache first, then disk, then a network
     * fetch whose result DecodeCallback applies later. A null or empty url, or a null view, skips
     * every lookup and only sets the placeholder.
     */
    private void display(String url, int width, int height, ImageView view, int placeholder, String tag,
                         boolean circle, int mode, AdListener listener) {
        if(url != null && (url.length() != 0) && view != null) {
            // Size is part of the key, so one URL at two sizes is cached and stored twice. For
            // example, url a.png at 300x200 hashes the string "a.png300200".
            int key = (url + width + height).hashCode();
            Bitmap bitmap = null;
            if(BitmapCache.cache.get(key) != null) {
                bitmap = (Bitmap) ((SoftReference) BitmapCache.cache.get(key)).get();
            }

            // On a hit the listener is notified before the bitmap is set. The circle mask goes
            // onto a new bitmap, so the cached one stays square.
            if(bitmap != null && (!bitmap.isRecycled())) {
                BitmapCache.clearCollected();
                if(circle) {
                    bitmap = BitmapCache.toRoundBitmap(bitmap);
                }

                if(listener != null) {
                    listener.onComplete();
                }

                view.setImageBitmap(bitmap);
                return;
            }

            // Removes the entry whose bitmap was collected or recycled before the slower paths
            // run.
            BitmapCache.cache.remove(key);
            // Dropping earlier requests for this view means a result for an older URL no longer
            // lands on a view that has since been given another image.
            synchronized(BitmapCache.pendingRequests) {
                int index = 0;
                while(index < BitmapCache.pendingRequests.size()) {
                    if(((PendingRequest) BitmapCache.pendingRequests.get(index)).getView() == view) {
                        BitmapCache.pendingRequests.remove(index);
                    }
                    ++index;
                }

                Bitmap diskBitmap = BitmapCache.loadFromDisk(key, width, height);
                if(diskBitmap != null && (!diskBitmap.isRecycled())) {
                    BitmapCache.clearCollected();
                    if(circle) {
                        diskBitmap = BitmapCache.toRoundBitmap(diskBitmap);
                    }

                    if(listener != null) {
                        listener.onComplete();
                    }

                    view.setImageBitmap(diskBitmap);
                    return;
                }

                // The request is queued before the load starts, and this whole step runs under the
                // list lock. DecodeCallback takes the same lock, so it finds the request by key
                // when the bytes arrive.
                PendingRequest request = new PendingRequest(this, key, view, tag, circle, listener);
                request.setWidth(width);
                request.setHeight(height);
                BitmapCache.pendingRequests.add(request);
                if(placeholder > 0) {
                    view.setImageResource(placeholder);
                }

                if(view instanceof NetImageView) {
                    ((NetImageView)view).setKey(key);
                }
                ImageLoader loader = ImageLoader.getInstance();
                // Size parameters are added only when both dimensions are positive. Mode 0 sends
                // width and height: a.png at 300x200 becomes a.png?imageView2/1/w/300/h/200. Any
                // other mode sends only the width, as a.png?imageView2/0/w/300. The cache key
                // still uses the unmodified url.
                if(width > 0 && height > 0) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(url);
                    if(mode == 0) {
                        builder.append("?imageView2/1").append("/w/" + width).append("/h/" + height);
                    }
                    else {
                        builder.append("?imageView2/0").append("/w/" + width);
                    }
                    url = builder.toString();
                }
                loader.load(url, null, key, this.decodeCallback);
                return;
            }
        }

        if(placeholder > 0) {
            view.setImageResource(placeholder);
        }
    }

    /**
     * Creates the single instance on the first call. The constructor also sets up the shared
     * static tables.
     */
    public static BitmapCache getInstance() {
        if(BitmapCache.instance == null) {
            BitmapCache.instance = new BitmapCache();
        }

        return BitmapCache.instance;
    }

    /**
     * A resource request is decoded locally and cached under the hash of "res:" plus the id,
     * ignoring size, circle, placeholder and listener; nothing happens when view or context is
     * null. Every other request goes to display, after a NetImageView receives the request object.
     */
    public final void load(ImageRequest request, ImageView view) {
        if(request.isResource()) {
            int resId = request.getResId();
            Context context = request.getContext();
            if(view != null && context != null) {
                int key = ("res:" + resId).hashCode();
                Bitmap cached = BitmapCache.cache.get(key) == null ? null
                        : (Bitmap) ((SoftReference) BitmapCache.cache.get(key)).get();
                if(cached == null) {
                    BitmapCache.cache.remove(key);
                    Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), resId);
                    if(decoded != null) {
                        BitmapCache.clearCollected();
                        view.setImageBitmap(decoded);
                        BitmapCache.cache.put(key, new SoftReference(decoded));
                    }
                }
                else {
                    BitmapCache.clearCollected();
                    view.setImageBitmap(cached);
                }
            }
            return;
        }

        if(view instanceof NetImageView) {
            ((NetImageView)view).setParam(request);
        }

        this.display(request.getUrl(), request.getWidth(), request.getHeight(), view, request.getPlaceholder(),
                request.getCacheTag(), request.isCircle(), request.getMode(), request.getListener());
    }

    /**
     * Encodes the bitmap as PNG in memory. DecodeCallback uses this to store a bitmap that came
     * from the fallback decoder.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * The first construction creates the cache, the reference queue and the request list. When the
     * cache already exists it is emptied instead, so a new instance starts with no cached bitmaps.
     */
    private BitmapCache() {
        if(BitmapCache.cache != null) {
            Enumeration refs = BitmapCache.cache.elements();
            while(refs.hasMoreElements()) {
                if(((SoftReference)refs.nextElement()).get() != null) {
                    ((Bitmap)((SoftReference)refs.nextElement()).get()).recycle();
                    ((SoftReference)refs.nextElement()).clear();
                }
            }

            BitmapCache.cache.clear();
        }
        else {
            BitmapCache.cache = new Hashtable();
        }

        if(BitmapCache.referenceQueue == null) {
            BitmapCache.referenceQueue = new ReferenceQueue();
        }

        if(BitmapCache.pendingRequests == null) {
            BitmapCache.pendingRequests = new ArrayList();
        }
    }
}
