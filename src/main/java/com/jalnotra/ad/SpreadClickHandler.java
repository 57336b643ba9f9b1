/*
 * Forwards clicks on the spread ad's web view: the base class reports the click, then the
 * SpreadAdView reached through the handler gets onAdClicked if its listener is set.
 */
package com.jalnotra.ad;

import android.content.Context;
import android.view.MotionEvent;

import com.jalnotra.model.AdRequest;
import com.jalnotra.model.AdResult;
import com.jalnotra.model.AdsBean;
import com.jalnotra.webview.AdWebView;

import java.util.concurrent.ScheduledExecutorService;

final class SpreadClickHandler extends AdWebView.AdWebViewBase{
	private SpreadAdHandler sAdHandler;
	SpreadClickHandler(SpreadAdHandler sAdHandler, Context context, AdsBean bean, AdResult rBean, AdRequest reqBean,ScheduledExecutorService exec) {
		// The exec argument is not used; the base class receives null.
		super(context, bean, rBean, reqBean, null);
		this.sAdHandler = sAdHandler;
	}
	@Override
	public final void reportClick(MotionEvent event){
		super.reportClick(event);
		SpreadAdView sAdView = sAdHandler.spreadAdView;
		if ( sAdView.spreadAdListener != null ) sAdView.spreadAdListener.onAdClicked(sAdView);
	}
}
