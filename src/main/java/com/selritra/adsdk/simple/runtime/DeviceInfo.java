package com.selritra.adsdk.simple.runtime;

/** The phone's ids, filled by device.DeviceInfo.loadPhoneIds. */
public final class DeviceInfo {
	public static String imei;
	public static String imsi;
}
