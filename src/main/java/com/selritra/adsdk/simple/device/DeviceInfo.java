/*
 * Device helpers: screen size with a per-orientation cache, an orientation test, and a loader that
 * copies the telephony device and subscriber IDs into the runtime DeviceInfo fields. getScreenSize
 * hands every caller the same static array, so a refresh overwrites values a caller already holds.
 */
package com.selritra.adsdk.simple.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.telephony.TelephonyManager;

public final class DeviceInfo
{

    /**
     * Holds [width, height]; it stays zero until the first lookup, and the cache check treats zero
     * as empty.
     */
    private static int[] screenSize = new int[2];
    public static String placeholder = "";

    public DeviceInfo()
    {
    }

    // Caches the display size after the first successful lookup, until the orientation changes.
    @SuppressLint("NewApi")
    public static int[] getScreenSize(Activity activity)
    {
        int width;
        int height;
        // The cache is reused when the orientation it implies (width greater than height) matches
        // the current one. Example: cached 1080x1920 and the device now in landscape gives false
        // versus true, so the size is read again. A square size counts as portrait.
        if(screenSize[0] > 0 && screenSize[1] > 0 && screenSize[0] > screenSize[1] == isLandscape(activity))
            return screenSize;
        // API level 13 and later use Display.getSize; older versions fall back to getWidth and
        // getHeight.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(point);
            width = point.x;
            height = point.y;
        } else
        {
            width = activity.getWindowManager().getDefaultDisplay().getWidth();
            height = activity.getWindowManager().getDefaultDisplay().getHeight();
        }
        screenSize[0] = width;
        screenSize[1] = height;
        return screenSize;
    }

    public static boolean isLandscape(Context context)
    {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void loadPhoneIds(Context context)
    {
        if(context == null)
            return;
        String deviceId = null;
        String subscriberId = null;
        try
        {
            TelephonyManager telephonyManager = (TelephonyManager)context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // The IDs are read only when READ_PHONE_STATE is granted; otherwise both stay null and
            // are stored as empty strings.
            if(context.getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
            {
                deviceId = telephonyManager.getDeviceId();
                subscriberId = telephonyManager.getSubscriberId();
            }
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
            // If the lookup throws, the runtime fields keep whatever they held before.
            return;
        }
        com.selritra.adsdk.simple.runtime.DeviceInfo.imei = deviceId == null ? "" : deviceId;
        com.selritra.adsdk.simple.runtime.DeviceInfo.imsi = subscriberId == null ? "" : subscriberId;
    }
}
