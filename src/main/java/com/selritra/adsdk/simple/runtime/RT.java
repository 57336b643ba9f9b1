package com.selritra.adsdk.simple.runtime;

import android.app.Activity;
import android.content.Context;

import com.kyview.AdInstlManager;

/** What the host app sets before it uses a manager. */
public final class RT {
	public static Context application;
	public static Activity activity;
	/** A folder that exists: the image disk cache. */
	public static String imageDir;
	public static String bannerUrl;
	public static String screenUrl;
	/** "0" hides the close buttons. */
	public static String showCloseBtn = "1";
	/** Minutes before a closed bubble shows again, as text; may stay null. */
	public static String reshowBannerTime;
	public static AdInstlManager interstitialManager;
}
