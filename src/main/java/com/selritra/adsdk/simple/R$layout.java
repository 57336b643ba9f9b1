package com.selritra.adsdk.simple;

import com.selritra.adsdk.simple.runtime.RT;

public final class R$layout {
	public static final int mf_own_insert = ResourceLookup.getIdentifier(RT.application, "layout", "mf_own_insert");
	public static final int mf_own_banner = ResourceLookup.getIdentifier(RT.application, "layout", "mf_own_banner");
	public static final int mf_bubble = ResourceLookup.getIdentifier(RT.application, "layout", "mf_bubble");

	public R$layout() {
	}
}
