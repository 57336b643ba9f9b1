package com.selritra.adsdk.simple;

import com.selritra.adsdk.simple.runtime.RT;

public final class R$drawable {
	public static final int mf_btn_close = ResourceLookup.getIdentifier(RT.application, "drawable", "mf_btn_close");
	public static final int mf_banner_close = ResourceLookup.getIdentifier(RT.application, "drawable", "mf_banner_close");

	public R$drawable() {
	}
}
