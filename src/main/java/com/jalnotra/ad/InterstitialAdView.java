/*
 * Requests, caches, renders and shows an interstitial ad in a dialog. The constructor fills an
 * AdRequest with app, device, screen and location data. It then queues one config request on a
 * single-thread scheduler, and renders at once if initCacheView finds a cached ad. createBitmap
 * resolves a local image file into bitmapPath, which renderAd reads to size the layout and build
 * the image page. renderAd stores the result in adLayout, and showAdDialog needs that layout
 * already built. handlerMsgs turns result messages into instlAdListener callbacks, and clicks end
 * in reportClick with the shared beans and scheduler.
 */
package com.jalnotra.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalnotra.KyAdBaseView;
import com.jalnotra.interfaces.OnAdListener;
import com.jalnotra.model.AdRequest;
import com.jalnotra.model.AdsBean;
import com.jalnotra.webview.AdLayoutBuilder;
import com.jalnotra.webview.AdWebView;
import com.jalnotra.webview.NetworkUtils;
import com.kyview.AdviewWebView;
import com.kyview.DownloadService;

import java.io.File;
import java.net.URLEncoder;
import java.util.concurrent.ScheduledExecutorService;

public class InterstitialAdView extends KyAdBaseView implements OnAdListener {
   /**
    * Request bean built once in the constructor; it is reused for the token, the layout builder,
    * click and impression reports.
    */
   AdRequest applyAdBean = null;
   /**
    * Absolute path of the local ad image, set by createBitmap; renderAd reads its dimensions and
    * splits it into file name and directory, so null means no image page is built.
    */
   private String bitmapPath = null;
   private boolean closeable;
   /**
    * Shared executor for config requests and reports; it is passed into reportClick,
    * reportImpression and the HTML click helper.
    */
   ScheduledExecutorService scheduler;
   /**
    * Dialog hosting adLayout; click and close handlers cancel it only when it is showing.
    */
   Dialog adDialog;
   
   private int cacheSeconds;
   private String key;
   private int adType;
   private RelativeLayout adLayout;
   private WebView imageWebView;
   int loadState;
   
   public InterstitialAdView(Context context, String key, int adType, int displayMode, boolean closeable) {
      super(context);
      this.cacheSeconds = 3;
      this.loadState = -1;
      this.adSize = 4;
      this.key = key;
      this.adType = adType;
      this.closeable = closeable;
      this.calcAdSize();
      SharedPreferences instlInfo = getContext().getSharedPreferences("sp_instl_info", Context.MODE_PRIVATE);
      long cacheTime = instlInfo.getLong("sp_cacheTime", 0L);
      long now = System.currentTimeMillis();
      String cacheData;
      // cached config data is reused while it is younger than cacheSeconds
      if(now / 1000L - cacheTime < cacheSeconds) {
         cacheData = instlInfo.getString("sp_cacheData", null);
      } else {
         // The timestamp is refreshed only when the cache is stale, in seconds. With a stored 100
         // and now at 102 s, 2 < 3 and the cached data is reused; at 103 s the time is rewritten
         // and cacheData becomes null, forcing a fresh request.
         AdWebView.AdWebViewBase.putPreference(instlInfo, "sp_cacheTime", now / 1000L);
         cacheData = null;
      }
      String configUrl = this.getConfigUrl(this.adType);
      int[] screenSize = NetworkUtils.getScreenSize(getContext(), false);
      long requestTime = System.currentTimeMillis();
      String[] location = NetworkUtils.getLocation(getContext());
      this.applyAdBean = new AdRequest();
      this.applyAdBean.setAppId(this.key);
      this.applyAdBean.setSystemFlag(1);
      this.applyAdBean.setSdkFlag(1);
      this.applyAdBean.setModeFlag(0);
      this.applyAdBean.setStatusFlag(0);
      this.applyAdBean.setVersionCode(NetworkUtils.VERSION_CODE);
      this.applyAdBean.setAppName(NetworkUtils.getAppName(getContext()));
      this.applyAdBean.setPackageName(getContext().getPackageName());
      this.applyAdBean.setAppVersion(NetworkUtils.getAppVersion(getContext()));
      this.applyAdBean.setDeviceId(NetworkUtils.getDeviceId(getContext()));
      this.applyAdBean.setTimestamp(String.valueOf(requestTime / 1000L));
      // Only codes 997, 998 and 996 map to ad types 0, 1 and 2; any other adType leaves the ad
      // type unset on the request.
      if(this.adType == 997) {
         this.applyAdBean.setAdType(0);
      } else if(this.adType == 998) {
         this.applyAdBean.setAdType(1);
      } else if(this.adType == 996) {
         this.applyAdBean.setAdType(2);
      }
      this.applyAdBean.setOsVersion(NetworkUtils.getOsVersion());
      this.applyAdBean.setDeviceModelName(NetworkUtils.getDeviceModel());
      this.applyAdBean.setSource(27);
      this.applyAdBean.setNetType(NetworkUtils.getNetType(getContext()));
      this.applyAdBean.setScreenOrientation(NetworkUtils.getOrientation(getContext()));
      // Coordinates are URL-encoded; when no location is available both fields become empty
      // strings rather than null.
      if(location != null) {
         this.applyAdBean.setLocationLat(URLEncoder.encode(location[0]));
         this.applyAdBean.setLocationLon(URLEncoder.encode(location[1]));
      } else {
         this.applyAdBean.setLocationLat("");
         this.applyAdBean.setLocationLon("");
      }
      this.applyAdBean.setGpsState(0);
      this.applyAdBean.setAdWidth(this.adWidth);
      this.applyAdBean.setAdHeight(this.adHeight);
      this.applyAdBean.setAdSize(this.adWidth + "x" + this.adHeight);
      // The token is computed here, before screen size, the final GPS state, user agent, carrier,
      // density and html5 are set, so those values are not in the bean when it is made.
      this.applyAdBean.setToken(KyAdBaseView.makeBIDMd5Token(this.applyAdBean));
      this.applyAdBean.setScreenSize(screenSize[0] + "x" + screenSize[1]);
      this.applyAdBean.setGpsState(NetworkUtils.getGpsState(getContext()));
      this.applyAdBean.setUserAgent(userAgent);
      this.applyAdBean.setCarrierName(NetworkUtils.getCarrierName(getContext()) == null ? "" : NetworkUtils.getCarrierName(getContext()));
      // The context is cast to Activity, so building this view from a non-Activity context throws
      // ClassCastException.
      this.applyAdBean.setDensity(NetworkUtils.getDensity((Activity) getContext()));
      SharedPreferences devInfo = getContext().getSharedPreferences("sp_dev_info", Context.MODE_PRIVATE);
      this.applyAdBean.setHtml5(devInfo.getInt("html5", 0));
      // On a new instance the field is still null, so a fresh single-thread pool is always created
      // here.
      if(scheduler == null || scheduler.isTerminated()) {
         scheduler = newScheduler();
      }
      // Non-blank cached data goes to AdRequestTask by itself; otherwise a query string built from
      // the request bean is sent together with configUrl.
      if(cacheData != null && cacheData.trim().length() != 0) {
         scheduler.execute(new KyAdBaseView.AdRequestTask(cacheData, 1));
      } else {
         AdRequest request = this.applyAdBean;
         scheduler.execute(new KyAdBaseView.AdRequestTask("bi=" + request.getImei() + "&an="
        			+ request.getAppName() + "&aid=" + request.getAppId() + "&sv="
        			+ request.getScreenDpi() + "&cv=" + request.getOrientation() + "&sy="
        			+ request.getPlatform() + "&st=" + request.getOsType() + "&as="
        			+ request.getAdSize() + "&ac=" + request.getScreenHeight() + "&tm="
        			+ request.getScreenWidth() + "&se=" + request.getMac() + "&ti=" + request.getTime()
        			+ "&ud=" + request.getUuid() + "&to=" + request.getAndroidId() + "&ro="
        			+ request.getConnectionType() + "&re=" + request.getResolution() + "&dt="
        			+ request.getDeviceModel() + "&db=" + request.getCarrier() + "&lat="
        			+ request.getLatitude() + "&lon=" + request.getLongitude() + "&nt="
        			+ request.getNetType() + "&src=" + request.getApiVersion() + "&du="
        			+ request.getAdFormat() + "&gd=" + request.getBrand() + "&ua="
        			+ request.getModel() + "&andid=" + request.getSdkVersion() + "&html5="
        			+ request.getRequestCount() + "&deny=" + request.getDensity()
        			, configUrl, 1));
      }
      // When a cached ad is available it is rendered at once from a copy, so later changes to
      // adsBean do not touch this layout.
      if(this.initCacheView()) {
         this.renderAd(AdsBean.copy(this.adsBean));
      }
   }
   
   
   /**
    * Does nothing without a network. Otherwise it notifies the listener before reporting, and
    * event may be null when called from clickAd.
    */
   private void handleClick(MotionEvent event) {
      if(NetworkUtils.isNetworkAvailable(this.getContext())) {
			if(instlAdListener != null) {
				instlAdListener.onAdClicked(this);
			}
			reportClick(event, applyAdBean, adsBean, retAdBean, this.scheduler);
      }
   }
   /**
    * Keeps the AdsBean it was built with, so a touch acts on the ad that was rendered even if the
    * field changes later.
    */
   public final class AdTouchListener implements View.OnTouchListener {
	      private AdsBean adsBean = null;

	      public AdTouchListener(AdsBean adsBean) {
	         this.adsBean = adsBean;
	      }

	      @Override
	      public final boolean onTouch(View view, MotionEvent event) {
	         try {
	        	 switch(event.getAction()) {
		         case MotionEvent.ACTION_UP:
		            switch(view.getId()) {
		            case 20001:
		            case 20005:
		            case 20006:
		            	handleClick(event);
		                // Template 2 hands the icon URL and the skip, close and button texts to
		                // DownloadService; every other template opens the icon URL in
		                // AdviewWebView.
		                switch(this.adsBean.getTemplateId()) {
		                   case 2:
		                      Intent serviceIntent = new Intent(getContext(), DownloadService.class);
		                      serviceIntent.putExtra("adview_url", this.adsBean.getIconUrl());
		                      serviceIntent.putExtra("package", this.adsBean.getSkipText());
		                      serviceIntent.putExtra("appicon", this.adsBean.getCloseText());
		                      serviceIntent.putExtra("appname", this.adsBean.getButtonText());
		                      getContext().startService(serviceIntent);
		                      break;
		                   default:
		                      Intent intent = new Intent(getContext(), AdviewWebView.class);
		                      Bundle bundle = new Bundle();
		                      bundle.putString("adviewurl", this.adsBean.getIconUrl());
		                      intent.putExtras(bundle);
		                      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		                      getContext().startActivity(intent);
		                      break;
		                }
		                // The dialog is cancelled after the click, so its cancel listener runs
		                // just as for a manual close.
		                if(adDialog != null && adDialog.isShowing()) {
		                   adDialog.cancel();
		                }
		                return false;
		            case 20002:
		               if(adDialog != null && adDialog.isShowing()) {
		                  adDialog.cancel();
		               }
		               return false;
		            default:
		               break;
		            }
		            break;
		         default:
		            break;
	        	 }
	         } catch (Exception e) {
	             e.printStackTrace();
	         }
	         return true;
	      }
	   }

   public final View getAdLayout() {
      return this.adLayout;
   }

   /**
    * Passes a null event to handleClick. Any exception, such as a null adsBean, is swallowed, so a
    * failed click is silent.
    */
   public final void clickAd() {
      try {
         handleClick(null);
         this.clickEvent(this.getContext(), this.adsBean, this.adsBean.getIconUrl());
      } catch (Exception e) {
      }

   }

   /**
    * The view argument is ignored; after this, showAdDialog has no layout until renderAd runs
    * again.
    */
   public final void detachAdLayout(View view) {
      this.adLayout = null;
   }

   public final void renderAd(AdsBean adsBean) {
	   // Fallback size, 600 wide and 500 high, used when a display type 4 ad has no HTML.
	   int height = 500;
	   int width = 600;
		   try {
			   AdLayoutBuilder layoutBuilder = new AdLayoutBuilder(this.getContext(),
			                        this.applyAdBean, adsBean);
	
			   if(adsBean.getDisplayType().intValue() == 4) {
				   if(adsBean.getHtml() != null && adsBean.getHtml().length() > 0) {
					   height = adsBean.getHeight().intValue();
					   width = adsBean.getWidth().intValue();
				   }
			   } else {
				   BitmapFactory.Options options = new BitmapFactory.Options();
				   // Only the bounds are decoded, so the image's size is read without loading its
				   // pixels.
				   options.inJustDecodeBounds = true;
				   BitmapFactory.decodeFile(this.bitmapPath, options);
				   height = options.outHeight;
				   width = options.outWidth;
			   }
			   layoutBuilder.buildLayout(layoutBuilder.calcLayoutSize(width, height),
				   this.bitmapPath, this.closeable, true, adsBean.getDisplayType().intValue());
			   // Each render replaces adLayout, so an already shown dialog keeps the old layout.
			   this.adLayout = layoutBuilder.getRootLayout();
			   AdWebView adWebView = layoutBuilder.getAdWebView();
			   LinearLayout contentLayout = layoutBuilder.getContentLayout();
			   ImageView closeButton = layoutBuilder.getCloseButton();
			   // The builder may omit the content area or close button, so listeners are attached
			   // only when they exist.
			   if(contentLayout != null) {
				   contentLayout.setOnTouchListener(new AdTouchListener(adsBean));
			   }
			   if(closeButton != null) {
				   closeButton.setOnClickListener(new ImageClickListener(this));
			   }
	   
			   String realHtml = null;
			   // Display type picks the content: 4 loads the ad's HTML, 2 adds nothing, and every
			   // other type wraps the local image in the HTML template.
			   switch(adsBean.getDisplayType()) {
				   default:
					   if(this.bitmapPath != null) {
						   realHtml = AdWebView.htmlTemplate;
						   this.imageWebView = layoutBuilder.getImageWebView();
						   realHtml = realHtml.replace("image_path", this.bitmapPath.substring(this.bitmapPath.lastIndexOf("/") + 1, this.bitmapPath.length()))
						   .replace("bitmap_width", String.valueOf(this.adWidth));
						   realHtml = realHtml.replace("bitmap_height", String.valueOf(this.adHeight));
						   this.imageWebView.loadDataWithBaseURL("file://" + this.bitmapPath.substring(0, this.bitmapPath.lastIndexOf("/") + 1), realHtml, "text/html", "UTF-8", "");
						   this.imageWebView.setOnTouchListener(new AdTouchListener(adsBean));
					   }
					   break;
				   case 2:
					   break;
				   case 4:
					   if(adsBean.getHtml() != null && adsBean.getHtml().length() > 0) {
						   // HTML is loaded before init, and the click helper then routes clicks
						   // inside the page through InterstitialClickListener.
						   adWebView.loadData(adsBean.getHtml(), "text/html; charset=UTF-8", null);
						   adWebView.init(this.getContext(), adsBean);
						   adWebView.setClickHelper(new InterstitialClickListener(this, this.getContext(), adsBean, this.retAdBean, this.applyAdBean, this.scheduler));
					   }
					   break;
			   }
	   
		   } catch (Exception e) {
			   e.printStackTrace();
		   }
   }

   /**
    * Acts as a toggle: with no dialog showing it builds a non-cancelable one and returns true; if
    * one is showing it cancels it and returns false.
    */
   public final boolean showAdDialog() {
      boolean shown = false;
      Context context = getContext();
      try {
    	  if(this.adDialog == null || !this.adDialog.isShowing()) {
    		  this.adDialog = new AlertDialog.Builder(context).create();
    		  this.adDialog.setCancelable(false);
    		  this.adDialog.setCanceledOnTouchOutside(false);
    		  this.adDialog.setOnCancelListener(new DialogCancelListener(this, context));
    		  this.adDialog.setOnShowListener(new DialogShowListener(this, context));
    		  this.adDialog.show();
    		  // The layout is set after show(), once the dialog window exists.
    		  this.adDialog.setContentView(this.adLayout);
    		  shown = true;
    	  } else {
    		  this.adDialog.cancel();
    	  }
      } catch (Exception e) {
  		  e.printStackTrace();
  		  this.adDialog.cancel();
      }
      return shown;
   }

   @Override
   public boolean createBitmap(Object data) {
	  try {
			 switch(this.adsBean.getDisplayType()) {
			    default:
			       if(this.adsBean.getLandingUrl() != null && !this.adsBean.getLandingUrl().trim().equals("")) {
			    	   String[] names = this.adsBean.getLandingUrl().split(",");
					   SharedPreferences bitmapCache = this.getContext().getSharedPreferences("sp_bitmap_local", Context.MODE_PRIVATE);
					   this.bitmapPath = bitmapCache.getString(names[0], null);
			    	   // A cached path is reused only if the file still exists; a deleted file
			    	   // causes a fresh download.
			    	   if(this.bitmapPath != null && this.bitmapPath.length() > 0 && new File(this.bitmapPath).exists()) {
						   return true;
					   }
					   this.bitmapPath = NetworkUtils.downloadFile(this.getContext(),
										   this.adsBean.getDetailUrl() + names[0], 1);
					   if(this.bitmapPath != null) {
						   SharedPreferences.Editor editor = bitmapCache.edit();
						   editor.putString(names[0], this.bitmapPath);
						   // commit writes synchronously, so the mapping is stored before true is
						   // returned.
						   editor.commit();
						   return true;
					   }
			       }
			       break;
			    case 2:
			       if(this.adsBean.getTrackingUrl() != null && !this.adsBean.getTrackingUrl().trim().equals("")) {
			    	   String[] names = this.adsBean.getTrackingUrl().split(",");
					   SharedPreferences bitmapCache = getContext().getSharedPreferences("sp_bitmap_local", Context.MODE_PRIVATE);
					   this.bitmapPath = bitmapCache.getString(names[0], null);
					   if(this.bitmapPath != null && this.bitmapPath.length() > 0 && new File(this.bitmapPath).exists()) {
						   return true;
					   }
					   this.bitmapPath = NetworkUtils.downloadFile(getContext(), this.adsBean.getDetailUrl() + names[0], 1);
					   if(this.bitmapPath != null) {
						   SharedPreferences.Editor editor = bitmapCache.edit();
						   editor.putString(names[0], this.bitmapPath);
						   editor.commit();
						   return true;
					   }
			       }
			       // Type 2 returns true even when no file was cached or downloaded, leaving
			       // bitmapPath null.
			       return true;
			    }
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return bitmapPath != null;
   }

   @Override
   public void handlerMsgs(Message message) {
	  // Message 0 is a received ad and 1 a failure. Every path of case 0 returns, so it never
	  // falls into case 1.
	  switch(message.what) {
	     case 0:
	        // Only display types 0, 2, 3, 4 and 5 report onReceivedAd; any other type is ignored
	        // without a callback.
	        switch(this.adsBean.getDisplayType().intValue()) {
	           default:
	              return;
	           case 0:
	           case 2:
	           case 3:
	           case 4:
	           case 5:
				  if(instlAdListener != null) {
					  instlAdListener.onReceivedAd(this);
				  }
	              return;
	        }
	     case 1:
			String errorMessage = "";
			try {
				// A null or empty obj becomes UNKNOW_ERROR, and the finally block makes sure the
				// failure callback runs even if building the message throws.
				if(message.obj == null) {
					message.obj = "";
				}
				errorMessage = String.valueOf(message.obj);
				if(errorMessage.equals("")) {
					errorMessage = "UNKNOW_ERROR";
				}
			} catch (Exception e) {
			} finally {
				if(instlAdListener != null) {
					instlAdListener.onConnectFailed(this, errorMessage);
				}
         }
			break;
	     default:
	        break;
	  }
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // The back key is consumed by returning false without reaching super; all other keys go to
      // the base class.
      return keyCode == KeyEvent.KEYCODE_BACK?false:super.onKeyDown(keyCode, event);
   }

   /**
    * Reports using the current ad, result bean, request and scheduler shared with the click path.
    */
   public final void reportImpression() {
      this.reportImpression(this.adsBean, this.retAdBean, this.applyAdBean, this.scheduler);
   }

   @Override
   public void onReceivedAd(KyAdBaseView view) {
      try {
         this.renderAd(AdsBean.copy(this.adsBean));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onConnectFailed(KyAdBaseView view, String message) {
   }
   @Override
   public void onDisplayed(KyAdBaseView view) {
   }
   @Override
   public void onAdClicked(KyAdBaseView view) {
   }
   @Override
   public void onAdNotifyCustomCallback(ViewGroup group, int i, int i1) {
   }
	@Override
	public void onAdClosedByUser(KyAdBaseView view) {
	}
   @Override
    public void onAdClose(KyAdBaseView view) {
       // Clearing the listener means later events from this view no longer reach it.
       if(this.onAdInstlListener != null) {
    	   this.onAdInstlListener = null;
       }
    }

}
