/*
 * Builds the interstitial's view tree in code and hands its parts out through getters.
 * calcLayoutSize scales the ad to the screen; buildLayout then creates a root holding a content
 * layout and, when closeable, a close button. The getters return null until buildLayout has run.
 * Only the part matching the display type is made: an AdWebView for HTML, a plain WebView for
 * images, or a background drawable for type 2.
 */
package com.jalnotra.webview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalnotra.model.AdRequest;
import com.jalnotra.model.AdsBean;

/** Builds the interstitial's layout in code: the ad's content and its close button. */
public final class AdLayoutBuilder {
	private final Context context;
	private RelativeLayout rootLayout = null;
	private LinearLayout contentLayout = null;
	private AdWebView adWebView = null;
	private WebView imageWebView = null;
	private ImageView closeButton = null;

	/**
	 * Only the context is kept; the request and ad passed in are not stored.
	 */
	public AdLayoutBuilder(Context context, AdRequest adRequest, AdsBean adsBean) {
		this.context = context;
	}

	/** The largest width and height with the ad's ratio that fit into the screen. */
	public final int[] calcLayoutSize(int width, int height) {
		int[] screen = NetworkUtils.getScreenSize(context, false);
		// The smaller ratio keeps the aspect and fits both sides: a 600x500 ad on a 1080x1920
		// screen gives min(1.8, 3.84) = 1.8, so the result is 1080x900.
		double scale = Math.min((double) screen[0] / width, (double) screen[1] / height);
		return new int[] { (int) (width * scale), (int) (height * scale) };
	}

	public final void buildLayout(int[] size, String bitmapPath, boolean closeable, boolean centered, int displayType) {
		rootLayout = new RelativeLayout(context);
		contentLayout = new LinearLayout(context);
		contentLayout.setId(20001);
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(size[0], size[1]);
		if (centered)
			contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.addView(contentLayout, contentParams);
		if (displayType == 4) {
			adWebView = new AdWebView(context);
			adWebView.setId(20005);
			contentLayout.addView(adWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		} else if (displayType == 2) {
			// Drawable.createFromPath returns null for a missing or undecodable file, which leaves
			// the content without a background.
			contentLayout.setBackground(Drawable.createFromPath(bitmapPath));
		} else {
			imageWebView = new WebView(context);
			imageWebView.setId(20006);
			contentLayout.addView(imageWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		if (closeable) {
			closeButton = new ImageView(context);
			closeButton.setId(20002);
			closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
			RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Aligning to id 20001, the content layout, puts the button on the ad's top-right
			// corner even when the ad is centred.
			closeParams.addRule(RelativeLayout.ALIGN_TOP, 20001);
			closeParams.addRule(RelativeLayout.ALIGN_RIGHT, 20001);
			rootLayout.addView(closeButton, closeParams);
		}
	}

	public final RelativeLayout getRootLayout() {
		return rootLayout;
	}

	public final LinearLayout getContentLayout() {
		return contentLayout;
	}

	public final AdWebView getAdWebView() {
		return adWebView;
	}

	public final WebView getImageWebView() {
		return imageWebView;
	}

	public final ImageView getCloseButton() {
		return closeButton;
	}
}
