/*
 * Describes one ad as a serializable bean: creative URLs, texts, HTML, size, display and layout
 * options, timing values, request headers and parameters. Views read the bean through getters, as
 * the spread ad handler does for size, display type, layout type and display seconds. copy builds
 * a new bean field by field and shares the headers and params maps with the source.
 */
package com.jalnotra.model;

import java.io.Serializable;
import java.util.HashMap;

public final class AdsBean implements Serializable{

	private String appId = null;
	private String imageUrl = null;
	private String adText = null;
	private String landingUrl = null;
	private String iconUrl = null;
	private String deepLink = null;
	private String adTitle = null;
	private String adInfo = null;
	/**
	 * Display type 2 makes the spread handler draw the image as a background; other values use an
	 * image view.
	 */
	private Integer displayType = 0;

	private String trackingUrl = null;
	private String shareUrl = null;

	private String extraText = null;
	private String extraUrl = null;
	private String reportUrl = null;
	private String bannerUrl = null;
	private String adUrl = null;
	private String extraInfo = null;

	private String detailUrl = null;
	private String expandUrl = null;

	private Integer templateId = 0;
	private String videoUrl = null;
	private String posterUrl = null;

	private Integer closeDelay = 0;
	private String buttonText = null;
	private String closeText = null;
	private String skipText = null;
	private Integer refreshInterval = 0;
	private String callbackUrl = null;
	private String dataKey = null;

	private String html = null;
	/**
	 * The default size is 320 wide by 50 high in density units; for HTML ads the spread handler
	 * multiplies both by screen density.
	 */
	private Integer height = 50;
	private Integer width = 320;
	/**
	 * maxWidth and maxHeight start at -1 and have no accessor in this class, so only copy moves
	 * their values between beans.
	 */
	private Integer maxWidth = -1;
	private Integer maxHeight = -1;
	private String template = null;
	private Integer delaySeconds = 0;

	private String sdkVersion = null;
	private Integer adStyle = 1;

	private String clickReportUrl = null;

	private String signature = null;
	/**
	 * Raw HashMaps with no declared key or value types; callers must cast what they read.
	 */
	private HashMap headers = null;
	private HashMap params = null;
	/**
	 * closeCode and displaySeconds go to the custom callback; displaySeconds × 1000 also sets the
	 * milliseconds before the spread ad closes, so 0 posts the close as soon as the display check
	 * runs.
	 */
	private Integer closeCode = 0;
	private Integer displaySeconds = 0;

	private String token = null;
	/**
	 * Written by setExpireTime; this class has no getter that returns it.
	 */
	private Long expireTime = 0l;

	/**
	 * Defaults to 2; the spread handler treats only 1 as full screen, so an unset bean gets a
	 * layout that is not full screen.
	 */
	private Integer fullScreen = 2;

	/**
	 * Passed to getAdLayoutType together with the ad height and whether ad text is present.
	 */
	private Integer layoutType = 0;

	/**
	 * flags, like adUrl, extraUrl, template, signature, delaySeconds, sdkVersion, adStyle and
	 * clickReportUrl, has no accessor in this class; copy still carries it.
	 */
	private Integer flags =0;
	public final void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * scaleType is declared near the end of the class, but its initializer runs during
	 * construction, so it already reads 0 before any method can be called.
	 */
	public final Integer getScaleType() {
		return scaleType;
	}

	public final String getPosterUrl() {
		return posterUrl;
	}

	public final void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}

	public final void setFullScreen(Integer fullScreen) {
		this.fullScreen = fullScreen;
	}

	public final void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public final void setRefreshInterval(Integer refreshInterval) {
		this.refreshInterval = refreshInterval;
	}

	public final Integer getTemplateId() {
		return templateId;
	}
	public final void setTemplateId(Integer templateId) {
		this.templateId = templateId;
	}

	public final String getSkipText() {
		return skipText;
	}

	public final void setSkipText(String skipText) {
		this.skipText = skipText;
	}

	public final String getLandingUrl() {
		return landingUrl;
	}

	public final String getButtonText() {
		return buttonText;
	}

	public final void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public final void setCloseDelay(Integer closeDelay) {
		this.closeDelay = closeDelay;
	}

	public final void setCloseText(String closeText) {
		this.closeText = closeText;
	}

	public final String getAdTitle() {
		return adTitle;
	}

	public final String getDetailUrl() {
		return detailUrl;
	}

	public final void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public final String getTrackingUrl() {
		return trackingUrl;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final String getDeepLink() {
		return deepLink;
	}

	public final String getBannerUrl() {
		return bannerUrl;
	}

	public final Integer getDisplayType() {
		return displayType;
	}
	public final Integer getWidth() {
		return width;
	}

	public final void setWidth(Integer width) {
		this.width = width;
	}

	public final Integer getHeight() {
		return height;
	}

	public final void setHeight(Integer height) {
		this.height = height;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getAdText() {
		return adText;
	}

	public final String getReportUrl() {
		return reportUrl;
	}

	public final void setReportUrl(String reportUrl) {
		this.reportUrl = reportUrl;
	}

	public final String getAdInfo() {
		return adInfo;
	}

	public final void setAdInfo(String adInfo) {
		this.adInfo = adInfo;
	}

	public final String getExpandUrl() {
		return expandUrl;
	}

	public final void setExpandUrl(String expandUrl) {
		this.expandUrl = expandUrl;
	}

	/**
	 * Copies every field into a new bean without deep copying. Strings and boxed numbers cannot
	 * change, so sharing them passes no edits along, but headers and params are the same map
	 * objects, so changing one bean's map changes the other's. A null bean throws
	 * NullPointerException at the first field read.
	 */
	public static AdsBean copy(final AdsBean bean){
		AdsBean retBean = new AdsBean();
		retBean.templateId = bean.templateId;
		retBean.extraText  = bean.extraText;
		retBean.extraInfo  = bean.extraInfo;
		retBean.shareUrl   = bean.shareUrl;
		retBean.height     = bean.height;
		retBean.trackingUrl= bean.trackingUrl;
		retBean.extraUrl   = bean.extraUrl;
		retBean.adInfo     = bean.adInfo;
		retBean.adUrl      = bean.adUrl;
		retBean.iconUrl	   = bean.iconUrl;
		retBean.posterUrl  = bean.posterUrl;
		retBean.videoUrl   = bean.videoUrl;		
		retBean.landingUrl = bean.landingUrl;
		retBean.closeDelay = bean.closeDelay;
		retBean.deepLink   = bean.deepLink;
		retBean.bannerUrl  = bean.bannerUrl;
		retBean.adText     = bean.adText;
		retBean.reportUrl  = bean.reportUrl;
		retBean.displayType= bean.displayType;
		retBean.width	   = bean.width;
		retBean.maxWidth   = bean.maxWidth;
		retBean.maxHeight  = bean.maxHeight;
		retBean.delaySeconds=bean.delaySeconds;

		retBean.expireTime = bean.expireTime;
		retBean.signature  = bean.signature;
		retBean.closeText  = bean.closeText;
		retBean.buttonText = bean.buttonText;
		retBean.refreshInterval = bean.refreshInterval;
		retBean.displaySeconds = bean.displaySeconds;
		retBean.skipText       = bean.skipText;
		retBean.clickReportUrl = bean.clickReportUrl;

		retBean.params		   = bean.params;
		retBean.headers        = bean.headers;
		retBean.detailUrl	   = bean.detailUrl;
		retBean.imageUrl	   = bean.imageUrl;
		retBean.dataKey        = bean.dataKey;
		retBean.callbackUrl    = bean.callbackUrl;
		retBean.sdkVersion     = bean.sdkVersion;
		retBean.token          = bean.token;
		retBean.adStyle        = bean.adStyle;
		retBean.closeCode	   = bean.closeCode;
		retBean.expandUrl	   = bean.expandUrl;
		retBean.adTitle        = bean.adTitle;
		retBean.fullScreen     = bean.fullScreen;
		retBean.template       = bean.template;
		retBean.layoutType     = bean.layoutType;
		retBean.html = bean.html;
		retBean.scaleType = bean.scaleType;
		retBean.appId = bean.appId;
		retBean.flags = bean.flags;

		return retBean;
	}

	/**
	 * Returns a boxed Integer that is null if set so; callers that unbox it, as in displaySeconds
	 * × 1000L, then throw NullPointerException.
	 */
	public final Integer getDisplaySeconds() {
		return displaySeconds;
	}

	public final void setDisplaySeconds(Integer displaySeconds) {
		this.displaySeconds = displaySeconds;
	}

	public final Integer getCloseCode() {
		return closeCode;
	}

	public final void setCloseCode(Integer closeCode) {
		this.closeCode = closeCode;
	}

	public final String getDataKey() {
		return dataKey;
	}

	public final void setDataKey(String dataKey) {
		this.dataKey = dataKey;
	}

	public final String getCallbackUrl() {
		return callbackUrl;
	}

	public final void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public final void setLandingUrl(String landingUrl) {
		this.landingUrl = landingUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final void setAdText(String adText) {
		this.adText = adText;
	}

	public final void setDisplayType(Integer displayType) {
		this.displayType = displayType;
	}

	public final void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}

	public final void setShareUrl(String url){
		this.shareUrl = url;
	}

	public final String getShareUrl(){
		return this.shareUrl;
	}

	public final String getExtraText(){
		return this.extraText;
	}

	public final void setExtraInfo(String info){
		this.extraInfo = info;
	}

	public final void setIconUrl(String url){
		this.iconUrl = url;
	}

	public final void setDeepLink(String url){
		this.deepLink = url;
	}

	public final void setTrackingUrl(String url){
		this.trackingUrl = url;
	}

	/**
	 * Returns the bean's own map, which any copy made from this bean also holds.
	 */
	public final HashMap getParams() {
		return params;
	}

	public final void setParams(HashMap params) {
		this.params = params;
	}

	public final String getCloseText() {
		return closeText;
	}

	public final Integer getCloseDelay() {
		return closeDelay;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final void setHeaders(HashMap headers) {
		this.headers = headers;
	}

	public final void setHtml(String html) {
		this.html = html;
	}

	public final String getToken() {
		return token;
	}

	/**
	 * Returns the stored map itself, so edits through it change this bean and any bean copied from
	 * it.
	 */
	public final HashMap getHeaders() {
		return headers;
	}

	public final String getHtml() {
		return html;
	}

	public final Integer getFullScreen() {
		return fullScreen;
	}

	public final String getAppId() { return appId; }

	public final Integer getLayoutType(){
		return layoutType;
	}

	public final void setLayoutType(Integer layoutType){
		this.layoutType = layoutType;
	}

	/**
	 * Defaults to 0; setScaleType writes it and getScaleType reads it.
	 */
	private Integer scaleType = 0;

	public final void setExpireTime(Long expireTime){this.expireTime = expireTime;}
	public final void setScaleType(Integer scaleType){this.scaleType = scaleType;}

}
