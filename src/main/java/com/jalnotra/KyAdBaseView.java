package com.jalnotra;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.jalnotra.interfaces.AdEventListener;
import com.jalnotra.interfaces.OnAdListener;
import com.jalnotra.model.AdRequest;
import com.jalnotra.model.AdResult;
import com.jalnotra.model.AdsBean;
import com.jalnotra.webview.AdWebView;
import com.jalnotra.webview.NetworkUtils;
import com.kyview.AdviewWebView;
import com.selritra.adsdk.simple.device.Md5Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Base of the ad views: asks the ad server for an ad, keeps the answer in adsBean and retAdBean,
 * has the subclass get what the ad shows (createBitmap), then hands the result to the main thread
 * as message 0 (an ad to show) or 1 (none, with the reason as obj), which handlerMsgs turns into
 * listener calls.
 */
public abstract class KyAdBaseView extends RelativeLayout {
	/** The ad server's address, a setting; by default the stand-in's on this machine. */
	public static String serverUrl = "http://localhost:8801";
	public static boolean isTestMode = false;

	public AdsBean adsBean = null;
	public AdResult retAdBean = null;
	public OnAdListener instlAdListener = null;
	public AdEventListener onAdInstlListener = null;
	/** 1 a banner, 2 a splash, 4 an interstitial; calcAdSize turns it into adWidth x adHeight. */
	public int adSize = 1;
	public int adWidth = 320;
	public int adHeight = 50;
	public String userAgent;

	private final Handler resultHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			KyAdBaseView view = KyAdBaseView.this;
			if (message.what == 0 && view instanceof OnAdListener)
				((OnAdListener) view).onReceivedAd(view);
			handlerMsgs(message);
		}
	};

	public KyAdBaseView(Context context) {
		super(context);
		userAgent = WebSettings.getDefaultUserAgent(context);
	}

	/** Gets what the ad shows, off the main thread; true when it can be shown. */
	public abstract boolean createBitmap(Object data);

	/** Turns message 0 (an ad) or 1 (none) into listener calls, on the main thread. */
	public abstract void handlerMsgs(Message message);

	public final String getConfigUrl(int adType) {
		return serverUrl + "/ad/" + adType;
	}

	public final void calcAdSize() {
		if (adSize == 4) {
			adWidth = 600;
			adHeight = 500;
		} else if (adSize == 2) {
			int[] screenSize = NetworkUtils.getScreenSize(getContext(), false);
			adWidth = screenSize[0];
			adHeight = screenSize[1];
		} else {
			adWidth = 320;
			adHeight = 50;
		}
	}

	public static String makeBIDMd5Token(AdRequest request) {
		return Md5Util.md5Hex((request.getAppId() + request.getImei() + request.getTime()).getBytes());
	}

	/** Parses a server answer into retAdBean and adsBean; true when it holds an ad. */
	private boolean parseAd(String data) throws JSONException {
		JSONObject answer = new JSONObject(data);
		AdResult result = new AdResult();
		result.setResult(answer.optInt("result"));
		result.setMessage(answer.optString("message"));
		result.setAdCount(answer.optInt("adCount"));
		retAdBean = result;
		JSONObject ad = answer.optJSONObject("ad");
		if (result.getResult() != 1 || ad == null)
			return false;
		AdsBean bean = new AdsBean();
		bean.setDisplayType(ad.optInt("displayType", bean.getDisplayType()));
		bean.setTemplateId(ad.optInt("templateId", bean.getTemplateId()));
		bean.setImageUrl(ad.optString("imageUrl", null));
		bean.setLandingUrl(ad.optString("landingUrl", null));
		bean.setDetailUrl(ad.optString("detailUrl", null));
		bean.setTrackingUrl(ad.optString("trackingUrl", null));
		bean.setIconUrl(ad.optString("iconUrl", null));
		bean.setReportUrl(ad.optString("reportUrl", null));
		bean.setAdText(ad.optString("adText", null));
		bean.setSkipText(ad.optString("skipText", null));
		bean.setCloseText(ad.optString("closeText", null));
		bean.setButtonText(ad.optString("buttonText", null));
		bean.setHtml(ad.optString("html", null));
		bean.setWidth(ad.optInt("width", bean.getWidth()));
		bean.setHeight(ad.optInt("height", bean.getHeight()));
		bean.setLayoutType(ad.optInt("layoutType", bean.getLayoutType()));
		bean.setFullScreen(ad.optInt("fullScreen", bean.getFullScreen()));
		bean.setCloseCode(ad.optInt("closeCode", bean.getCloseCode()));
		bean.setDisplaySeconds(ad.optInt("displaySeconds", bean.getDisplaySeconds()));
		bean.setCloseDelay(ad.optInt("closeDelay", bean.getCloseDelay()));
		adsBean = bean;
		return true;
	}

	/** Runs an answer kept from an earlier request while it is younger than 3 seconds. */
	public final boolean initCacheView() {
		SharedPreferences instlInfo = getContext().getSharedPreferences("sp_instl_info", Context.MODE_PRIVATE);
		String data = instlInfo.getString("sp_cacheData", null);
		if (data == null || System.currentTimeMillis() / 1000L - instlInfo.getLong("sp_cacheTime", 0L) >= 3)
			return false;
		try {
			return parseAd(data) && createBitmap(data);
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** A one-thread scheduler whose thread ends when it is idle, so views that are dropped leave none behind. */
	public static ScheduledExecutorService newScheduler() {
		ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
		scheduler.allowCoreThreadTimeOut(true);
		return scheduler;
	}

	/** Asks for a banner or splash ad on the scheduler with a short request; returns the request. */
	protected final AdRequest requestAd(String key, int adType, ScheduledExecutorService scheduler) {
		AdRequest request = new AdRequest();
		request.setAppId(key);
		request.setAdSize(adWidth + "x" + adHeight);
		request.setDeviceId(NetworkUtils.getDeviceId(getContext()));
		request.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000L));
		request.setToken(makeBIDMd5Token(request));
		scheduler.execute(new AdRequestTask("aid=" + request.getAppId() + "&as=" + request.getAdSize()
				+ "&bi=" + request.getImei() + "&ti=" + request.getTime() + "&to=" + request.getAndroidId(),
				getConfigUrl(adType), adType));
		return request;
	}

	/** Gets and parses one answer: one it is given, or the server's for url + "?" + query. */
	public final class AdRequestTask implements Runnable {
		private String data;
		private final String url;
		private final int type;

		public AdRequestTask(String data, int type) {
			this.data = data;
			this.url = null;
			this.type = type;
		}

		public AdRequestTask(String query, String url, int type) {
			// The query's values (app name, user agent) are sent as they are, but for their spaces.
			this.url = url + "?" + query.replace(" ", "%20");
			this.type = type;
		}

		@Override
		public void run() {
			Message message = resultHandler.obtainMessage(1);
			try {
				if (url != null) {
					data = new String(NetworkUtils.download(url), "UTF-8");
					if (type == 1)
						AdWebView.AdWebViewBase.putPreference(getContext().getSharedPreferences("sp_instl_info", Context.MODE_PRIVATE), "sp_cacheData", data);
				}
				boolean hasAd = parseAd(data);
				message.obj = retAdBean.getMessage();
				if (hasAd && createBitmap(data))
					message.what = 0;
			} catch (Exception e) {
				e.printStackTrace();
				message.obj = e.getMessage();
			}
			resultHandler.sendMessage(message);
		}
	}

	public static void reportImpression(AdsBean adsBean, AdResult retAdBean, AdRequest request, ScheduledExecutorService scheduler) {
		report(adsBean, request, "show", scheduler);
	}

	public static void reportClick(MotionEvent event, AdRequest request, AdsBean adsBean, AdResult retAdBean, ScheduledExecutorService scheduler) {
		report(adsBean, request, "click", scheduler);
	}

	private static void report(AdsBean adsBean, AdRequest request, String type, ScheduledExecutorService scheduler) {
		final String url = adsBean.getReportUrl() + "?type=" + type + "&aid=" + request.getAppId();
		Runnable task = new Runnable() {
			@Override
			public void run() {
				try {
					NetworkUtils.download(url);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		if (scheduler != null)
			scheduler.execute(task);
		else
			new Thread(task).start();
	}

	/** A touch on an image ad: reports the click, opens the ad and tells the listener. */
	protected final void clickImageAd(MotionEvent event, AdRequest request, ScheduledExecutorService scheduler, OnAdListener listener) {
		reportClick(event, request, adsBean, retAdBean, scheduler);
		clickEvent(getContext(), adsBean, adsBean.getIconUrl());
		if (listener != null)
			listener.onAdClicked(this);
	}

	/** Opens url in the SDK's landing page. */
	public static void clickEvent(Context context, AdsBean adsBean, String url) {
		Intent intent = new Intent(context, AdviewWebView.class);
		intent.putExtra("adviewurl", url);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
