/*
 * Image-load callback for the house interstitial: on completion it posts message 0 to the
 * interstitial's show handler, which attaches the full-screen view.
 */
package com.selritra.adsdk.simple.ads;

import com.selritra.adsdk.simple.image.AdListener;

final class OwnInsertListener
    implements AdListener
{

    final OwnInsertManager owner;

    OwnInsertListener(OwnInsertManager ownInsertManager)
    {
        owner = ownInsertManager;
    }

    @Override
    public final void onComplete()
    {
        OwnInsertManager.handler.sendEmptyMessage(0);
    }
}
