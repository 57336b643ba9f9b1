/*
 * Checks BitmapCache's three sources for one request. The first load fetches the image from the
 * server, writes exactly one file into RT.imageDir and fires the listener once the work finishes.
 * The second load comes from the static memory cache, so it returns the same Bitmap object. After
 * the memory cache is cleared, the third load decodes the file again, giving a new Bitmap of the
 * same width with no further network request.
 */
package com.selritra.adsdk.simple.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.selritra.adsdk.simple.SdkHarness;
import com.selritra.adsdk.simple.runtime.RT;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapCacheTest extends SdkHarness {

	@Test
	public void anImageComesFromTheNetworkThenMemoryThenDisk() throws Exception {
		String url = server.base() + "/img/120x80.png";
		AtomicInteger loaded = new AtomicInteger();
		ImageRequest request = new ImageRequest(url);
		request.setListener(loaded::incrementAndGet);

		ImageView first = new ImageView(activity);
		BitmapCache.getInstance().load(request, first);
		waitFor(() -> loaded.get() == 1);
		assertEquals(120, first.getDrawable().getIntrinsicWidth());
		assertEquals(1, received("/img/").size());
		assertEquals(1, new File(RT.imageDir).list().length);

		ImageView fromMemory = new ImageView(activity);
		BitmapCache.getInstance().load(request, fromMemory);
		// No waitFor is needed here: a memory hit calls the listener before load returns.
		assertEquals(2, loaded.get());
		assertSame(bitmap(first), bitmap(fromMemory));

		BitmapCache.cache.clear();
		ImageView fromDisk = new ImageView(activity);
		BitmapCache.getInstance().load(request, fromDisk);
		assertEquals(3, loaded.get());
		assertNotSame(bitmap(first), bitmap(fromDisk));
		assertEquals(120, bitmap(fromDisk).getWidth());
		// The count is still 1 because the disk copy answered the request instead of the network.
		assertEquals(1, received("/img/").size());
	}

	private static Bitmap bitmap(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}
}
