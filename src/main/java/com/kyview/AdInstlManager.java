/*
 * Bridges an interstitial ad view to the app's AdInstlInterface. requestAndshow builds an
 * InterstitialAdView for the key with the fixed arguments 998, 0 and true, and makes this manager
 * its listener. When an ad arrives, the app's listener, if one is set, gets the ad layout with
 * index 0, and then the dialog is shown at once. Failure, display, click and close events are
 * passed on as they come. The custom-callback and closed-by-user events are dropped.
 */
package com.kyview;

import android.app.Activity;
import android.view.ViewGroup;

import com.jalnotra.KyAdBaseView;
import com.jalnotra.ad.InterstitialAdView;
import com.jalnotra.interfaces.OnAdListener;
import com.kyview.interfaces.AdInstlInterface;

/** Asks for an interstitial and shows it in a dialog as soon as it is received. */
public class AdInstlManager implements OnAdListener {
	private final Activity activity;
	private final String key;
	private AdInstlInterface adInstlInterface = null;
	private InterstitialAdView interstitialAdView = null;

	public AdInstlManager(Activity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	public final void setAdViewInterface(AdInstlInterface adInstlInterface) {
		this.adInstlInterface = adInstlInterface;
	}

	public final void requestAndshow() {
		interstitialAdView = new InterstitialAdView(activity, key, 998, 0, true);
		interstitialAdView.instlAdListener = this;
	}

	@Override
	public void onReceivedAd(KyAdBaseView view) {
		if (adInstlInterface != null)
			adInstlInterface.onReceivedAd(0, interstitialAdView.getAdLayout());
		interstitialAdView.showAdDialog();
	}

	@Override
	public void onConnectFailed(KyAdBaseView view, String message) {
		if (adInstlInterface != null)
			adInstlInterface.onReceivedAdFailed(message);
	}

	@Override
	public void onDisplayed(KyAdBaseView view) {
		if (adInstlInterface != null)
			adInstlInterface.onDisplayAd();
	}

	@Override
	public void onAdClicked(KyAdBaseView view) {
		if (adInstlInterface != null)
			adInstlInterface.onClickAd();
	}

	@Override
	public void onAdNotifyCustomCallback(ViewGroup group, int closeCode, int displaySeconds) {
	}

	@Override
	public void onAdClosedByUser(KyAdBaseView view) {
	}

	@Override
	public void onAdClose(KyAdBaseView view) {
		if (adInstlInterface != null)
			adInstlInterface.onAdDismiss();
	}
}
