/*
 * Robolectric tests for banner ads and the bubble banner, run against the harness's server. Image
 * and HTML banners must render, report a show, and open or report on a tap, while an empty key
 * must fail with "no app id". The bubble tests move the main looper's clock forward to check three
 * things: the 10-second delay before the bubble joins the content view, the reshow interval after
 * closing, and the close-button setting.
 */
package com.jalnotra.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnotra.model.AdsBean;
import com.jalnotra.webview.AdWebView;
import com.kyview.AdViewStream;
import com.selritra.adsdk.simple.SdkHarness;
import com.selritra.adsdk.simple.ads.BubbleAdManager;
import com.selritra.adsdk.simple.runtime.RT;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest extends SdkHarness {
	private final Calls listener = new Calls();

	/**
	 * Builds a banner and waits until the listener has seen either a display or a failure, since
	 * the ad loads asynchronously.
	 */
	private BannerAdView banner(String key) throws Exception {
		BannerAdView view = new BannerAdView(activity, key);
		view.bannerAdListener = listener;
		waitFor(() -> listener.has("displayed") || listener.has("failed"));
		return view;
	}

	@Test
	public void imageBannerShowsReportsAndOpensOnATouch() throws Exception {
		BannerAdView view = banner("k");
		ImageView image = (ImageView) view.getChildAt(0);
		// The decoded bitmap must keep its 320-pixel width.
		assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		waitFor(() -> received("/report?type=show&aid=k").size() == 1);

		assertTouchOpensTheAd(image, listener);
	}

	@Test
	public void htmlBannerReportsATapThroughItsClickHandler() throws Exception {
		AdWebView withoutHelper = new AdWebView(activity);
		withoutHelper.init(activity, new AdsBean());
		// First taps an AdWebView set up with an empty AdsBean, so the test also fails if such a
		// tap throws.
		tap(withoutHelper, MotionEvent.ACTION_DOWN);

		BannerAdView view = banner("html");
		assertHtmlTapIsReported((AdWebView) view.getChildAt(0), "An HTML banner", listener);
	}

	@Test
	public void anEmptyKeyFails() throws Exception {
		banner("");
		assertEquals("no app id", listener.failure);
	}

	private void idleFor(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	private ViewGroup content() {
		return activity.findViewById(android.R.id.content);
	}

	/** Shows the bubble and lets its 10 s pass; returns the bubble's view. */
	private View showBubble() throws Exception {
		// AdViewStream.appKey is static and is read whenever a stream is constructed, so it has to
		// be set before show.
		AdViewStream.appKey = "k";
		BubbleAdManager.getInstance().show(false);
		View bubble = BubbleAdManager.bubbleView;
		waitFor(() -> events().contains("ShowBannerAD"));
		// Nine seconds after the show event the bubble is still detached, and one more second
		// attaches it. This pins the delay at 10 s.
		idleFor(Duration.ofSeconds(9));
		assertEquals(null, bubble.getParent());
		idleFor(Duration.ofSeconds(1));
		assertSame(content(), bubble.getParent());
		return bubble;
	}

	@Test
	public void bubbleShowsAfterTenSecondsAndReportsItsBannerClick() throws Exception {
		showBubble();
		ViewGroup banner = (ViewGroup) BubbleAdManager.bubbleAdView.getChildAt(0);
		// An ACTION_UP on the banner's image counts as the click that must be reported.
		tap(banner.getChildAt(0), MotionEvent.ACTION_UP);
		assertTrue(events().contains("ClickBannerAD"));
		assertEquals(View.VISIBLE, BubbleAdManager.closeButton.getVisibility());
	}

	/** Closes the bubble; true when it shows again after the minutes (and its 10 s), not a minute sooner. */
	private boolean reshowsAfter(int minutes) throws Exception {
		View bubble = showBubble();
		BubbleAdManager.closeButton.performClick();
		assertEquals(View.GONE, BubbleAdManager.bubbleAdView.getVisibility());
		// Idles one minute short of the interval to prove no new bubble appeared early, then lets
		// the last minute and the 10-second attach delay pass.
		idleFor(Duration.ofMinutes(minutes - 1));
		// A different bubbleView object means the bubble was rebuilt and shown again.
		boolean early = BubbleAdManager.bubbleView != bubble;
		idleFor(Duration.ofMinutes(1));
		idleFor(Duration.ofSeconds(10));
		return !early && BubbleAdManager.bubbleView.getParent() == content();
	}

	@Test
	public void closedBubbleShowsAgainAfterTheConfiguredMinutes() throws Exception {
		RT.reshowBannerTime = "10";
		assertTrue(reshowsAfter(10));
		// A reshow time of "0" or null must fall back to a 5-minute interval.
		RT.reshowBannerTime = "0";
		assertTrue(reshowsAfter(5));
		RT.reshowBannerTime = null;
		assertTrue(reshowsAfter(5));
	}

	@Test
	public void bubbleWithoutCloseButton() throws Exception {
		// With "0" the close button must be GONE while the bubble still shows.
		RT.showCloseBtn = "0";
		showBubble();
		assertEquals(View.GONE, BubbleAdManager.closeButton.getVisibility());
	}
}
