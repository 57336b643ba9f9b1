/*
 * Shows a third-party stream ad inside an inflated bubble layout and pins it to the top or bottom
 * of the current activity's content. It reports the ad's display and click events. show inflates
 * the layout and sets up the ad view, then uses the static handler to attach the bubble to the
 * activity ten seconds later. The views and layout parameters sit in static fields so that handler
 * can read them. Tapping the close button hides the ad and arms the dismiss handler, which calls
 * show again with the saved position flag.
 */
package com.selritra.adsdk.simple.ads;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kyview.AdViewStream;
import com.kyview.interfaces.AdViewInterface;
import com.selritra.adsdk.simple.R;
import com.selritra.adsdk.simple.event.AdEventType;
import com.selritra.adsdk.simple.event.EventReporter;
import com.selritra.adsdk.simple.runtime.RT;

public final class BubbleAdManager
    implements View.OnClickListener, AdViewInterface
{

    /**
     * Last position passed to show, where true means top; the dismiss handler reads it to re-show
     * the ad in the same place.
     */
    public static boolean bottom = false;
    public static AdViewStream bubbleAdView;
    public static View bubbleView;
    public static ImageView closeButton;
    public static ViewGroup.LayoutParams layoutParams;
    /**
     * Shared by every instance; its message attaches whatever bubbleView holds when the message is
     * delivered.
     */
    private static Handler handler = new BubbleShowHandler();
    private Handler dismissHandler;
    public static BubbleAdManager instance = null;

    public BubbleAdManager()
    {
        dismissHandler = new BubbleDismissHandler(this);
    }

    public static BubbleAdManager getInstance()
    {
        if(instance == null)
            instance = new BubbleAdManager();
        return instance;
    }

    @Override
    public final void onClick(View view)
    {
        if(view.getId() == R.id.mf_close_button)
        {
            // Example: reshowBannerTime "3" gives a delay of 60000 * 3 = 180000 ms, while null or
            // "0" keeps the 5 minute default of 300000 ms; a non-numeric value makes parseInt
            // throw NumberFormatException.
            int minutes = 5;
            view.setVisibility(View.GONE);
            bubbleAdView.setVisibility(View.GONE);
            // Re-show after the configured number of minutes, 5 by default.
            if(RT.reshowBannerTime != null && !RT.reshowBannerTime.equals("0"))
                minutes = Integer.parseInt(RT.reshowBannerTime);
            // The message content is ignored; only the delay matters before show runs again and
            // inflates a fresh bubble.
            dismissHandler.sendEmptyMessageDelayed(0, 60000 * minutes);
        }
    }

    @Override
    public final void onClickAd()
    {
        EventReporter.report(AdEventType.ClickBannerAD);
    }

    @Override
    public final void onClosedAd()
    {
    }

    @Override
    public final void onDisplayAd()
    {
        EventReporter.report(AdEventType.ShowBannerAD);
    }

    public final void show(boolean flag)
    {
        bottom = flag;
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bubbleView = RT.activity.getLayoutInflater().inflate(R.layout.mf_bubble, null);
        bubbleAdView = (AdViewStream)bubbleView.findViewById(R.id.adview_ayout);
        closeButton = (ImageView)bubbleView.findViewById(R.id.mf_close_button);
        closeButton.setOnClickListener(this);
        // Any value other than "0" leaves the close button visible.
        if(RT.showCloseBtn.equals("0"))
            closeButton.setVisibility(View.GONE);
        // The cast requires the ad view's parent in the layout to be a RelativeLayout; the
        // position rule is added to its existing parameters.
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)bubbleAdView.getLayoutParams();
        if(!flag)
            layoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        else
            layoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bubbleAdView.setLayoutParams(layoutparams);
        bubbleAdView.setAdViewInterface(this);
        bubbleAdView.setVisibility(View.VISIBLE);
        // The bubble is added to the activity only when this message arrives 10 seconds later.
        handler.sendEmptyMessageDelayed(1, 10000L);
    }
}
