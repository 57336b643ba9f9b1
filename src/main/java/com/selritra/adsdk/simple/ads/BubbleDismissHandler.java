/*
 * Re-shows the bubble ad when the delayed close message arrives, reusing the last saved top or
 * bottom position.
 */
package com.selritra.adsdk.simple.ads;

import android.os.Handler;
import android.os.Message;

final class BubbleDismissHandler extends Handler
{

    final BubbleAdManager owner;

    BubbleDismissHandler(BubbleAdManager bubbleAdManager)
    {
        super();
        owner = bubbleAdManager;
    }

    @Override
    public final void handleMessage(Message message)
    {
        owner.show(BubbleAdManager.bottom);
    }
}
