/*
 * Attaches the current static bubble view to the activity's content with full width and
 * wrap-content height. Any exception from adding it, such as a view that already has a parent, is
 * printed and dropped.
 */
package com.selritra.adsdk.simple.ads;

import android.os.Handler;
import android.os.Message;

import com.selritra.adsdk.simple.runtime.RT;

final class BubbleShowHandler extends Handler
{

    BubbleShowHandler()
    {
    }

    @Override
    public final void handleMessage(Message message)
    {
        try
        {
            RT.activity.addContentView(BubbleAdManager.bubbleView, BubbleAdManager.layoutParams);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
