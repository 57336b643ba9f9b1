/*
 * Static helpers the ad client uses to download over HTTP, read device and network facts, and size
 * to the screen. download is the one network path: it throws on failure, while downloadBitmap and
 * saveFile build on it and turn any failure into null. The device getters query Android system
 * services on each call and keep no state.
 */
package com.jalnotra.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.selritra.adsdk.simple.device.Md5Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Device, network and download helpers of the ad client. */
public final class NetworkUtils {
	public static final String TAG = "AdClient";
	public static final int VERSION_CODE = 1;

	/** The bytes at url; an IOException when the server does not answer 200. */
	public static byte[] download(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// With both timeouts at 10 seconds, a stalled server ends in an IOException instead of
		// blocking the calling thread without limit.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try {
			// Any status other than 200, including other 2xx codes, counts as an error;
			// getResponseCode is read again for the message.
			if (connection.getResponseCode() != 200)
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			InputStream input = connection.getInputStream();
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// Reads up to 4 KB at a time until read returns -1, so a 10,000-byte body takes at
			// least three reads: 4096, 4096 and 1808 bytes.
			while ((n = input.read(buffer)) > 0)
				output.write(buffer, 0, n);
			input.close();
			return output.toByteArray();
		} finally {
			// disconnect runs whether the read succeeds or throws.
			connection.disconnect();
		}
	}

	/** The image at url, or null when it can't be fetched or decoded. */
	public static Bitmap downloadBitmap(String url) {
		try {
			byte[] data = download(url);
			// decodeByteArray returns null for bytes that are not an image, so callers get null
			// both for failed downloads and for bad data.
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Saves url into a file in the app's cache and returns its absolute path, or null. */
	public static String downloadFile(Context context, String url, int type) {
		// The file name is the MD5 hex of the URL, so the same URL always maps to the same cache
		// file and a later download overwrites it.
		return saveFile(url, new File(context.getCacheDir(), Md5Util.md5Hex(url.getBytes())));
	}

	/** Saves url into file and returns its absolute path, or null. */
	public static String saveFile(String url, File file) {
		try {
			byte[] data = download(url);
			// The whole body is downloaded into memory before the file is opened, so a failed
			// download leaves an existing file untouched, and try-with-resources closes the stream
			// even when write fails.
			try (FileOutputStream output = new FileOutputStream(file)) {
				output.write(data);
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Width and height of the screen in pixels. */
	public static int[] getScreenSize(Context context, boolean unused) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The sizes come from the current display metrics, so width and height swap when the
		// orientation changes.
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	/** Latitude and longitude of the last known location, or null. */
	public static String[] getLocation(Context context) {
		try {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// Providers are tried in the order the manager lists them, and the first with a last
			// known fix wins; without location permission a SecurityException is thrown, and the
			// catch turns it into null.
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null)
					return new String[] { String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()) };
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getAppName(Context context) {
		return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
	}

	public static String getAppVersion(Context context) {
		try {
			// "" is returned only when the package is not found; otherwise the declared
			// versionName is returned as is.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The phone's id with READ_PHONE_STATE, else ANDROID_ID. */
	public static String getDeviceId(Context context) {
		// The permission is checked before calling getDeviceId. A SecurityException thrown anyway,
		// or a null id, also falls back to ANDROID_ID.
		if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			try {
				String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
				if (id != null)
					return id;
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getNetType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// An empty string means no active network; otherwise this is the type name, such as WIFI
		// or MOBILE.
		return info == null ? "" : info.getTypeName();
	}

	public static int getOrientation(Context context) {
		// Configuration orientation: 1 for portrait, 2 for landscape.
		return context.getResources().getConfiguration().orientation;
	}

	public static Integer getGpsState(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// A boxed 1 when the GPS provider is enabled, else 0.
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? 1 : 0;
	}

	public static String getCarrierName(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
	}

	public static double getDensity(Activity activity) {
		return activity.getResources().getDisplayMetrics().density;
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// The network must be connected, not merely present, so one that is still connecting
		// counts as unavailable.
		return info != null && info.isConnected();
	}
}
