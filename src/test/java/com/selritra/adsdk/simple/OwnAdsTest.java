/*
 * Tests the SDK's own banner and full-screen ads, plus its device and bitmap helpers, under
 * Robolectric against the harness's local ad server. Each test starts from the state that
 * SdkHarness sets up: a fresh server and activity, landing URLs on that server, and showCloseBtn
 * set to "1". An ad is shown by passing it an image URL on the server. Because the image loads
 * while the main looper must keep running, every check first waits until the ad view is attached
 * to the activity's content view. Only then does it read the managers' static views and flags.
 * Clicks are checked through the next started activity, and impressions through the event names
 * logged under the reporter's tag.
 */
package com.selritra.adsdk.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selritra.adsdk.simple.ads.OwnBannerManager;
import com.selritra.adsdk.simple.ads.OwnInsertManager;
import com.selritra.adsdk.simple.device.DeviceInfo;
import com.selritra.adsdk.simple.device.Md5Util;
import com.selritra.adsdk.simple.image.BitmapCache;
import com.selritra.adsdk.simple.runtime.RT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class OwnAdsTest extends SdkHarness {

	/**
	 * The activity's content frame, which the managers are expected to attach their ad views to.
	 */
	private ViewGroup content() {
		return activity.findViewById(android.R.id.content);
	}

	@Test
	public void ownBannerShowsItsImageOpensTheBannerUrlAndCloses() throws Exception {
		OwnBannerManager.getInstance().show(true, server.base() + "/img/320x50.png");
		// Attachment is the signal that the image request has finished; asserting earlier would
		// read an empty ImageView.
		waitFor(() -> OwnBannerManager.bannerView.getParent() == content());
		ImageView image = OwnBannerManager.bannerImage;
		assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		// The first argument true pins the image to the top of its parent; the next test passes
		// false and expects the bottom rule.
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) image.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_TOP));
		assertEquals(View.VISIBLE, OwnBannerManager.closeButton.getVisibility());

		image.performClick();
		Intent intent = nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(RT.bannerUrl, intent.getDataString());
		OwnBannerManager.closeButton.performClick();
		assertEquals(View.GONE, image.getVisibility());
		assertEquals(View.GONE, OwnBannerManager.closeButton.getVisibility());
		// Events are the log messages that ShadowLog captured for EventReporter.TAG, collected
		// over the whole test.
		assertTrue(events().contains("ShowSelritraBannerAD"));
		assertTrue(events().contains("ClickSelritraBannerAD"));
	}

	@Test
	public void ownBannerAtTheBottomWithoutCloseButton() throws Exception {
		// The harness resets this to "1" before every test, so this only affects the present test.
		RT.showCloseBtn = "0";
		OwnBannerManager.getInstance().show(false, server.base() + "/img/320x51.png");
		waitFor(() -> OwnBannerManager.bannerView.getParent() == content());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) OwnBannerManager.bannerImage.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		assertEquals(View.GONE, OwnBannerManager.closeButton.getVisibility());
	}

	@Test
	public void ownFullScreenAdShowsOpensTheScreenUrlAndHides() throws Exception {
		OwnInsertManager manager = OwnInsertManager.getInstance();
		manager.show(server.base() + "/img/300x400.png");
		waitFor(() -> OwnInsertManager.insertView.getParent() == content());
		assertTrue(OwnInsertManager.isShowing);
		assertNotNull(OwnInsertManager.insertImage.getDrawable());

		OwnInsertManager.insertImage.performClick();
		assertEquals(RT.screenUrl, nextStartedActivity().getDataString());
		assertTrue(manager.hide());
		assertFalse(OwnInsertManager.isShowing);
		// A second hide with nothing showing returns false, so hide reports whether it actually
		// removed something.
		assertFalse(manager.hide());

		manager.show(server.base() + "/img/300x400.png");
		waitFor(() -> OwnInsertManager.insertView.getParent() == content());
		OwnInsertManager.closeButton.performClick();
		// The close button hides the content layout and clears isShowing rather than detaching the
		// view.
		assertEquals(View.GONE, manager.contentLayout.getVisibility());
		assertFalse(OwnInsertManager.isShowing);
		assertTrue(events().contains("ShowSelritraScreenAD"));
		assertTrue(events().contains("ClickSelritraScreenAD"));
	}

	@Test
	public void aFailedImageStillShowsTheBannerWithoutAnImage() throws Exception {
		OwnBannerManager.getInstance().show(true, server.base() + "/img/missing.png");
		waitFor(() -> OwnBannerManager.bannerView.getParent() == content());
		assertEquals(null, OwnBannerManager.bannerImage.getDrawable());

		// With the server stopped, this fetch fails on the connection rather than on an HTTP
		// status.
		server.stop();
		OwnInsertManager.getInstance().show(server.base() + "/img/300x401.png");
		waitFor(() -> OwnInsertManager.insertView.getParent() == content());
		assertEquals(null, OwnInsertManager.insertImage.getDrawable());
	}

	@Test
	public void phoneIdsNeedReadPhoneState() {
		Context application = RuntimeEnvironment.getApplication();
		TelephonyManager telephony = application.getSystemService(TelephonyManager.class);
		shadowOf(telephony).setDeviceId("358240051111110");
		shadowOf(telephony).setSubscriberId("310260000000000");
		// loadPhoneIds writes into the runtime package's DeviceInfo fields, not into the device
		// package's class called here; without the permission both become empty strings.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
		DeviceInfo.loadPhoneIds(application);
		assertEquals("358240051111110", com.selritra.adsdk.simple.runtime.DeviceInfo.imei);
		assertEquals("310260000000000", com.selritra.adsdk.simple.runtime.DeviceInfo.imsi);

		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_PHONE_STATE");
		DeviceInfo.loadPhoneIds(application);
		assertEquals("", com.selritra.adsdk.simple.runtime.DeviceInfo.imei);
		assertEquals("", com.selritra.adsdk.simple.runtime.DeviceInfo.imsi);
	}

	@Test
	public void deviceHelpers() {
		int[] size = DeviceInfo.getScreenSize(activity);
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, size[0]);
		assertTrue(size[1] > 0);
		assertFalse(DeviceInfo.isLandscape(activity));
		// The default configuration is portrait; "+land" adds the landscape qualifier, which the
		// application context then reflects.
		RuntimeEnvironment.setQualifiers("+land");
		assertTrue(DeviceInfo.isLandscape(RuntimeEnvironment.getApplication()));

		// This is the standard MD5 digest of "abc", so md5Hex yields lowercase hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5Hex("abc".getBytes()));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void roundBitmapIsTheCentredSquareMaskedByACircle() {
		Bitmap wide = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		wide.eraseColor(Color.RED);
		Bitmap round = BitmapCache.toRoundBitmap(wide);
		assertEquals(20, round.getWidth());
		assertEquals(20, round.getHeight());
		// A 40x20 input gives a 20x20 square cut from its middle; the centre (10,10) keeps the
		// red, while the corner (0,0) lies outside the radius-10 circle and is fully transparent.
		assertEquals(Color.RED, round.getPixel(10, 10));
		assertEquals(0, Color.alpha(round.getPixel(0, 0)));
	}
}
