/*
 * The ad events that EventReporter writes to the log.
 */
package com.selritra.adsdk.simple.event;

public enum AdEventType {
	ShowBannerAD,
	ClickBannerAD,
	ShowScreenAD,
	ClickScreenAD,
	ShowSelritraBannerAD,
	ClickSelritraBannerAD,
	ShowSelritraScreenAD,
	ClickSelritraScreenAD
}
