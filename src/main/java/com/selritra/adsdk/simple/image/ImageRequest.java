/*
 * Holds the parameters BitmapCache.load reads for one image: URL or resource id, target size, crop
 * mode, placeholder, circle flag, cache tag and listener. The URL constructor fixes type 8, scale
 * mode 2 and mode 0. It then derives height and width from type and scale mode through two
 * parallel switches, and for those fixed values both come out as -1. Only the listener can change
 * after construction.
 */
package com.selritra.adsdk.simple.image;

import android.content.Context;

import com.selritra.adsdk.simple.runtime.RT;

public final class ImageRequest {
    private Context context;
    /**
     * Chooses which size constants the constructor uses; it is read nowhere else.
     */
    private int type;
    private boolean circle;
    private int height;
    /**
     * Mode 0 makes display request both width and height from the server; any other value requests
     * width only. For type 8, mode 1 together with scale mode 3 also selects the screen size.
     */
    private int mode;
    private int scaleMode;
    private int resId;
    private int width;
    /**
     * Passed to PendingRequest as its tag. It is not part of the cache key.
     */
    private String cacheTag;
    private AdListener listener;
    private int placeholder;
    /**
     * Both constructors set this to false, so BitmapCache.load sends these requests down the URL
     * path.
     */
    private boolean resource;
    private String url;

    public final Context getContext() {
        return this.context;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getCacheTag() {
        return this.cacheTag;
    }

    public final boolean isCircle() {
        return this.circle;
    }

    public final int getMode() {
        return this.mode;
    }

    public final AdListener getListener() {
        return this.listener;
    }

    public final boolean isResource() {
        return this.resource;
    }

    public final int getResId() {
        return this.resId;
    }

    public final int getPlaceholder() {
        return this.placeholder;
    }

    /**
     * BitmapCache uses the width both in the cache key and to decide whether to request and decode
     * at a reduced size.
     */
    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setListener(AdListener value) {
        this.listener = value;
    }

    /**
     * Delegates to the private overload, which resets every field and then applies the URL
     * defaults.
     */
    public ImageRequest(String url) {
        this(url, ((byte)0));
    }

    private ImageRequest(String url, byte reserved) {
        super();
        // Every field is first reset to the same defaults as the no-argument constructor. The
        // assignments after the reset override url, type, scaleMode and mode.
        this.url = null;
        this.resId = 0;
        this.placeholder = 0;
        this.resource = false;
        this.type = 0;
        this.scaleMode = 1;
        this.context = null;
        this.cacheTag = null;
        this.circle = false;
        this.width = 0;
        this.height = 0;
        this.mode = 0;
        this.url = url;
        this.resource = false;
        // Type 8 and scale mode 2 are fixed here, so both switches below take case 8 and its else
        // branch.
        this.type = 8;
        this.scaleMode = 2;
        this.mode = 0;
        // Height is chosen by type and then scale mode. For types 1, 4, 5, 6 and 7, scale mode 3
        // replaces the type's constant with the display height in pixels; types 2 and 3 keep
        // TYPE2_HEIGHT for every scale mode.
        switch(this.type) {
            // Type 1 uses TYPE1_HEIGHT unless the scale mode is 3.
            case 1: {
                switch(this.scaleMode) {
                    case 1: {
                        this.height = SizeConstants.TYPE1_HEIGHT;
                        break;
                    }
                    case 2: {
                        this.height = SizeConstants.TYPE1_HEIGHT;
                        break;
                    }
                    case 3: {
                        this.height = RT.application.getResources().getDisplayMetrics().heightPixels;
                        break;
                    }
                    default: {
                        this.height = SizeConstants.TYPE1_HEIGHT;
                        break;
                    }
                }
                break;
            }
            case 2: {
                switch(this.scaleMode) {
                    case 1: {
                        this.height = SizeConstants.TYPE2_HEIGHT;
                        break;
                    }
                    case 2: {
                        this.height = SizeConstants.TYPE2_HEIGHT;
                        break;
                    }
                    case 3: {
                        this.height = SizeConstants.TYPE2_HEIGHT;
                        break;
                    }
                    default: {
                        this.height = SizeConstants.TYPE2_HEIGHT;
                        break;
                    }
                }
                break;
            }
            // Type 3 shares type 2's height constant for every scale mode.
            case 3: {
                switch(this.scaleMode) {
                    case 1: {
                        this.height = SizeConstants.TYPE2_HEIGHT;
                        break;
                    }
                    case 2: {
                        this.height = SizeConstants.TYPE2_HEIGHT;
                        break;
                    }
                    case 3: {
                        this.height = SizeConstants.TYPE2_HEIGHT;
                        break;
                    }
                    default: {
                        this.height = SizeConstants.TYPE2_HEIGHT;
                        break;
                    }
                }
                break;
            }
            case 4: {
                switch(this.scaleMode) {
                    case 1: {
                        this.height = SizeConstants.TYPE4_HEIGHT;
                        break;
                    }
                    case 2: {
                        this.height = SizeConstants.TYPE4_HEIGHT;
                        break;
                    }
                    case 3: {
                        this.height = RT.application.getResources().getDisplayMetrics().heightPixels;
                        break;
                    }
                    default: {
                        this.height = SizeConstants.TYPE4_HEIGHT;
                        break;
                    }
                }
                break;
            }
            // Type 5 reuses type 1's height constant, with the same screen-height override for
            // scale mode 3.
            case 5: {
                switch(this.scaleMode) {
                    case 1: {
                        this.height = SizeConstants.TYPE1_HEIGHT;
                        break;
                    }
                    case 2: {
                        this.height = SizeConstants.TYPE1_HEIGHT;
                        break;
                    }
                    case 3: {
                        this.height = RT.application.getResources().getDisplayMetrics().heightPixels;
                        break;
                    }
                    default: {
                        this.height = SizeConstants.TYPE1_HEIGHT;
                        break;
                    }
                }
                break;
            }
            case 6: {
                switch(this.scaleMode) {
                    case 1: {
                        this.height = SizeConstants.TYPE6_HEIGHT;
                        break;
                    }
                    case 2: {
                        this.height = SizeConstants.TYPE6_HEIGHT;
                        break;
                    }
                    case 3: {
                        this.height = RT.application.getResources().getDisplayMetrics().heightPixels;
                        break;
                    }
                    default: {
                        this.height = SizeConstants.TYPE6_HEIGHT;
                        break;
                    }
                }
                break;
            }
            case 7: {
                switch(this.scaleMode) {
                    case 1: {
                        this.height = SizeConstants.TYPE7_HEIGHT;
                        break;
                    }
                    case 2: {
                        this.height = SizeConstants.TYPE7_HEIGHT;
                        break;
                    }
                    case 3: {
                        this.height = RT.application.getResources().getDisplayMetrics().heightPixels;
                        break;
                    }
                    default: {
                        this.height = SizeConstants.TYPE7_HEIGHT;
                        break;
                    }
                }
                break;
            }
            // Type 8 takes the screen height only when scale mode is 3 and mode is 1; otherwise
            // height is -1. With scale mode 2 and mode 0 fixed above, the result is -1. That fails
            // display's positive-size check, so the image is fetched without size parameters and
            // decoded at sample size 1. For example, a.png is cached under the hash of
            // "a.png-1-1".
            case 8: {
                if(this.scaleMode == 3 && this.mode == 1) {
                    this.height = RT.application.getResources().getDisplayMetrics().heightPixels;
                }
                else {
                    this.height = -1;
                }
                break;
            }
            // Any type outside 1 to 8, including the default 0, gets height 0 for every scale
            // mode.
            default: {
                switch(this.scaleMode) {
                    case 1: {
                        this.height = 0;
                        break;
                    }
                    case 2: {
                        this.height = 0;
                        break;
                    }
                    case 3: {
                        this.height = 0;
                        break;
                    }
                    default: {
                        this.height = 0;
                        break;
                    }
                }
                break;
            }
        }

        // Width follows the same layout. Scale mode 3 gives the display width in pixels for types
        // 4 to 7, but type 1 keeps TYPE1_WIDTH and types 2 and 3 keep TYPE2_WIDTH.
        switch(this.type) {
            case 1: {
                switch(this.scaleMode) {
                    // Scale mode 1 here is the only case that picks TYPE1_SMALL_WIDTH; every other
                    // scale mode of type 1 uses TYPE1_WIDTH.
                    case 1: {
                        this.width = SizeConstants.TYPE1_SMALL_WIDTH;
                        break;
                    }
                    case 2: {
                        this.width = SizeConstants.TYPE1_WIDTH;
                        break;
                    }
                    case 3: {
                        this.width = SizeConstants.TYPE1_WIDTH;
                        break;
                    }
                    default: {
                        this.width = SizeConstants.TYPE1_WIDTH;
                        break;
                    }
                }
                break;
            }
            case 2: {
                switch(this.scaleMode) {
                    case 1: {
                        this.width = SizeConstants.TYPE2_WIDTH;
                        break;
                    }
                    case 2: {
                        this.width = SizeConstants.TYPE2_WIDTH;
                        break;
                    }
                    case 3: {
                        this.width = SizeConstants.TYPE2_WIDTH;
                        break;
                    }
                    default: {
                        this.width = SizeConstants.TYPE2_WIDTH;
                        break;
                    }
                }
                break;
            }
            case 3: {
                switch(this.scaleMode) {
                    case 1: {
                        this.width = SizeConstants.TYPE2_WIDTH;
                        break;
                    }
                    case 2: {
                        this.width = SizeConstants.TYPE2_WIDTH;
                        break;
                    }
                    case 3: {
                        this.width = SizeConstants.TYPE2_WIDTH;
                        break;
                    }
                    default: {
                        this.width = SizeConstants.TYPE2_WIDTH;
                        break;
                    }
                }
                break;
            }
            case 4: {
                switch(this.scaleMode) {
                    case 1: {
                        this.width = SizeConstants.TYPE4_WIDTH;
                        break;
                    }
                    case 2: {
                        this.width = SizeConstants.TYPE4_WIDTH;
                        break;
                    }
                    case 3: {
                        this.width = RT.application.getResources().getDisplayMetrics().widthPixels;
                        break;
                    }
                    default: {
                        this.width = SizeConstants.TYPE4_WIDTH;
                        break;
                    }
                }
                break;
            }
            // Type 5 uses type 1's full width rather than the small one for scale mode 1, and the
            // screen width for scale mode 3.
            case 5: {
                switch(this.scaleMode) {
                    case 1: {
                        this.width = SizeConstants.TYPE1_WIDTH;
                        break;
                    }
                    case 2: {
                        this.width = SizeConstants.TYPE1_WIDTH;
                        break;
                    }
                    case 3: {
                        this.width = RT.application.getResources().getDisplayMetrics().widthPixels;
                        break;
                    }
                    default: {
                        this.width = SizeConstants.TYPE1_WIDTH;
                        break;
                    }
                }
                break;
            }
            case 6: {
                switch(this.scaleMode) {
                    case 1: {
                        this.width = SizeConstants.TYPE6_WIDTH;
                        break;
                    }
                    case 2: {
                        this.width = SizeConstants.TYPE6_WIDTH;
                        break;
                    }
                    case 3: {
                        this.width = RT.application.getResources().getDisplayMetrics().widthPixels;
                        break;
                    }
                    default: {
                        this.width = SizeConstants.TYPE6_WIDTH;
                        break;
                    }
                }
                break;
            }
            case 7: {
                switch(this.scaleMode) {
                    case 1: {
                        this.width = SizeConstants.TYPE7_WIDTH;
                        break;
                    }
                    case 2: {
                        this.width = SizeConstants.TYPE7_WIDTH;
                        break;
                    }
                    case 3: {
                        this.width = RT.application.getResources().getDisplayMetrics().widthPixels;
                        break;
                    }
                    default: {
                        this.width = SizeConstants.TYPE7_WIDTH;
                        break;
                    }
                }
                break;
            }
            // This is the same condition as the height case, so width and height are either both
            // screen-sized or both -1.
            case 8: {
                if(this.scaleMode == 3 && this.mode == 1) {
                    this.width = RT.application.getResources().getDisplayMetrics().widthPixels;
                }
                else {
                    this.width = -1;
                }
                break;
            }
            // Unknown types get width 0, matching their height of 0.
            default: {
                switch(this.scaleMode) {
                    case 1: {
                        this.width = 0;
                        break;
                    }
                    case 2: {
                        this.width = 0;
                        break;
                    }
                    case 3: {
                        this.width = 0;
                        break;
                    }
                    default: {
                        this.width = 0;
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Leaves every field at its default: no url, resource false, size 0 by 0, type 0. If such a
     * request is passed to BitmapCache.load, display gets a null url and a placeholder of 0, so
     * display leaves the view unchanged.
     */
    public ImageRequest() {
        this.url = null;
        this.resId = 0;
        this.placeholder = 0;
        this.resource = false;
        this.type = 0;
        this.scaleMode = 1;
        this.context = null;
        this.cacheTag = null;
        this.circle = false;
        this.width = 0;
        this.height = 0;
        this.mode = 0;
    }
}
