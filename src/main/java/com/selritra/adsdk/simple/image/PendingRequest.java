/*
 * Pairs an image view with the key its loaded bytes will arrive under, plus how to draw them and
 * which listener to tell when done. Everything except the target width and height is fixed at
 * construction. Those two are filled in later through setters and read 0 until they are set. The
 * owner is stored, but no getter exposes it.
 */
package com.selritra.adsdk.simple.image;

import android.widget.ImageView;

/** An image view waiting for the bytes of the image loaded under its key. */
final class PendingRequest {
    private final BitmapCache owner;
    private final int key;
    private final ImageView view;
    private final String tag;
    private final boolean circle;
    private final AdListener listener;
    private int width;
    private int height;

    PendingRequest(BitmapCache owner, int key, ImageView view, String tag, boolean circle, AdListener listener) {
        this.owner = owner;
        this.key = key;
        this.view = view;
        this.tag = tag;
        this.circle = circle;
        this.listener = listener;
    }

    final void setWidth(int width) {
        this.width = width;
    }

    final void setHeight(int height) {
        this.height = height;
    }

    final int getKey() {
        return this.key;
    }

    final ImageView getView() {
        return this.view;
    }

    final String getTag() {
        return this.tag;
    }

    final boolean isCircle() {
        return this.circle;
    }

    final AdListener getListener() {
        return this.listener;
    }

    final int getWidth() {
        return this.width;
    }

    final int getHeight() {
        return this.height;
    }
}
