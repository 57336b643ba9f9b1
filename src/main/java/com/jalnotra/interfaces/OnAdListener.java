/*
 * Callbacks an ad view sends to the app: an ad arrived or failed, was displayed, clicked or
 * closed, plus a custom call carrying a view group, close code and display seconds.
 */
package com.jalnotra.interfaces;

import android.view.ViewGroup;

import com.jalnotra.KyAdBaseView;

public interface OnAdListener {
	void onReceivedAd(KyAdBaseView view);

	void onConnectFailed(KyAdBaseView view, String message);

	void onDisplayed(KyAdBaseView view);

	void onAdClicked(KyAdBaseView view);

	void onAdNotifyCustomCallback(ViewGroup group, int closeCode, int displaySeconds);

	void onAdClosedByUser(KyAdBaseView view);

	void onAdClose(KyAdBaseView view);
}
