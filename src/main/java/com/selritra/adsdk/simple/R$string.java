package com.selritra.adsdk.simple;

import com.selritra.adsdk.simple.runtime.RT;

public final class R$string {
	public static final int mf_httpconnection_text_not_network = ResourceLookup.getIdentifier(RT.application, "string", "mf_httpconnection_text_not_network");

	public R$string() {
	}
}
