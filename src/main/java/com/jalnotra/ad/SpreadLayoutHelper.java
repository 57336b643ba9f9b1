/*
 * Builds the splash ad's views inside adLayout: the content, an optional text line, and either a
 * top-right skip button or a custom close area. prepare must be called before layout, because
 * layout reads the ad's closeCode and sets the owner as the image's touch listener. textView is
 * rebuilt on each layout and later read by SpreadAdView.showSpreadText.
 */
package com.jalnotra.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotra.model.AdRequest;
import com.jalnotra.model.AdsBean;
import com.jalnotra.webview.AdWebView;

/** Builds the splash's layout in code for one ad. */
final class SpreadLayoutHelper {
	private AdsBean adsBean;
	private SpreadAdView owner;
	/** The line that shows the ad's text, when the layout type has one. */
	TextView textView = null;

	final void prepare(AdsBean adsBean, AdRequest request, SpreadAdView owner) {
		this.adsBean = adsBean;
		this.owner = owner;
	}

	final void layout(RelativeLayout adLayout, Context context, int layoutType, int width, int height, boolean fullScreen, int displayType) {
		// Clearing first lets layout run again for a new ad without leaving the old views behind.
		adLayout.removeAllViews();
		View content;
		if (displayType == 4) {
			content = new AdWebView(context);
			content.setId(70007);
		} else {
			content = new ImageView(context);
			// The id lets the text line attach to the content, and the owner's onTouch treats any
			// id other than 70008 as a click on the ad.
			content.setId(displayType == 2 ? 70010 : 70001);
			content.setOnTouchListener(owner);
		}
		// Full-screen ads and display type 2 fill the layout; others keep the given pixel size,
		// such as 640x960, centred horizontally.
		RelativeLayout.LayoutParams contentParams = fullScreen || displayType == 2
				? new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
				: new RelativeLayout.LayoutParams(width, height);
		contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adLayout.addView(content, contentParams);

		textView = null;
		if (layoutType != 0) {
			textView = new TextView(context);
			textView.setTextColor(Color.WHITE);
			textView.setBackgroundColor(0x99000000);
			RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Layout type 1 puts the line below the content, while 2 lays it over the content's
			// bottom edge, as chosen by getAdLayoutType.
			textParams.addRule(layoutType == 1 ? RelativeLayout.BELOW : RelativeLayout.ALIGN_BOTTOM, content.getId());
			adLayout.addView(textView, textParams);
		}

		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Close code 3 gets an empty area with id 70009; every other code gets the skip button, id
		// 70008, which onTouch turns into handler message 6.
		if (adsBean.getCloseCode() == 3) {
			RelativeLayout customArea = new RelativeLayout(context);
			customArea.setId(70009);
			adLayout.addView(customArea, closeParams);
		} else {
			TextView skipButton = new TextView(context);
			skipButton.setId(70008);
			skipButton.setTextColor(Color.WHITE);
			skipButton.setBackgroundColor(0x99000000);
			adLayout.addView(skipButton, closeParams);
		}
	}
}
