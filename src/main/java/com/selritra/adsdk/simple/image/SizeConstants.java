package com.selritra.adsdk.simple.image;

/** Image sizes in pixels for the request types 1 to 7 of ImageRequest. */
final class SizeConstants {
    static final int TYPE1_WIDTH = 200;
    static final int TYPE1_HEIGHT = 200;
    static final int TYPE1_SMALL_WIDTH = 100;
    static final int TYPE2_WIDTH = 320;
    static final int TYPE2_HEIGHT = 180;
    static final int TYPE4_WIDTH = 640;
    static final int TYPE4_HEIGHT = 360;
    static final int TYPE6_WIDTH = 96;
    static final int TYPE6_HEIGHT = 96;
    static final int TYPE7_WIDTH = 480;
    static final int TYPE7_HEIGHT = 800;
}
