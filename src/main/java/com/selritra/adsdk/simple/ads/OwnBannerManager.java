/*
 * Displays a house banner image loaded from a URL and pins it to the top or bottom of the
 * activity. show inflates the layout, sizes and positions the image, and hands it to the bitmap
 * cache. When loading completes, the listener posts to the static handler, which reports the show
 * event and adds the view to the activity. Views live in static fields so the handler can reach
 * them. Clicking the image opens the configured banner link, and the close button hides both the
 * button and the image.
 */
package com.selritra.adsdk.simple.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selritra.adsdk.simple.R;
import com.selritra.adsdk.simple.event.AdEventType;
import com.selritra.adsdk.simple.event.EventReporter;
import com.selritra.adsdk.simple.device.DeviceInfo;
import com.selritra.adsdk.simple.image.BitmapCache;
import com.selritra.adsdk.simple.image.ImageRequest;
import com.selritra.adsdk.simple.runtime.RT;

public final class OwnBannerManager
    implements View.OnClickListener
{

    public static View bannerView;
    public static ImageView closeButton;
    public static ViewGroup.LayoutParams imageParams;
    public static ViewGroup.LayoutParams layoutParams;
    public static OwnBannerManager instance = null;
    public static ImageView bannerImage;
    static Handler handler = new OwnBannerShowHandler();

    public OwnBannerManager()
    {
    }

    public static OwnBannerManager getInstance()
    {
        if(instance == null)
            instance = new OwnBannerManager();
        return instance;
    }

    @Override
    public final void onClick(View view)
    {
        if(view.getId() == R.id.mf_own_baner_image)
        {
            EventReporter.report(AdEventType.ClickSelritraBannerAD);
            // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called on the application
            // context rather than on the activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(RT.bannerUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RT.activity.getApplicationContext().startActivity(intent);
        } else
        if(view.getId() == R.id.mf_ownbanner_close_button)
        {
            // Only the button and the image are hidden; the inflated banner view stays attached to
            // the activity.
            view.setVisibility(View.GONE);
            bannerImage.setVisibility(View.GONE);
        }
    }

    public final void show(boolean flag, String imageUrl)
    {
        // Returns [width, height] from the array cached in DeviceInfo.
        int screenSize[] = DeviceInfo.getScreenSize(RT.activity);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerView = RT.activity.getLayoutInflater().inflate(R.layout.mf_own_banner, null);
        bannerImage = (ImageView)bannerView.findViewById(R.id.mf_own_baner_image);
        imageParams = bannerImage.getLayoutParams();
        imageParams.width = screenSize[0];
        ImageRequest imagerequest;
        // In portrait the image fills its parent's width. Example: in landscape on a 1920x1080
        // display, screenSize[1] is 1080, so the banner is 1080 pixels wide.
        if(!DeviceInfo.isLandscape(RT.activity))
        {
            imageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else
        {
            // In landscape the banner is as wide as the short side of the screen.
            imageParams.width = screenSize[1];
        }
        bannerImage.setLayoutParams(imageParams);
        closeButton = (ImageView)bannerView.findViewById(R.id.mf_ownbanner_close_button);
        closeButton.setOnClickListener(this);
        // Any value other than "0" leaves the close button visible.
        if(RT.showCloseBtn.equals("0"))
            closeButton.setVisibility(View.GONE);
        // This is the same parameters object as imageParams, already sized above; the cast
        // requires the image's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)bannerImage.getLayoutParams();
        if(!flag)
            layoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        else
            layoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bannerImage.setLayoutParams(layoutparams);
        bannerImage.setOnClickListener(this);
        // The banner is attached only from this listener's completion callback, so it appears
        // after the image load completes.
        imagerequest = new ImageRequest(imageUrl);
        imagerequest.setListener(new OwnBannerListener(this));
        BitmapCache.getInstance().load(imagerequest, bannerImage);
    }
}
