/*
 * Lazily builds and holds one set of image-loading pieces: a disk cache, a request dispatcher
 * started on it, an image cache in the application's cache directory, and an ImageLoader joining
 * dispatcher and image cache. getRequestQueue builds this chain on its first call, so
 * getImageCache returns null until then. release stops the dispatcher and clears the singleton, so
 * the next getInstance starts with a new manager.
 */
package com.belrebex.component;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.volley.RequestDispatcher;
import com.belrebex.component.volley.cache.DiskCache;
import com.belrebex.component.volley.cache.ImageLoader;
import com.belrebex.component.widget.magicimage.cache.MagicImageCache;

public class ComponentManager {
    private static ComponentManager instance;

    private ImageLoader requestQueue;
    private MagicImageCache imageCache;
    private DiskCache volleyCache;
    private RequestDispatcher dispatcher;
    private Handler mainHandler;

    private ComponentManager() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static ComponentManager getInstance() {
        if (instance == null) {
            instance = new ComponentManager();
        }
        return instance;
    }

    /**
     * Takes the disk cache through getInstance and starts the dispatcher before returning, so the
     * ImageLoader is handed a running queue.
     */
    private static RequestDispatcher createDispatcher() {
        RequestDispatcher queue = new RequestDispatcher(getInstance().getVolleyCache());
        queue.start();

        return queue;
    }

    public ImageLoader getRequestQueue() {
        if (requestQueue == null) {
            Application app = AppContext.getApplication();
            RequestDispatcher dispatcher = createDispatcher();

            if (imageCache == null) {
                imageCache = MagicImageCache.create(app, FileUtils.getCacheDir(app));
            }

            requestQueue = new ImageLoader(dispatcher, imageCache);
            this.dispatcher = dispatcher;
            requestQueue.setBatchDelay(0);
        }

        return requestQueue;
    }

    public DiskCache getVolleyCache() {
        if (volleyCache == null) {
            volleyCache = new DiskCache();
        }

        return volleyCache;
    }

    public MagicImageCache getImageCache() {
        return imageCache;
    }

    /**
     * Only the dispatcher is stopped; the caches and the loader are simply dropped along with the
     * instance.
     */
    public void release() {
        if (dispatcher != null) {
            dispatcher.stop();
            dispatcher = null;
        }
        instance = null;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }
}
