package com.selritra.adsdk.simple;

import android.content.Context;

public final class ResourceLookup {

	// The id that the context's resources hold under its package name, or 0 when there is none.
	public static int getIdentifier(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
