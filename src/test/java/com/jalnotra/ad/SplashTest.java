/*
 * Robolectric tests for the splash view. They drive the main looper's clock to check the
 * countdown, the single show report, the timed close, the skip button, the custom close area, tap
 * handling and failure. Each SpreadAdView is attached with setContentView before the test waits
 * for it to load.
 */
package com.jalnotra.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.adsdk.simple.SdkHarness;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends SdkHarness {
	private final Calls listener = new Calls();

	private SpreadAdView splash(String key) throws Exception {
		SpreadAdView view = new SpreadAdView(activity, key);
		view.spreadAdListener = listener;
		activity.setContentView(view);
		// A visible ad layout marks a loaded splash; a failed request leaves it GONE, as the last
		// test checks.
		waitFor(() -> view.adLayout.getVisibility() == View.VISIBLE || listener.has("failed"));
		return view;
	}

	private void idleSeconds(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static String text(SpreadAdView view, int id) {
		return ((TextView) view.adLayout.findViewById(id)).getText().toString();
	}

	@Test
	public void imageSplashCountsDownReportsOnceAndCloses() throws Exception {
		SpreadAdView view = splash("k");
		ImageView image = view.adLayout.findViewById(70001);
		assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertEquals("A splash ad", view.layoutHelper.textView.getText().toString());
		// The countdown at 70008 starts at 3 and drops by one each second. displayed fires only
		// once the 3 s are over.
		assertEquals("3", text(view, 70008));
		idleSeconds(1);
		assertEquals("2", text(view, 70008));
		assertFalse(listener.has("displayed"));
		idleSeconds(2);
		assertTrue(listener.has("displayed"));
		waitFor(() -> received("/report?type=show&aid=k").size() == 1);
		assertFalse(listener.has("close"));
		// Three more seconds close the splash, and there must still be only one show report.
		idleSeconds(3);
		assertTrue(listener.has("close"));
		assertEquals(1, received("/report?type=show").size());
	}

	@Test
	public void skipButtonEndsTheSplash() throws Exception {
		SpreadAdView view = splash("skip");
		TextView skip = view.adLayout.findViewById(70008);
		// For the skip key, 70008 shows the literal skip label instead of a number, and displayed
		// has already fired.
		assertEquals("跳过", skip.getText().toString());
		assertEquals(View.VISIBLE, skip.getVisibility());
		assertTrue(listener.has("displayed"));
		tap(skip, MotionEvent.ACTION_UP);
		// Idling for zero seconds runs the tasks the tap posted without moving the clock.
		idleSeconds(0);
		assertTrue(listener.has("closedByUser"));
		// A skipped splash raises onAdClosedByUser and never the timed onAdClose.
		idleSeconds(3);
		assertFalse(listener.has("close"));
	}

	@Test
	public void customCloseHandsTheAppItsArea() throws Exception {
		SpreadAdView view = splash("custom");
		// The custom call carries 3 and 3 and hands over view 70009, and then no countdown view
		// exists.
		assertTrue(listener.has("custom 3 3"));
		assertEquals(view.adLayout.findViewById(70009), listener.customArea);
		assertNull(view.adLayout.findViewById(70008));
	}

	@Test
	public void aTouchOnTheImageReportsAndOpensTheAd() throws Exception {
		SpreadAdView view = splash("k");
		assertTouchOpensTheAd(view.adLayout.findViewById(70001), listener);
	}

	@Test
	public void htmlSplashReportsATapThroughItsClickHandler() throws Exception {
		SpreadAdView view = splash("html");
		assertHtmlTapIsReported(view.adLayout.findViewById(70007), "An HTML splash", listener);
	}

	@Test
	public void aFailedRequestCallsOnConnectFailed() throws Exception {
		SpreadAdView view = splash("");
		// Here an empty key fails with the message "failed", not the "no app id" that banners and
		// interstitials give.
		assertEquals("failed", listener.failure);
		assertEquals(View.GONE, view.adLayout.getVisibility());
	}
}
