/*
 * Starts a local ad server on port 8801, builds ExampleActivity under Robolectric, and prints
 * whether each kind of ad appeared and which reports the server got. The SDK fetches on background
 * threads while Robolectric queues main-thread messages, so the run alternates real sleeps with
 * idling the main looper to let results be delivered. The server is stopped in a finally block, so
 * the port is freed even when a check throws.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selritra.adsdk.simple.ads.BubbleAdManager;
import com.selritra.adsdk.simple.ads.OwnBannerManager;
import com.selritra.adsdk.simple.ads.OwnInsertManager;

import adserver.AdServer;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Runs ExampleActivity under Robolectric against the stand-in ad server and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    @Test
    public void run() throws Exception {
        // Port 8801 matches SERVER in ExampleActivity and the default serverUrl, and the server
        // must be up before the activity's onCreate sends its requests.
        AdServer server = new AdServer(8801);
        try {
            ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // Three seconds of real time let the downloads finish. The looper is then advanced ten
            // seconds of fake time so delayed main-thread messages fire, and two more real seconds
            // let anything they started settle.
            runFor(3000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            runFor(2000);

            System.out.println("What the example activity shows:");
            // 70001 is the id SpreadLayoutHelper gives an image ad's view; an HTML or display type
            // 2 ad gets another id, so this lookup would be null and print no.
            ImageView splashImage = activity.splash.findViewById(70001);
            System.out.println("  splash: " + shown(activity.splash) + ", image " + has(splashImage));
            System.out.println("  own banner: " + (OwnBannerManager.bannerView.getParent() == content) + ", image " + has(OwnBannerManager.bannerImage));
            // The bubble's first child is taken as a ViewGroup whose first child is the image; if
            // the layout differs, these casts throw.
            ViewGroup banner = (ViewGroup) BubbleAdManager.bubbleAdView.getChildAt(0);
            System.out.println("  bubble: " + (BubbleAdManager.bubbleView.getParent() == content) + ", banner image " + has((ImageView) banner.getChildAt(0)));
            System.out.println("  own full-screen ad: " + OwnInsertManager.isShowing + ", image " + has(OwnInsertManager.insertImage));
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("  screen ad dialog: " + (dialog != null && dialog.isShowing()));
            System.out.println("Reports the stand-in ad server received:");
            List<String> received = server.received();
            // "/report?" is 8 characters, so only the query prints: a request
            // /report?type=show&aid=example shows as type=show&aid=example.
            for (String request : received)
                if (request.startsWith("/report?"))
                    System.out.println("  " + request.substring(8));
        } finally {
            server.stop();
        }
    }

    /** Lets the SDK's threads work while the main looper runs, for a time. */
    private static void runFor(long millis) throws InterruptedException {
        // The limit uses wall-clock time because the SDK's threads run in real time, while idle()
        // only runs what is already due on the paused main looper; the 20 ms sleep lets worker
        // threads post between passes.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static boolean shown(View view) {
        // Casts the view to ViewGroup and reads its first child, which for the splash is the ad
        // layout that stays GONE until an ad shows.
        return view.getParent() != null && ((ViewGroup) view).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    private static String has(ImageView view) {
        // "yes" only when the view exists and holds a drawable.
        return view != null && view.getDrawable() != null ? "yes" : "no";
    }
}
