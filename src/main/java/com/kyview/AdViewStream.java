package com.kyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.jalnotra.KyAdBaseView;
import com.jalnotra.ad.BannerAdView;
import com.jalnotra.interfaces.OnAdListener;
import com.kyview.interfaces.AdViewInterface;

/** A banner ad to put in a layout; it asks for a banner for appKey as soon as it is made. */
public class AdViewStream extends android.widget.RelativeLayout implements OnAdListener {
	/** The app's key at the ad network, set once by the host app before a layout holds a stream. */
	public static String appKey;
	private AdViewInterface adViewInterface = null;

	public AdViewStream(Context context, AttributeSet attrs) {
		super(context, attrs);
		BannerAdView bannerAdView = new BannerAdView(context, appKey);
		bannerAdView.bannerAdListener = this;
		addView(bannerAdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public final void setAdViewInterface(AdViewInterface adViewInterface) {
		this.adViewInterface = adViewInterface;
	}

	@Override
	public void onReceivedAd(KyAdBaseView view) {
	}

	@Override
	public void onConnectFailed(KyAdBaseView view, String message) {
	}

	@Override
	public void onDisplayed(KyAdBaseView view) {
		if (adViewInterface != null)
			adViewInterface.onDisplayAd();
	}

	@Override
	public void onAdClicked(KyAdBaseView view) {
		if (adViewInterface != null)
			adViewInterface.onClickAd();
	}

	@Override
	public void onAdNotifyCustomCallback(ViewGroup group, int closeCode, int displaySeconds) {
	}

	@Override
	public void onAdClosedByUser(KyAdBaseView view) {
		onAdClose(view);
	}

	@Override
	public void onAdClose(KyAdBaseView view) {
		if (adViewInterface != null)
			adViewInterface.onClosedAd();
	}
}
