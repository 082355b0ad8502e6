/*
 * Checks that a picture file on disk is decoded once, kept in the memory cache and then handed
 * back at once. Also checks that a missing file ends in an error. Each load reports through a
 * listener, and the test pumps the main looper until the delivered results show how the request
 * ended. The shared component state is released after each test.
 */
package com.belrebex.component.volley.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.belrebex.component.AppContext;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.helpers.BitmapUtil;
import com.belrebex.component.volley.VolleyError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderTest {

    @After
    public void release() {
        // Releases what ComponentManager holds so that state from this test is not carried into
        // the next one.
        ComponentManager.getInstance().release();
    }

    /**
     * Records pending for a first callback without a bitmap, cached for a bitmap given at once,
     * loaded for one given later, and error on failure. Waits up to about 2 s for two results or
     * for a cached one.
     */
    private static List<Object> load(ImageLoader loader, String key) throws InterruptedException {
        List<Object> results = new ArrayList<>();
        loader.get(key, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                results.add(response.getBitmap() == null ? "pending" : isImmediate ? "cached" : "loaded");
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                results.add("error");
            }
        }, 100, 100);
        for (int i = 0; i < 200 && results.size() < 2 && !results.contains("cached"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return results;
    }

    @Test
    public void localPictureLoadsOnceThenComesFromMemory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        File picture = new File(app.getCacheDir(), "picture.png");
        // A 4×4 ARGB bitmap saved at quality 100 gives a real file to load by its absolute path.
        assertTrue(BitmapUtil.saveBitmap(picture.getAbsolutePath(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 100));

        ImageLoader loader = ComponentManager.getInstance().getRequestQueue();
        assertEquals(List.of("pending", "loaded"), load(loader, picture.getAbsolutePath()));
        // The second load of the same path is answered from memory in one immediate callback, so
        // no pending step appears.
        assertEquals(List.of("cached"), load(loader, picture.getAbsolutePath()));
        assertNotNull(ImageLoader.getImageCache().getBitmap(picture.getAbsolutePath()));
        assertEquals(List.of("pending", "error"), load(loader, new File(app.getCacheDir(), "missing.png").getAbsolutePath()));
        assertNull(ImageLoader.getImageCache().getBitmap("missing"));
    }
}
