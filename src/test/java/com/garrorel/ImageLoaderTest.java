/*
 * Checks that ImageLoader drops a downloaded image when its view has been rebound to another url
 * before the image reaches the UI thread, so the view keeps the placeholder.
 */
package com.garrorel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.garrorel.helper.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	@Test
	public void aLateImageSkipsAViewBoundToAnotherUrlSince() throws Exception {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// Drains tasks already queued, so afterwards a non-idle looper can only mean the loader's
		// posted result.
		main.idle();
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		ImageLoader loader = new ImageLoader(view.getContext());
		loader.DisplayImage("http://stations.example/apl/logo/1.png", view);
		// Polls up to 200 times at 50 ms, about ten seconds, until the worker thread has posted
		// its bitmap.
		for (int i = 0; i < 200 && main.isIdle(); i++) {
			Thread.sleep(50);
		}
		// the first image waits for the UI thread; meanwhile the row is bound to another url
		assertFalse(main.isIdle());
		// Rebinding changes the url the view remembers, so the queued result no longer matches
		// when the looper runs it.
		loader.DisplayImage("http://stations.example/apl/logo/none.png", view);
		main.idle();
		assertEquals(R.drawable.logo, shadowOf(view.getDrawable()).getCreatedFromResId());
	}
}
