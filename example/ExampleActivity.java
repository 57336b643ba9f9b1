/*
 * Sets up the ad SDK's shared runtime state, then starts every kind of ad from onCreate. The RT
 * fields, the server address and the app key are all filled in before any ad object is created.
 * The splash view then becomes the whole content view, and the banner, bubble, full-screen and
 * screen ads are started with images served from the same server on port 8801.
 */
import android.app.Activity;
import android.os.Bundle;

import com.jalnotra.KyAdBaseView;
import com.jalnotra.ad.SpreadAdView;
import com.kyview.AdInstlManager;
import com.kyview.AdViewStream;
import com.selritra.adsdk.simple.ads.BubbleAdManager;
import com.selritra.adsdk.simple.ads.OwnBannerManager;
import com.selritra.adsdk.simple.ads.OwnInsertManager;
import com.selritra.adsdk.simple.ads.ScreenAdManager;
import com.selritra.adsdk.simple.runtime.RT;

import java.io.File;

/** A host app's activity: sets the SDK up, then shows each kind of ad. */
public class ExampleActivity extends Activity {
    static final String SERVER = "http://localhost:8801";
    SpreadAdView splash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File imageDir = new File(getCacheDir(), "images");
        // mkdirs returns false when the folder already exists; the result is ignored, so a second
        // launch goes on with the existing folder.
        imageDir.mkdirs();
        RT.application = getApplication();
        RT.activity = this;
        RT.imageDir = imageDir.getAbsolutePath();
        RT.bannerUrl = SERVER + "/landing";
        RT.screenUrl = SERVER + "/landing";
        KyAdBaseView.serverUrl = SERVER;
        AdViewStream.appKey = "example";
        RT.interstitialManager = new AdInstlManager(this, "example");

        splash = new SpreadAdView(this, "example");
        // The splash view fills the activity, and RunExample later reads its first child to tell
        // whether the ad appeared.
        setContentView(splash);
        OwnBannerManager.getInstance().show(true, SERVER + "/img/320x50.png");
        BubbleAdManager.getInstance().show(false);
        OwnInsertManager.getInstance().show(SERVER + "/img/300x400.png");
        ScreenAdManager.getInstance().show();
    }
}
