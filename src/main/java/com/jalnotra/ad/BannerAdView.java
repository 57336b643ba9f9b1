/*
 * Shows one banner ad. The constructor sizes it to 320x50 and queues a request for ad type 997 on
 * the view's own scheduler; the base class's task then fetches the answer off the main thread, and
 * handlerMsgs builds the view on it. An HTML ad (display type 4) skips the image download and
 * loads into an AdWebView whose clicks go through BannerClickHandler, while any other type becomes
 * an ImageView that reports clicks on touch. An impression is reported for each ad shown, before
 * the listener hears onDisplayed.
 */
package com.jalnotra.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnotra.KyAdBaseView;
import com.jalnotra.interfaces.AdEventListener;
import com.jalnotra.interfaces.OnAdListener;
import com.jalnotra.model.AdRequest;
import com.jalnotra.webview.AdWebView;
import com.jalnotra.webview.NetworkUtils;

import java.util.concurrent.ScheduledExecutorService;

/** A banner ad: an image, or HTML in an AdWebView (display type 4). */
public class BannerAdView extends KyAdBaseView implements View.OnTouchListener {
	public static final int AD_TYPE = 997;
	public OnAdListener bannerAdListener = null;
	/** Kept beside bannerAdListener; nothing dispatches to it. */
	public AdEventListener onAdViewListener = null;
	private final ScheduledExecutorService scheduler = newScheduler();
	private final AdRequest applyAdBean;
	private Bitmap bitmap = null;

	public BannerAdView(Context context, String key) {
		super(context);
		// calcAdSize must run before requestAd, because the request's size string is built from
		// adWidth and adHeight; adSize stays 1 here, giving 320x50.
		this.calcAdSize();
		// AD_TYPE is not 1, so the request task does not keep this answer in sp_cacheData.
		this.applyAdBean = requestAd(key, AD_TYPE, scheduler);
	}

	@Override
	public boolean createBitmap(Object data) {
		if (adsBean.getDisplayType() == 4)
			return true;
		// Runs on the scheduler's thread; a null from a failed download or decode makes the task
		// send message 1 instead of 0.
		bitmap = NetworkUtils.downloadBitmap(adsBean.getImageUrl());
		return bitmap != null;
	}

	@Override
	public void handlerMsgs(Message message) {
		// message.obj holds the server's message or the exception's, and String.valueOf turns a
		// null into "null".
		if (message.what != 0) {
			if (bannerAdListener != null)
				bannerAdListener.onConnectFailed(this, String.valueOf(message.obj));
			return;
		}
		// Clearing first means the view holds only this ad's content.
		removeAllViews();
		if (adsBean.getDisplayType() == 4) {
			AdWebView adWebView = new AdWebView(getContext());
			adWebView.loadData(adsBean.getHtml(), "text/html; charset=UTF-8", null);
			adWebView.init(getContext(), adsBean);
			adWebView.setClickHelper(new BannerClickHandler(this, getContext(), adsBean, retAdBean, applyAdBean, scheduler));
			addView(adWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			ImageView imageView = new ImageView(getContext());
			imageView.setImageBitmap(bitmap);
			imageView.setAdjustViewBounds(true);
			imageView.setOnTouchListener(this);
			addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		reportImpression(adsBean, retAdBean, applyAdBean, scheduler);
		if (bannerAdListener != null)
			bannerAdListener.onDisplayed(this);
	}

	/** A touch on the image banner reports the click and opens the ad. */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP)
			clickImageAd(event, applyAdBean, scheduler, bannerAdListener);
		// Returning true consumes every touch, so only the UP event leads to a click.
		return true;
	}
}
