/*
 * Logs each ad event's enum name at info level under AdEvent.
 */
package com.selritra.adsdk.simple.event;

import android.util.Log;

public final class EventReporter {
	public static final String TAG = "AdEvent";

	public static void report(AdEventType type) {
		Log.i(TAG, type.name());
	}
}
