package com.selritra.adsdk.simple;

import com.selritra.adsdk.simple.runtime.RT;

public final class R {
	public static final class dimen {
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
	}

	public static final class drawable {
		public static final int mf_btn_close = ResourceLookup.getIdentifier(RT.application, "drawable", "mf_btn_close");
		public static final int mf_banner_close = ResourceLookup.getIdentifier(RT.application, "drawable", "mf_banner_close");
	}

	public static final class id {
		public static final int mf_own_insert_content = ResourceLookup.getIdentifier(RT.application, "id", "mf_own_insert_content");
		public static final int mf_close_btn = ResourceLookup.getIdentifier(RT.application, "id", "mf_close_btn");
		public static final int mf_close_button = ResourceLookup.getIdentifier(RT.application, "id", "mf_close_button");
		public static final int adview_ayout = ResourceLookup.getIdentifier(RT.application, "id", "adview_ayout");
		public static final int mf_own_baner_image = ResourceLookup.getIdentifier(RT.application, "id", "mf_own_baner_image");
		public static final int mf_inset_image = ResourceLookup.getIdentifier(RT.application, "id", "mf_inset_image");
		public static final int mf_ownbanner_close_button = ResourceLookup.getIdentifier(RT.application, "id", "mf_ownbanner_close_button");
	}

	public static final class layout {
		public static final int mf_own_insert = ResourceLookup.getIdentifier(RT.application, "layout", "mf_own_insert");
		public static final int mf_own_banner = ResourceLookup.getIdentifier(RT.application, "layout", "mf_own_banner");
		public static final int mf_bubble = ResourceLookup.getIdentifier(RT.application, "layout", "mf_bubble");
	}

	public static final class string {
		public static final int mf_httpconnection_text_not_network = ResourceLookup.getIdentifier(RT.application, "string", "mf_httpconnection_text_not_network");
	}
}
