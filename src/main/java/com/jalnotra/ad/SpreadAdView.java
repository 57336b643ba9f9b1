package com.jalnotra.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalnotra.KyAdBaseView;
import com.jalnotra.interfaces.AdEventListener;
import com.jalnotra.interfaces.OnAdListener;
import com.jalnotra.model.AdRequest;
import com.jalnotra.model.AdsBean;
import com.jalnotra.webview.NetworkUtils;

import java.util.concurrent.ScheduledExecutorService;

/**
 * The splash ad: an image or HTML (display type 4) over the whole view, closed after the ad's
 * display time. By the ad's closeCode it counts the seconds down (1), offers a skip button (2),
 * or hands the app a close area of its own (3). SpreadAdHandler runs the steps.
 */
public class SpreadAdView extends KyAdBaseView implements View.OnTouchListener {
	public static final int AD_TYPE = 996;
	public OnAdListener spreadAdListener = null;
	/** Kept beside spreadAdListener; nothing dispatches to it. */
	public AdEventListener onAdSpreadListener = null;
	final BitmapSizeCache bitmapCache = new BitmapSizeCache(this, (int) (Runtime.getRuntime().maxMemory() / 8));
	final ScheduledExecutorService scheduler = newScheduler();
	final SpreadAdHandler handler = new SpreadAdHandler(this);
	final SpreadLayoutHelper layoutHelper = new SpreadLayoutHelper();
	final RelativeLayout adLayout;
	final double density;
	AdRequest applyAdBean;

	public SpreadAdView(Context context, String key) {
		super(context);
		this.adSize = 2;
		this.calcAdSize();
		this.density = getResources().getDisplayMetrics().density;
		this.adLayout = new RelativeLayout(context);
		this.adLayout.setVisibility(View.GONE);
		addView(adLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.applyAdBean = requestAd(key, AD_TYPE, scheduler);
	}

	@Override
	public boolean createBitmap(Object data) {
		if (adsBean.getDisplayType() == 4)
			return true;
		Bitmap bitmap = NetworkUtils.downloadBitmap(adsBean.getImageUrl());
		if (bitmap != null)
			bitmapCache.put(adsBean.getImageUrl(), bitmap);
		return bitmap != null;
	}

	@Override
	public void handlerMsgs(Message message) {
		if (message.what != 0) {
			handler.sendEmptyMessage(-1);
			return;
		}
		handler.sendEmptyMessage(adsBean.getDisplayType() == 4 ? 4 : 1);
		switch (adsBean.getCloseCode()) {
		case 2:
			handler.sendMessage(handler.obtainMessage(5, 0, 2));
			handler.sendMessage(handler.obtainMessage(3, 2, 0));
			break;
		case 3:
			handler.sendMessage(handler.obtainMessage(5, 0, 3));
			handler.sendEmptyMessage(0);
			break;
		case 1:
		default:
			handler.sendMessage(handler.obtainMessage(5, adsBean.getDisplaySeconds(), 1));
			handler.sendEmptyMessage(0);
			break;
		}
	}

	/** The ad's text, or "" when it has none. */
	final String getAdText(AdsBean bean) {
		return bean.getAdText() == null ? "" : bean.getAdText();
	}

	/** 0: no text line; 1: the text line under the ad; 2: over its bottom, when there is no room under it. */
	final int getAdLayoutType(int layoutType, int height, int hasText) {
		if (hasText == 0)
			return 0;
		if (layoutType != 0)
			return layoutType;
		return height < adHeight * 4 / 5 ? 1 : 2;
	}

	final void showSpread() {
		adLayout.setVisibility(View.VISIBLE);
	}

	final void showSpreadText(String text) {
		if (text != null && layoutHelper.textView != null)
			layoutHelper.textView.setText(text);
	}

	/** A touch on the skip button ends the splash; one on the image reports the click and opens the ad. */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP)
			return true;
		if (view.getId() == 70008) {
			handler.sendEmptyMessage(6);
		} else {
			clickImageAd(event, applyAdBean, scheduler, spreadAdListener);
		}
		return true;
	}
}
