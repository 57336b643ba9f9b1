package com.kyview.interfaces;

import android.view.View;

/** What an AdInstlManager tells the app of its interstitial. */
public interface AdInstlInterface {
	void onAdDismiss();

	void onClickAd();

	void onDisplayAd();

	void onReceivedAd(int index, View view);

	void onReceivedAdFailed(String message);
}
