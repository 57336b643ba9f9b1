package com.selritra.adsdk.simple;

import com.selritra.adsdk.simple.runtime.RT;

public final class R$id {
	public static final int mf_own_insert_content = ResourceLookup.getIdentifier(RT.application, "id", "mf_own_insert_content");
	public static final int mf_close_btn = ResourceLookup.getIdentifier(RT.application, "id", "mf_close_btn");
	public static final int mf_close_button = ResourceLookup.getIdentifier(RT.application, "id", "mf_close_button");
	public static final int adview_ayout = ResourceLookup.getIdentifier(RT.application, "id", "adview_ayout");
	public static final int mf_own_baner_image = ResourceLookup.getIdentifier(RT.application, "id", "mf_own_baner_image");
	public static final int mf_inset_image = ResourceLookup.getIdentifier(RT.application, "id", "mf_inset_image");
	public static final int mf_ownbanner_close_button = ResourceLookup.getIdentifier(RT.application, "id", "mf_ownbanner_close_button");

	public R$id() {
	}
}
