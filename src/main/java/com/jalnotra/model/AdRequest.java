/*
 * Holds the device, screen, app, location and network details of one ad request as a serializable
 * bean. Most fields have a plain getter and setter, but a second family of setters writes into the
 * same fields under other names, so whichever setter runs last decides the value. A further group
 * of setters accepts a value and stores nothing.
 */
package com.jalnotra.model;

import java.io.Serializable;

/**
 * data structures
 */
public final class AdRequest  implements Serializable {

	/**
	 * Unset fields keep these initial values; the Integer and Double fields can still become null,
	 * since each setter stores its argument as given.
	 */
	private String appId = null;
	private Integer screenWidth = 0;
	private Integer screenHeight = 0;
	private Integer osType = 0;
	private String adSize = null;
	private String appName = null;
	private Integer screenDpi = 0;
	private Integer orientation = 0;
	private String imei = null;
	private String uuid = null;

	private String mac = null;
	private String time = null;
	private String androidId = null;
	/**
	 * Starts at -1 where the other Integer counters start at 0.
	 */
	private Integer connectionType = -1;
	private String resolution = null;

	private Integer adFormat = 0;
	private String latitude = null;
	private String longitude = null;

	private String netType = null;
	private String carrier = null;

	private String deviceModel = null;
	private Integer apiVersion = 1;
	private String brand = null;
	private String model = null;

	private String sdkVersion = null;

	private Integer battery = 0;
	private Integer signalStrength = 0;
	private Integer requestCount = 0;
	/**
	 * Density reads as 1.5 until setDensity runs.
	 */
	private Double density = 1.5d;
	private Integer timeoutMs = 996;

	private Integer platform = 1;

	public final void setAppId(String appId) {
		// new String copies the characters into a distinct object; a null appId throws
		// NullPointerException here, unlike the other setters, which only assign.
		this.appId = new String(appId);
	}

	public final String getAppId() {
		return appId;
	}

	public final void setScreenWidth(Integer width){
		this.screenWidth = width;
	}

	public final Integer getScreenWidth(){
		return this.screenWidth;
	}

	public final void setScreenHeight(Integer height){
		this.screenHeight = height;
	}

	public final Integer getScreenHeight(){
		return this.screenHeight;
	}

	public final void setOsType(Integer os){
		this.osType = os;
	}

	public final Integer getOsType(){
		return this.osType;
	}
	public final void setAdSize(String adSize){
		this.adSize = adSize;
	}

	public final String getAdSize(){
		return this.adSize;
	}

	public final void setAppName(String appName){
		this.appName = appName;
	}

	public final String getAppName(){
		return this.appName;
	}

	public final void setScreenDpi(Integer dpi){
		this.screenDpi = dpi;
	}

	public final Integer getScreenDpi(){
		return this.screenDpi;
	}

	public final void setOrientation(Integer orientation){
		this.orientation = orientation;
	}

	public final Integer getOrientation(){
		return this.orientation;
	}

	public final String getImei() {
		return imei;
	}

	public final void setImei(String imei) {
		this.imei = imei;
	}

	public final String getUuid() {
		return uuid;
	}

	public final void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public final String getMac() {
		return mac;
	}

	public final void setMac(String mac) {
		this.mac = mac;
	}

	public final String getTime() {
		return time;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final String getAndroidId() {
		return androidId;
	}

	public final void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public final Integer getConnectionType() { return this.connectionType; }

	public final void setConnectionType(Integer connectionType ) {this.connectionType = connectionType; }

	public final String getResolution() { return this.resolution; }

	public final void setResolution(String resolution) { this.resolution = resolution; }

	public final Integer getAdFormat() { return this.adFormat; }

	public final void setAdFormat(Integer adFormat) { this.adFormat = adFormat; }

	public final String getLatitude() { return this.latitude; }

	public final void setLatitude(String latitude) { this.latitude = latitude; }

	public final String getLongitude() { return this.longitude; }

	public final void setLongitude(String longitude) { this.longitude = longitude; }

	public final String getNetType() {
		return netType;
	}

	public final void setNetType(String netType) {
		this.netType = netType;
	}

	public final String getCarrier() {
		return carrier;
	}

	public final void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public final String getDeviceModel() {
		return deviceModel;
	}

	public final void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public final void setApiVersion(Integer apiVersion){
		this.apiVersion = apiVersion;
	}

	public final Integer getApiVersion(){
		return this.apiVersion;
	}

	public final String getBrand() {
		return brand;
	}

	public final void setBrand(String brand) {
		this.brand = brand;
	}

	public final String getModel() {
		return model;
	}

	public final void setModel(String model) {
		this.model = model;
	}

	public final void setSdkVersion(String sdkVersion){
		this.sdkVersion = sdkVersion;
	}

	public final String getSdkVersion() {
		return sdkVersion;
	}

	public final void setBattery(Integer batery){
		this.battery = batery;
	}

	public final Integer getBattery(){
		return this.battery;
	}

	public final void setSignalStrength(Integer signStrength){
		this.signalStrength = signStrength;
	}

	public final Integer getSignalStrength(){
		return this.signalStrength;
	}

	public final void setRequestCount(Integer requestCount){
		this.requestCount = requestCount;
	}

	public final Integer getRequestCount(){
		return this.requestCount;
	}

	/**
	 * Accepts an ad style and stores nothing; the class has no adStyle field.
	 */
	public final void setAdStyle(Integer adStyle){
	}

	public final void setDensity(Double density){
		this.density = density;
	}

	public final Double getDensity(){
		return this.density;
	}

	public final void setTimeoutMs(Integer timeoutMs){
		this.timeoutMs = timeoutMs;
	}

	public final Integer getTimeoutMs() {
		return this.timeoutMs;
	}

	public final void setPlatform(Integer platform){
		this.platform = platform;
	}

	public final Integer getPlatform(){
		return this.platform;
	}

	/**
	 * Writes imei, so getImei returns whichever of setImei and setDeviceId ran last.
	 */
	public final void setDeviceId(String deviceId){ this.imei = deviceId; }

	/**
	 * Writes time, the same field setTime writes.
	 */
	public final void setTimestamp(String timestamp){ this.time = timestamp; }

	/**
	 * Writes androidId, so getAndroidId returns the token.
	 */
	public final void setToken(String token){ this.androidId = token; }

	/**
	 * Writes resolution, which getResolution reads back.
	 */
	public final void setScreenSize(String screenSize){ this.resolution = screenSize; }

	/**
	 * Writes deviceModel, the same field setDeviceModel writes.
	 */
	public final void setDeviceModelName(String deviceModel){ this.deviceModel = deviceModel; }

	/**
	 * Writes carrier, the same field setCarrier writes.
	 */
	public final void setCarrierName(String carrier){ this.carrier = carrier; }

	/**
	 * Writes latitude, the same field setLatitude writes.
	 */
	public final void setLocationLat(String latitude){ this.latitude = latitude; }

	/**
	 * Writes longitude, the same field setLongitude writes.
	 */
	public final void setLocationLon(String longitude){ this.longitude = longitude; }

	/**
	 * Writes apiVersion, replacing its default of 1, so getApiVersion returns the source.
	 */
	public final void setSource(Integer source){ this.apiVersion = source; }

	/**
	 * Writes requestCount, so getRequestCount returns the html5 value.
	 */
	public final void setHtml5(Integer html5){ this.requestCount = html5; }

	/**
	 * Writes model, so getModel returns the user agent rather than a device model.
	 */
	public final void setUserAgent(String userAgent){ this.model = userAgent; }

	/**
	 * Writes platform, replacing its default of 1.
	 */
	public final void setSystemFlag(Integer systemFlag){ this.platform = systemFlag; }

	/**
	 * Writes adFormat, which getAdFormat reads.
	 */
	public final void setAdType(Integer adType){ this.adFormat = adType; }

	/**
	 * Writes orientation, the same field setOrientation writes.
	 */
	public final void setScreenOrientation(Integer orientation){ this.orientation = orientation; }

	/**
	 * This setter and each setter below it accept a value and store nothing, so no getter can
	 * return that value.
	 */
	public final void setPackageName(String packageName){
	}

	public final void setAppVersion(String appVersion){
	}

	public final void setOsVersion(String osVersion){
	}

	public final void setVersionCode(Integer versionCode){
	}

	public final void setSdkFlag(Integer sdkFlag){
	}

	public final void setModeFlag(Integer modeFlag){
	}

	public final void setStatusFlag(Integer statusFlag){
	}

	public final void setGpsState(Integer gpsState){
	}

	public final void setAdWidth(Integer adWidth){
	}

	public final void setAdHeight(Integer adHeight){
	}
}
