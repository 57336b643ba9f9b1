package com.selritra.adsdk.simple;

import com.selritra.adsdk.simple.runtime.RT;

public final class R$dimen {
	public static final int mf_image_chat_middle_height = ResourceLookup.getIdentifier(RT.application, "dimen", "mf_image_chat_middle_height");
	public static final int activity_vertical_margin = ResourceLookup.getIdentifier(RT.application, "dimen", "activity_vertical_margin");
	public static final int mf_float_title_height = ResourceLookup.getIdentifier(RT.application, "dimen", "mf_float_title_height");
	public static final int mf_dialog_button_height = ResourceLookup.getIdentifier(RT.application, "dimen", "mf_dialog_button_height");
	public static final int mf_image_chat_middle_width = ResourceLookup.getIdentifier(RT.application, "dimen", "mf_image_chat_middle_width");
	public static final int mf_image_feed_middle_width = ResourceLookup.getIdentifier(RT.application, "dimen", "mf_image_feed_middle_width");
	public static final int mf_image_feed_middle_height = ResourceLookup.getIdentifier(RT.application, "dimen", "mf_image_feed_middle_height");
	public static final int mf_image_activity_height = ResourceLookup.getIdentifier(RT.application, "dimen", "mf_image_activity_height");
	public static final int mf_image_activity_width = ResourceLookup.getIdentifier(RT.application, "dimen", "mf_image_activity_width");
	public static final int activity_horizontal_margin = ResourceLookup.getIdentifier(RT.application, "dimen", "activity_horizontal_margin");
	public static final int mf_image_portrait_height = ResourceLookup.getIdentifier(RT.application, "dimen", "mf_image_portrait_height");
	public static final int mf_float_offer_height = ResourceLookup.getIdentifier(RT.application, "dimen", "mf_float_offer_height");
	public static final int mf_image_game_icon_width = ResourceLookup.getIdentifier(RT.application, "dimen", "mf_image_game_icon_width");
	public static final int mf_image_portrait_small_height = ResourceLookup.getIdentifier(RT.application, "dimen", "mf_image_portrait_small_height");
	public static final int mf_image_portrait_small_width = ResourceLookup.getIdentifier(RT.application, "dimen", "mf_image_portrait_small_width");
	public static final int mf_float_offer_width = ResourceLookup.getIdentifier(RT.application, "dimen", "mf_float_offer_width");
	public static final int mf_image_game_icon_height = ResourceLookup.getIdentifier(RT.application, "dimen", "mf_image_game_icon_height");
	public static final int mf_image_portrait_width = ResourceLookup.getIdentifier(RT.application, "dimen", "mf_image_portrait_width");

	public R$dimen() {
	}
}
