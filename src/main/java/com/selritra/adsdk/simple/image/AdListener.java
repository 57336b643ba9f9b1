package com.selritra.adsdk.simple.image;

/** Told when an image request has ended, loaded or not. */
public interface AdListener {
	void onComplete();
}
