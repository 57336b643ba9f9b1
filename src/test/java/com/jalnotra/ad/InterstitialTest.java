/*
 * Robolectric tests for the interstitial path, from request to dialog, click, close and download,
 * using the harness's server and call recorder. They check what a request sends, where the image
 * is cached and which view ids the ad layout holds. They also check the failure messages for an
 * empty key, an ad without an image and a stopped server, and the window in which a kept answer is
 * reused. Finally, they check that ScreenAdManager and the landing-page activity are wired to
 * AdInstlManager and AdviewWebView.
 */
package com.jalnotra.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnotra.KyAdBaseView;
import com.jalnotra.model.AdsBean;
import com.jalnotra.webview.AdWebView;
import com.kyview.AdInstlManager;
import com.kyview.AdviewWebView;
import com.kyview.DownloadService;
import com.selritra.adsdk.simple.SdkHarness;
import com.selritra.adsdk.simple.ads.ScreenAdManager;
import com.selritra.adsdk.simple.runtime.RT;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest extends SdkHarness {
	private final Calls listener = new Calls();

	/**
	 * Builds the view with the same arguments AdInstlManager uses, then waits for either a
	 * received or a failed callback.
	 */
	private InterstitialAdView request(String key) throws Exception {
		InterstitialAdView view = new InterstitialAdView(activity, key, 998, 0, true);
		view.instlAdListener = listener;
		waitFor(() -> listener.has("received") || listener.has("failed"));
		return view;
	}

	/**
	 * Clearing sp_instl_info drops the kept answer, so the next request goes to the server instead
	 * of reusing the last result. The recorded calls are cleared so that waitFor sees only new
	 * ones.
	 */
	private void forgetKeptAnswer() {
		activity.getSharedPreferences("sp_instl_info", 0).edit().clear().commit();
		listener.calls.clear();
	}

	@Test
	public void interstitialIsFetchedShownClickedAndClosed() throws Exception {
		InterstitialAdView view = request("k");
		String request = received("/ad/998?").get(0);
		assertTrue(request.contains("aid=k&"));
		// The token in the query must equal the MD5 token computed from the view's applyAdBean.
		assertTrue(request.contains("&to=" + KyAdBaseView.makeBIDMd5Token(view.applyAdBean) + "&"));
		// The image must be recorded under its size-named key in sp_bitmap_local, with a path
		// inside the cache dir that exists on disk.
		String path = activity.getSharedPreferences("sp_bitmap_local", 0).getString("600x500.png", null);
		assertTrue(path.startsWith(activity.getCacheDir().getPath()) && new File(path).exists());
		assertNotNull(view.getAdLayout().findViewById(20006));

		assertTrue(view.showAdDialog());
		waitFor(() -> listener.has("displayed"));
		assertTrue(view.adDialog.isShowing());
		waitFor(() -> received("/report?type=show&aid=k").size() == 1);

		// A touch on the image (id 20001) opens the ad and dismisses the dialog, after which
		// onAdClose must follow.
		assertTouchOpensTheAd(view.getAdLayout().findViewById(20001), listener);
		assertFalse(view.adDialog.isShowing());
		waitFor(() -> listener.has("close"));
		// Waits until the scheduler's pool has no threads left, so no background work outlives the
		// test.
		waitFor(() -> ((ThreadPoolExecutor) view.scheduler).getPoolSize() == 0);
	}

	@Test
	public void theCopyThatIsRenderedKeepsTitleAndFullScreen() {
		AdsBean bean = new AdsBean();
		bean.setAdTitle("A title");
		bean.setFullScreen(1);
		// The rendered ad reads from the copy, so AdsBean.copy must carry over both the title and
		// the fullScreen flag.
		AdsBean copy = AdsBean.copy(bean);
		assertEquals("A title", copy.getAdTitle());
		assertEquals(Integer.valueOf(1), copy.getFullScreen());
	}

	@Test
	public void closeButtonCancelsAndClickAdReportsAndOpens() throws Exception {
		InterstitialAdView view = request("k");
		view.showAdDialog();
		// Id 20002 is the close button. Clicking it hides the dialog and still reaches onAdClose.
		view.getAdLayout().findViewById(20002).performClick();
		assertFalse(view.adDialog.isShowing());
		waitFor(() -> listener.has("close"));

		// clickAd must start AdviewWebView with the landing URL as its extra and send one click
		// report.
		view.clickAd();
		assertEquals(server.base() + "/landing", nextStartedActivity().getStringExtra("adviewurl"));
		waitFor(() -> received("/report?type=click").size() == 1);
	}

	@Test
	public void downloadAdStartsTheServiceThatSavesTheApp() throws Exception {
		InterstitialAdView view = request("download");
		// For the download key, an ACTION_UP on the image starts DownloadService with the app URL
		// and a file name taken from the package.
		tap(view.getAdLayout().findViewById(20001), MotionEvent.ACTION_UP);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(server.base() + "/app.apk", intent.getStringExtra("adview_url"));
		assertEquals("com.example.game.apk", intent.getStringExtra("package"));

		DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().get();
		// buildService().create() runs only onCreate, so onStartCommand is called by hand. The
		// file is written on a worker thread, so the test waits for stopSelf before reading it.
		service.onStartCommand(intent, 0, 1);
		File app = new File(service.getFilesDir(), "com.example.game.apk");
		waitFor(() -> shadowOf(service).isStoppedBySelf());
		// The saved file must hold exactly the body the server sent.
		assertEquals("PK-stand-in-app", new String(Files.readAllBytes(app.toPath())));
	}

	@Test
	public void htmlAdLoadsItsHtmlAndReportsATap() throws Exception {
		InterstitialAdView view = request("html");
		assertHtmlTapIsReported((AdWebView) view.getAdLayout().findViewById(20005), "An HTML ad", listener);
	}

	@Test
	public void failedRequestsReachOnConnectFailed() throws Exception {
		request("");
		assertEquals("no app id", listener.failure);

		forgetKeptAnswer();
		request("noimage");
		assertEquals("UNKNOW_ERROR", listener.failure);

		forgetKeptAnswer();
		server.stop();
		request("k");
		// With the server stopped, the message comes from the connection error, so only the word
		// "refused" is checked.
		assertTrue(listener.failure, listener.failure.contains("refused"));
	}

	@Test
	public void aSecondInterstitialWithinCacheSecondsUsesTheKeptAnswer() throws Exception {
		request("k");
		SharedPreferences instlInfo = activity.getSharedPreferences("sp_instl_info", 0);
		long now = System.currentTimeMillis() / 1000L;
		// Backdates the kept answer by 1 s, and the second request must then be served from it
		// without a second /ad/ call.
		instlInfo.edit().putLong("sp_cacheTime", now - 1).commit();
		listener.calls.clear();
		request("k");
		assertTrue(listener.has("received"));
		assertEquals(1, received("/ad/").size());

		// At 3 s old the kept answer is no longer used, so a second /ad/ request goes out.
		instlInfo.edit().putLong("sp_cacheTime", now - 3).commit();
		listener.calls.clear();
		request("k");
		assertEquals(2, received("/ad/").size());
	}

	@Test
	public void screenAdShowsTheInterstitialAndReportsItsEvents() throws Exception {
		// Set before show, since the screen ad is expected to appear as this manager's dialog.
		RT.interstitialManager = new AdInstlManager(activity, "k");
		ScreenAdManager.getInstance().show();
		waitFor(() -> events().contains("ShowScreenAD"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		tap(dialog.findViewById(20001), MotionEvent.ACTION_UP);
		assertTrue(events().contains("ClickScreenAD"));
	}

	@Test
	public void landingPageLoadsTheUrl() {
		Intent intent = new Intent(activity, AdviewWebView.class).putExtra("adviewurl", server.base() + "/landing");
		Activity page = Robolectric.buildActivity(AdviewWebView.class, intent).setup().get();
		// AdviewWebView makes the WebView its whole content, so the WebView is the content frame's
		// first child.
		WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(server.base() + "/landing", shadowOf(webView).getLastLoadedUrl());
	}
}
