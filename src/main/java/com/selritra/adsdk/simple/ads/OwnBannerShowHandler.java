/*
 * Reports the house banner's show event and then adds the static banner view to the activity
 * content. It runs after the banner image has loaded, so show must already have inflated the view.
 */
package com.selritra.adsdk.simple.ads;

import android.os.Handler;
import android.os.Message;

import com.selritra.adsdk.simple.event.AdEventType;
import com.selritra.adsdk.simple.event.EventReporter;
import com.selritra.adsdk.simple.runtime.RT;

final class OwnBannerShowHandler extends Handler
{

    OwnBannerShowHandler()
    {
    }

    @Override
    public final void handleMessage(Message message)
    {
        EventReporter.report(AdEventType.ShowSelritraBannerAD);
        RT.activity.addContentView(OwnBannerManager.bannerView, OwnBannerManager.layoutParams);
    }
}
