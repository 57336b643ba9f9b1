package com.kyview.interfaces;

/** What an AdViewStream tells the app of its banner. */
public interface AdViewInterface {
	void onClickAd();

	void onClosedAd();

	void onDisplayAd();
}
