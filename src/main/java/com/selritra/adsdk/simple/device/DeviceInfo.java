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

    private static int[] screenSize = new int[2];
    public static String placeholder = "";

    public DeviceInfo()
    {
    }

    // Caches the display size after the first successful lookup, until the orientation changes.
    @SuppressLint("NewApi")
    public static int[] getScreenSize(Activity activity)
    {
        int i;
        int j;
        if(screenSize[0] > 0 && screenSize[1] > 0 && screenSize[0] > screenSize[1] == isLandscape(activity))
            return screenSize;
        boolean flag;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2)
            flag = true;
        else
            flag = false;
        if(flag)
        {
            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(point);
            i = point.x;
            j = point.y;
        } else
        {
            i = activity.getWindowManager().getDefaultDisplay().getWidth();
            j = activity.getWindowManager().getDefaultDisplay().getHeight();
        }
        screenSize[0] = i;
        screenSize[1] = j;
        return screenSize;
    }

    public static boolean isLandscape(Context context)
    {
        boolean flag;
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            flag = true;
        else if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            flag = false;
        else
            flag = false;
        return flag;
    }

    public static void loadPhoneIds(Context context)
    {
        if(context == null)
            return;
        TelephonyManager telephonymanager;
        String s;
        String s1;
        try
        {
            telephonymanager = (TelephonyManager)context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            s = null;
            s1 = null;
            boolean flag = context.getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            if(flag)
            {
                String s2 = telephonymanager.getDeviceId();
                s = s2;
                s1 = telephonymanager.getSubscriberId();
            }
        }
        catch(Throwable throwable)
        {
            throwable.printStackTrace();
            return;
        }
        String s3;
        String s4;
        if(s == null)
            s3 = "";
        else
            s3 = s;
        com.selritra.adsdk.simple.runtime.DeviceInfo.imei = s3;
        if(s1 == null)
            s4 = "";
        else
            s4 = s1;
        com.selritra.adsdk.simple.runtime.DeviceInfo.imsi = s4;
    }
}
