package com.selritra.adsdk.simple.image;

/** The largest width and height a decoded image may take. */
public final class Size {
    final int width;
    final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
