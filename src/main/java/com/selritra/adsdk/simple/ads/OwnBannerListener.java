/*
 * Image-load callback for the house banner: on completion it posts message 0 to the banner's show
 * handler, which attaches the banner view.
 */
package com.selritra.adsdk.simple.ads;

import com.selritra.adsdk.simple.image.AdListener;

final class OwnBannerListener
    implements AdListener
{

    final OwnBannerManager owner;

    OwnBannerListener(OwnBannerManager ownbannermanager)
    {
        owner = ownbannermanager;
    }

    @Override
    public final void onComplete()
    {
        OwnBannerManager.handler.sendEmptyMessage(0);
    }
}
