/*
 * Reports the house interstitial's show event, adds the static interstitial view over the activity
 * content at full size, and marks it as showing. It runs once the image load completes.
 */
package com.selritra.adsdk.simple.ads;

import android.os.Handler;
import android.os.Message;

import com.selritra.adsdk.simple.event.AdEventType;
import com.selritra.adsdk.simple.event.EventReporter;
import com.selritra.adsdk.simple.runtime.RT;

final class OwnInsertShowHandler extends Handler
{

    OwnInsertShowHandler()
    {
    }

    @Override
    public final void handleMessage(Message message)
    {
        EventReporter.report(AdEventType.ShowSelritraScreenAD);
        RT.activity.addContentView(OwnInsertManager.insertView, OwnInsertManager.layoutParams);
        OwnInsertManager.isShowing = true;
    }
}
