/*
 * Click helper for HTML ads: it runs the base click report, then tells the owning view's
 * instlAdListener that the ad was clicked.
 */
package com.jalnotra.ad;

import android.content.Context;
import android.view.MotionEvent;

import com.jalnotra.model.AdRequest;
import com.jalnotra.model.AdResult;
import com.jalnotra.model.AdsBean;
import com.jalnotra.webview.AdWebView;

import java.util.concurrent.ScheduledExecutorService;

final class InterstitialClickListener extends AdWebView.AdWebViewBase {
   private InterstitialAdView owner;

   InterstitialClickListener(InterstitialAdView owner, Context context, AdsBean adsBean, AdResult adResult, AdRequest adRequest, ScheduledExecutorService scheduler) {
      super(context, adsBean, adResult, adRequest, scheduler);
      this.owner = owner;
   }

   @Override
   public final void reportClick(MotionEvent event) {
	   // The base report runs first, so the click is recorded before the owner's listener is
	   // notified.
	   super.reportClick(event);
	   if(this.owner.instlAdListener != null) {
		   this.owner.instlAdListener.onAdClicked(this.owner);
	   }
   }
}
