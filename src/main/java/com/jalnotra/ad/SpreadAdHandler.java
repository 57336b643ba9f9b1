/*
 * Drives a spread ad's life cycle on the handler's thread as a message state machine over the
 * shared SpreadAdView fields. Message 1 lays out a cached image ad and message 4 lays out an HTML
 * ad in an AdWebView. Message 0 waits 3 s and posts 3, which reports the display and impression
 * and schedules 2 after the ad's display seconds. Messages 2, 6 and -1 end the ad by timed close,
 * user close or connection failure. Message 5 drives the skip-button countdown, label and custom
 * callback.
 */
package com.jalnotra.ad;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotra.webview.AdWebView;

final class SpreadAdHandler extends Handler{
	SpreadAdView spreadAdView;
	SpreadAdHandler(SpreadAdView sAdView){this.spreadAdView = sAdView;}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			int layoutTypeId = 0;
			// The image must already be cached under the ad's image URL; on a miss nothing is laid
			// out and showSpreadText receives null.
			Bitmap bitmap = spreadAdView.bitmapCache.get(spreadAdView.adsBean.getImageUrl());
			String adText = null;
			if ( bitmap != null ) {
				adText = spreadAdView.getAdText(spreadAdView.adsBean);
				spreadAdView.layoutHelper.prepare(spreadAdView.adsBean,spreadAdView.applyAdBean,spreadAdView);
				// The third argument is 1 when the ad text is non-empty, else 0; getAdText must
				// return non-null here because length() is called on it.
				layoutTypeId = spreadAdView.getAdLayoutType(spreadAdView.adsBean.getLayoutType(),bitmap.getHeight(),adText.length() > 0?1:0);
				spreadAdView.layoutHelper.layout(spreadAdView.adLayout,spreadAdView.getContext(),layoutTypeId,bitmap.getWidth(),bitmap.getHeight(),1==spreadAdView.adsBean.getFullScreen(),spreadAdView.adsBean.getDisplayType());
				ImageView bgView = (ImageView)spreadAdView.adLayout.findViewById(70010);
				ImageView ivView = (ImageView)spreadAdView.adLayout.findViewById(70001);
				// Display type 2 paints the bitmap as the background of view 70010; any other type
				// sets it as the image of view 70001.
				if ( spreadAdView.adsBean.getDisplayType() == 2 ) {
					if ( bgView != null ){
						bgView.setBackgroundDrawable(new BitmapDrawable(spreadAdView.getResources(),bitmap));
					}
				} else {
					if ( ivView != null ){
						ivView.setImageBitmap(bitmap);
					}
				}
				spreadAdView.showSpread();
			} 
			spreadAdView.showSpreadText(adText);
			break;
		case 4:
			// Ad size is in density units scaled to pixels, e.g. 320 × 50 at density 2.0 gives 640
			// × 100; intValue() drops any fraction.
			Double adHeight = spreadAdView.adsBean.getHeight() * spreadAdView.density;
			Double adWidth = spreadAdView.adsBean.getWidth() * spreadAdView.density;
			adText = spreadAdView.getAdText(spreadAdView.adsBean);
			spreadAdView.layoutHelper.prepare(spreadAdView.adsBean,spreadAdView.applyAdBean,spreadAdView);
			layoutTypeId = spreadAdView.getAdLayoutType(spreadAdView.adsBean.getLayoutType(),adHeight.intValue(),adText.length() > 0?1:0);
			spreadAdView.layoutHelper.layout(spreadAdView.adLayout,spreadAdView.getContext(),layoutTypeId,adWidth.intValue(),adHeight.intValue(),(spreadAdView.adsBean.getFullScreen() == 1),spreadAdView.adsBean.getDisplayType());
			AdWebView adWebView = (AdWebView) spreadAdView.adLayout.findViewById(70007);
			// Without a web view at id 70007 showSpread is skipped, but showSpreadText below still
			// runs.
			if ( adWebView != null ) {
				adWebView.init(spreadAdView.getContext(), spreadAdView.adsBean);
				adWebView.setClickHelper(new SpreadClickHandler(this,spreadAdView.getContext(), spreadAdView.adsBean, spreadAdView.retAdBean, spreadAdView.applyAdBean,null));
				adWebView.loadData(spreadAdView.adsBean.getHtml(),"text/html; charset=UTF-8",null);
				spreadAdView.showSpread();
			}
			spreadAdView.showSpreadText(adText);
			break;
		case 0:
			spreadAdView.handler.sendEmptyMessageDelayed(3,3000L);
			break;
		case 3:
			ImageView bgView = (ImageView)spreadAdView.adLayout.findViewById(70010);
			ImageView ivView = (ImageView)spreadAdView.adLayout.findViewById(70001);
			TextView skipButton = (TextView) spreadAdView.adLayout.findViewById(70008);
			if ( msg.arg1 == 2 && skipButton != null ){
				skipButton.setOnTouchListener(spreadAdView);
				skipButton.setVisibility(View.VISIBLE);
			}

			// onDisplayed and the impression report fire only when the image, the background or
			// the web view is actually on screen.
			if ( 	(ivView != null && ivView.isShown())
					|| (bgView != null && bgView.isShown())
					|| ((AdWebView) spreadAdView.adLayout.findViewById(70007) != null
					&& ((AdWebView) spreadAdView.adLayout.findViewById(70007)).isShown())
					) {
				if ( spreadAdView.spreadAdListener != null ) 
					spreadAdView.spreadAdListener.onDisplayed(spreadAdView);
				SpreadAdView.reportImpression(spreadAdView.adsBean, spreadAdView.retAdBean, spreadAdView.applyAdBean,spreadAdView.scheduler);
			}
			// Close is posted after displaySeconds × 1000 ms, e.g. 5 s gives 5000 ms, or after 1
			// ms when no bean is set.
			spreadAdView.handler.sendEmptyMessageDelayed(2, spreadAdView.adsBean==null?1L:spreadAdView.adsBean.getDisplaySeconds() * 1000L);
			break;
		case 2:
			// Pending display checks are cancelled and both listeners are cleared, so messages
			// still queued cannot call them again.
			spreadAdView.handler.removeMessages(3);
			if ( spreadAdView.spreadAdListener != null ) 
				spreadAdView.spreadAdListener.onAdClose(spreadAdView);
			spreadAdView.onAdSpreadListener = null;
			spreadAdView.spreadAdListener = null;
			break;
		case 6:
			// User close also cancels the timed close, so onAdClose does not follow
			// onAdClosedByUser.
			spreadAdView.handler.removeMessages(3);
			spreadAdView.handler.removeMessages(2);
			if ( spreadAdView.spreadAdListener != null ) 
				spreadAdView.spreadAdListener.onAdClosedByUser(spreadAdView);
			spreadAdView.onAdSpreadListener = null;
			spreadAdView.spreadAdListener = null;
			break;
		case -1:
			spreadAdView.handler.removeMessages(3);
			spreadAdView.handler.removeMessages(2);
			if ( spreadAdView.spreadAdListener != null ) 
				spreadAdView.spreadAdListener.onConnectFailed(spreadAdView, "failed");
			spreadAdView.onAdSpreadListener = null;
			spreadAdView.spreadAdListener = null;
			break;
		case 5:

			TextView skipBtn = (TextView)spreadAdView.adLayout.findViewById(70008);
			switch (msg.arg2) {
			case 1:
				// arg1 is the seconds left: a start of 3 shows 3, 2 and 1 one second apart, and at
				// 0 no further message is posted.
				if ( msg.arg1 > 0 ) {
					if ( skipBtn != null ){
						skipBtn.setText(msg.arg1+"");
					}
					// A fresh Message is built because the looper recycles msg once handleMessage
					// returns.
					Message reMessage = new Message();
					reMessage.what = 5;
					reMessage.arg1 = msg.arg1 - 1;
					reMessage.arg2 = 1;
					spreadAdView.handler.sendMessageDelayed(reMessage, 1000L);
				} 
				break;

			// Replaces the countdown number with a fixed label.
			case 2:
				if ( skipBtn != null ){
					skipBtn.setText("跳过");
				}
				break;

			// Hands container 70009, the close code and the display seconds to the listener.
			case 3:
				if ( spreadAdView.spreadAdListener != null )
					spreadAdView.spreadAdListener.onAdNotifyCustomCallback((RelativeLayout) spreadAdView.adLayout.findViewById(70009),
							spreadAdView.adsBean.getCloseCode(),spreadAdView.adsBean.getDisplaySeconds());
				break;
			default:
				break;
			}

			break;

		default:
			break;
		}
	}
}
