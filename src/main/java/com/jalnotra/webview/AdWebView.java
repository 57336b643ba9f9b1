/*
 * Shows one ad in a WebView with scrollbars hidden and JavaScript on, and turns user touches into
 * ad clicks. After init, each touch except a move goes first to a GestureDetector and then to the
 * WebView. The gesture listener writes scaleType into the AdsBean that the WebViewClient also
 * holds, so a later link load can tell whether a touch came first. Press reports go through an
 * optional AdWebViewBase set with setClickHelper. AdWebViewBase also carries static helpers for
 * typed SharedPreferences writes and zlib inflation.
 */
package com.jalnotra.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnotra.KyAdBaseView;
import com.jalnotra.model.AdRequest;
import com.jalnotra.model.AdResult;
import com.jalnotra.model.AdsBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.zip.InflaterInputStream;

/** WebView that shows an ad and reports touches and clicks on it. **/
public final class AdWebView extends WebView {
	/**
	 * The body size and the img src hold the literal tokens bitmap_width, bitmap_height and
	 * image_path. The CSS keeps the background transparent, hides tap highlight and text
	 * selection, and centres the image with a table-cell layout.
	 */
	public static String htmlTemplate = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">"
			+ "<head> <meta charset=\"UTF-8\"> <title></title>"
			+ "<style type=\"text/css\"> "
			+ "html,body{width:bitmap_width;height:bitmap_height;margin:0;padding:0;overflow-x:hidden;background-color:transparent;} *{ -webkit-tap-highlight-color: rgba(0, 0, 0, 0);}"
			+ "#box{ width:100%;height:100%; display:table; text-align:center; background-color:transparent;} body{-webkit-user-select: none;user-select: none;-khtml-user-select: none;}"
			+ "#box span{ display:table-cell; vertical-align:middle;} #box img{  width:100%;} </style>"
			+ "</head> <body> <div id=\"box\"><span><img src=\"image_path\" alt=\"\" style=\"vertical-align:middle;\"></span>\t</div></body>  </html>";
	/**
	 * Stays null until setClickHelper is called; while it is null, presses are not reported and a
	 * confirmed tap leaves scaleType at 1.
	 */
	private AdWebViewBase clickHelper;
	/**
	 * Set only by init; until then dispatchTouchEvent skips gesture detection.
	 */
	private GestureDetector	gestureDetector;

	public AdWebView(Context context) {
		super(context);
		this.setVerticalScrollBarEnabled(false);
		this.setVerticalFadingEdgeEnabled(false);
		this.setHorizontalFadingEdgeEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
		this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.getSettings().setJavaScriptEnabled(true);
	}

	/**
	 * The client and the listener share one AdsBean, so the scaleType the listener writes is what
	 * the client reads.
	 */
	public final void init(Context context, AdsBean adsBean) {
		this.setWebViewClient(new ClickWebViewClient(context, adsBean));
		gestureDetector = new GestureDetector(context,
				new AdWebView.ClickGestureListener(adsBean));
	}

	public final void setClickHelper(AdWebViewBase clickHelper) {
		this.clickHelper = clickHelper;
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
			boolean handled = false;
			// Move events return false and never reach the detector or the WebView, so the ad
			// cannot be scrolled or dragged.
			if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				return handled;
			}
			if (gestureDetector != null)
				gestureDetector.onTouchEvent(ev);
			// The detector runs before the WebView, so onDown has set scaleType before a tap can
			// start a link load.
			handled = super.dispatchTouchEvent(ev);
			return handled;

	}

	public final class ClickWebViewClient extends WebViewClient {

		private AdsBean adsBean = null;
		private Context context = null;

		public ClickWebViewClient(Context context, AdsBean adsBean) {
			this.adsBean = adsBean;
			this.context = context;
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView adContainer,
				String url) {
			boolean override = false;

			if (adsBean.getCloseDelay() == 4)
				try {
					if (-1 != url.indexOf("?url=")) {
						String head = url.substring(0, url.indexOf("?url="));
						String target = url.substring(url.indexOf("?url=") + 5);
						url = head + "?url="
								+ URLEncoder.encode(target, "UTF-8");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			// A positive scaleType means a touch was seen, so the URL goes to clickEvent and true
			// stops the WebView from loading it. At 0 or below the WebView loads the URL itself.
			if (adsBean.getScaleType() > 0) {
				KyAdBaseView.clickEvent(context, adsBean, url);
				override = true;
			}
			return override;
		}
	}

	public final class ClickGestureListener extends
			GestureDetector.SimpleOnGestureListener {
		private AdWebView webView;
		private AdsBean adsBean = null;

		public ClickGestureListener(AdsBean adsBean) {
			webView = AdWebView.this;
			this.adsBean = adsBean;

		}

		@Override
		public final boolean onSingleTapConfirmed(MotionEvent motion) {
			if (null != webView.clickHelper) {
				adsBean.setScaleType(2);
			}
			return super.onSingleTapConfirmed(motion);
		}

		@Override
		public final boolean onDown(MotionEvent motion) {
			// onDown fires on every press, so this marks a touch before any tap or link load.
			adsBean.setScaleType(1);
			if (null != webView.clickHelper)
				webView.clickHelper.reportClick(motion);
			return super.onDown(motion);
		}
	}

	/**
	 * Holds, from construction on, what KyAdBaseView.reportClick needs.
	 */
	public static class AdWebViewBase {
		private Context context;
		private AdsBean adsBean = null;
		private AdResult retAdBean = null;
		private ScheduledExecutorService scheduler = null;
		private AdRequest applyAdBean = null;

		public AdWebViewBase(Context context, AdsBean adsBean,
				AdResult retAdBean, AdRequest applyAdBean,
				ScheduledExecutorService scheduler) {
			this.context = context;
			this.adsBean = adsBean;
			this.retAdBean = retAdBean;
			this.scheduler = scheduler;
			this.applyAdBean = applyAdBean;

		}
		/**
		 * Chooses the typed setter by the value's runtime class and returns true only after
		 * commit. An unsupported type returns false with nothing written. An exception is printed
		 * and gives false.
		 */
		@SuppressLint("NewApi")
		public static boolean putPreference(SharedPreferences preferences,
				String key, Object value) {
			boolean save = false;

			try {
				SharedPreferences.Editor editor = preferences.edit();

				if (value instanceof Boolean)
					editor.putBoolean(key, (Boolean) value);
				else if (value instanceof Float)
					editor.putFloat(key, (Float) value);
				else if (value instanceof Integer)
					editor.putInt(key, (Integer) value);
				else if (value instanceof Long)
					editor.putLong(key, (Long) value);
				else if (value instanceof String)
					editor.putString(key, ((String) value));
				else if (value instanceof Set<?>) {
					//2.3不支持HashSet
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
						editor.putStringSet(key, (Set<String>) value);
				} else
					return save;

				editor.commit();
				save = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return save;
		}
	public static byte[] inflate(byte[] data) throws IOException {
		// This size is only a starting capacity; the output stream grows as needed.
		int bufferSize = data.length * 5;
		ByteArrayOutputStream output = new ByteArrayOutputStream(bufferSize);
		try (InflaterInputStream inputInflation = new InflaterInputStream(new ByteArrayInputStream(data))) {
			byte[] outBuffer = new byte[4096];
			int nRead = 0;
			// Reads 4 KB chunks until read returns -1 at the end of the stream.
			while ((nRead = inputInflation.read(outBuffer)) > 0) {
				output.write(outBuffer, 0, nRead);
			}
		}
		output.close();
		return output.toByteArray();
	}
		public void reportClick(MotionEvent motion) {
			// Without a network the click is dropped, not queued.
			if (NetworkUtils.isNetworkAvailable(context)) {
				KyAdBaseView.reportClick(motion, applyAdBean, adsBean, retAdBean,
						scheduler);
			}
		}

	}
}
