package com.selritra.adsdk.simple.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selritra.adsdk.simple.image.ImageRequest;

/** An ImageView that remembers the image request and cache key it shows. */
public class NetImageView extends ImageView {
    private int key;
    private ImageRequest param;

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setKey(int key) {
        this.key = key;
    }

    public final void setParam(ImageRequest param) {
        this.param = param;
    }
}
