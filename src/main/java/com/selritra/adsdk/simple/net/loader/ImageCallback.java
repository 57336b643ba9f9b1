package com.selritra.adsdk.simple.net.loader;

/** Takes the bytes of a finished load: status 0 with the data, or a non-zero status and null. */
public abstract class ImageCallback {
    public abstract boolean onLoaded(byte[] data, int status, int key);
}
