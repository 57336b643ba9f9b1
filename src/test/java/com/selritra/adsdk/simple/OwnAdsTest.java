package com.selritra.adsdk.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selritra.adsdk.simple.ads.OwnBannerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OwnAdsTest extends SdkHarness {

	@Test
	public void ownBannerShowsItsImageAndOpensTheBannerUrl() throws Exception {
		OwnBannerManager.getInstance().show(true, server.base() + "/img/320x50.png");
		ViewGroup content = activity.findViewById(android.R.id.content);
		waitFor(() -> OwnBannerManager.bannerView.getParent() == content);
		ImageView image = OwnBannerManager.bannerImage;
		assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		image.performClick();
		Intent intent = nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(RT_BANNER(), intent.getDataString());
		OwnBannerManager.closeButton.performClick();
		assertEquals(View.GONE, image.getVisibility());
		assertTrue(events().contains("ShowSelritraBannerAD"));
		assertTrue(events().contains("ClickSelritraBannerAD"));
	}

	private String RT_BANNER() {
		return com.selritra.adsdk.simple.runtime.RT.bannerUrl;
	}
}
