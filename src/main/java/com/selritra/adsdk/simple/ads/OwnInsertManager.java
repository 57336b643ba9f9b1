/*
 * Displays a full-screen house interstitial image over the activity. show inflates the layout,
 * wires click handling and starts loading the image. The load listener then triggers the static
 * handler, which adds the view and sets isShowing. Clicking the image opens the screen ad link,
 * while the close button or hide makes the content layout gone and clears isShowing. contentLayout
 * is an instance field and the other views are static, so hiding acts on the singleton's most
 * recent inflation.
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
import com.selritra.adsdk.simple.image.BitmapCache;
import com.selritra.adsdk.simple.image.ImageRequest;
import com.selritra.adsdk.simple.runtime.RT;

public final class OwnInsertManager
    implements View.OnClickListener
{

    /**
     * Stays null until show has run, which hide checks before touching it.
     */
    public RelativeLayout contentLayout;
    public static View insertView;
    public static ImageView closeButton;
    public static ViewGroup.LayoutParams layoutParams;
    public static OwnInsertManager instance = null;
    /**
     * Set by the show handler when the view is attached; cleared by hide or the close button.
     */
    public static boolean isShowing = false;
    public static Handler handler = new OwnInsertShowHandler();
    public static ImageView insertImage;

    public OwnInsertManager()
    {
    }

    public static OwnInsertManager getInstance()
    {
        if(instance == null)
            instance = new OwnInsertManager();
        return instance;
    }

    /**
     * Returns true only when the content was visible and is now hidden, so the caller can tell
     * whether anything changed; returns false if show never ran or the content is already gone.
     */
    public final boolean hide()
    {
        if(contentLayout != null && contentLayout.getVisibility() == View.VISIBLE)
        {
            contentLayout.setVisibility(View.GONE);
            isShowing = false;
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public final void onClick(View view)
    {
        // Failures here, such as no activity able to open the link, are printed and swallowed.
        try
        {
            if(view.getId() == R.id.mf_inset_image)
            {
                EventReporter.report(AdEventType.ClickSelritraScreenAD);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(RT.screenUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                RT.activity.getApplicationContext().startActivity(intent);
            } else
            if(view.getId() == R.id.mf_close_btn)
            {
                contentLayout.setVisibility(View.GONE);
                isShowing = false;
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public final void show(String imageUrl)
    {
        // Both dimensions are MATCH_PARENT, so the interstitial covers the whole content area.
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        insertView = RT.activity.getLayoutInflater().inflate(R.layout.mf_own_insert, null);
        contentLayout = (RelativeLayout)insertView.findViewById(R.id.mf_own_insert_content);
        insertImage = (ImageView)insertView.findViewById(R.id.mf_inset_image);
        closeButton = (ImageView)insertView.findViewById(R.id.mf_close_btn);
        closeButton.setOnClickListener(this);
        insertImage.setOnClickListener(this);
        ImageRequest imagerequest = new ImageRequest(imageUrl);
        imagerequest.setListener(new OwnInsertListener(this));
        BitmapCache.getInstance().load(imagerequest, insertImage);
    }
}
