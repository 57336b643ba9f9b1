package com.selritra.adsdk.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotra.KyAdBaseView;
import com.jalnotra.interfaces.OnAdListener;
import com.jalnotra.webview.AdWebView;
import com.kyview.AdviewWebView;
import com.selritra.adsdk.simple.event.EventReporter;
import com.selritra.adsdk.simple.runtime.RT;

import adserver.AdServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** What a host app does before it uses the SDK, against the stand-in ad server, for each test. */
public abstract class SdkHarness {
	protected AdServer server;
	protected Activity activity;

	@Before
	public void startHost() throws Exception {
		server = new AdServer(0);
		KyAdBaseView.serverUrl = server.base();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		RT.application = activity.getApplication();
		RT.activity = activity;
		File imageDir = new File(activity.getCacheDir(), "images");
		imageDir.mkdirs();
		RT.imageDir = imageDir.getAbsolutePath();
		RT.bannerUrl = server.base() + "/landing?banner";
		RT.screenUrl = server.base() + "/landing?screen";
		RT.showCloseBtn = "1";
		RT.reshowBannerTime = null;
	}

	@After
	public void stopHost() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, while the SDK's threads work. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** The requests the stand-in received whose path starts so. */
	protected List<String> received(String prefix) {
		List<String> found = new ArrayList<>();
		for (String request : server.received())
			if (request.startsWith(prefix))
				found.add(request);
		return found;
	}

	protected static List<String> events() {
		List<String> names = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(EventReporter.TAG))
			names.add(item.msg);
		return names;
	}

	/** Records the calls an ad view makes to its listener, by name. */
	public static final class Calls implements OnAdListener {
		public final List<String> calls = new ArrayList<>();
		public String failure;
		public ViewGroup customArea;

		public boolean has(String call) {
			return calls.contains(call);
		}

		public void onReceivedAd(KyAdBaseView view) { calls.add("received"); }
		public void onConnectFailed(KyAdBaseView view, String message) { calls.add("failed"); failure = message; }
		public void onDisplayed(KyAdBaseView view) { calls.add("displayed"); }
		public void onAdClicked(KyAdBaseView view) { calls.add("clicked"); }
		public void onAdNotifyCustomCallback(ViewGroup group, int closeCode, int seconds) { calls.add("custom " + closeCode + " " + seconds); customArea = group; }
		public void onAdClosedByUser(KyAdBaseView view) { calls.add("closedByUser"); }
		public void onAdClose(KyAdBaseView view) { calls.add("close"); }
	}

	/** A finger lifted on the view, as the touch listeners of the ads wait for. */
	protected static void tap(View view, int action) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
	}

	/** A finger lifted on an image ad reports the click, opens the ad's page and tells the listener. */
	protected void assertTouchOpensTheAd(View image, Calls listener) throws InterruptedException {
		tap(image, MotionEvent.ACTION_UP);
		assertTrue(listener.has("clicked"));
		Intent landing = nextStartedActivity();
		assertEquals(AdviewWebView.class.getName(), landing.getComponent().getClassName());
		assertEquals(server.base() + "/landing", landing.getStringExtra("adviewurl"));
		waitFor(() -> received("/report?type=click&aid=k").size() == 1);
	}

	/** An HTML ad ("html") shows its page; a tap on it reports the click and tells the listener. */
	protected void assertHtmlTapIsReported(AdWebView adWebView, String text, Calls listener) throws InterruptedException {
		assertTrue(shadowOf(adWebView).getLastLoadData().data.contains(text));
		tap(adWebView, MotionEvent.ACTION_DOWN);
		assertTrue(listener.has("clicked"));
		waitFor(() -> received("/report?type=click&aid=html").size() == 1);
	}

	protected static Intent nextStartedActivity() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
