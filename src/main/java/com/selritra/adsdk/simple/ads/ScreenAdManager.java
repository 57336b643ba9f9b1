/*
 * Requests and shows an interstitial through the shared interstitial manager held by RT. It
 * registers this singleton as the callback, so display and click events are reported; the
 * dismissal, receipt and failure callbacks do nothing.
 */
package com.selritra.adsdk.simple.ads;

import android.view.View;

import com.kyview.interfaces.AdInstlInterface;
import com.selritra.adsdk.simple.event.AdEventType;
import com.selritra.adsdk.simple.event.EventReporter;
import com.selritra.adsdk.simple.runtime.RT;

public final class ScreenAdManager
    implements AdInstlInterface
{

    public static ScreenAdManager instance = null;

    public ScreenAdManager()
    {
    }

    public static ScreenAdManager getInstance()
    {
        if(instance == null)
            instance = new ScreenAdManager();
        return instance;
    }

    @Override
    public final void onAdDismiss()
    {
    }

    @Override
    public final void onClickAd()
    {
        EventReporter.report(AdEventType.ClickScreenAD);
    }

    @Override
    public final void onDisplayAd()
    {
        EventReporter.report(AdEventType.ShowScreenAD);
    }

    @Override
    public final void onReceivedAd(int i, View view)
    {
    }

    @Override
    public final void onReceivedAdFailed(String s)
    {
    }

    public final void show()
    {
        // The callback is set before requesting, so this request's display and click events reach
        // this object.
        RT.interstitialManager.setAdViewInterface(this);
        RT.interstitialManager.requestAndshow();
    }
}
