/*
 * Reports a click on a banner ad's web view through the base class's click handling, then tells
 * the owning BannerAdView's listener via onAdClicked, if a listener is set.
 */
package com.jalnotra.ad;

import android.content.Context;
import android.view.MotionEvent;

import com.jalnotra.model.AdRequest;
import com.jalnotra.model.AdResult;
import com.jalnotra.model.AdsBean;
import com.jalnotra.webview.AdWebView;

import java.util.concurrent.ScheduledExecutorService;

final class BannerClickHandler extends AdWebView.AdWebViewBase{
	/**
	 * Kept only to reach the banner's listener when a click arrives.
	 */
	private BannerAdView bAdView;
	BannerClickHandler(BannerAdView bAdView, Context context, AdsBean bean, AdResult rBean, AdRequest reqBean,ScheduledExecutorService exec) {
		super(context, bean, rBean, reqBean, exec);
		this.bAdView = bAdView;
	}
	@Override
	public final void reportClick(MotionEvent event){
		super.reportClick(event);
		if ( bAdView.bannerAdListener != null ) 
			bAdView.bannerAdListener.onAdClicked(bAdView);
	}
}
