package com.belrebex.component.volley.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.belrebex.component.volley.Request;
import com.belrebex.component.volley.RequestQueue;
import com.belrebex.component.volley.Response;
import com.belrebex.component.volley.VolleyError;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Helper that handles loading and caching images.
 *
 * Note that all function calls to this class must be made from the main thead, and all
 * responses will be delivered to the main thread as well.
 */
public class ImageLoader {
    /**
     * RequestQueue for dispatching ImageRequests onto.
     */
    private final RequestQueue requestQueue;

    /**
     * Amount of time to wait after first response arrives before delivering all responses.
     */
    private int batchDelayMs = 100;

    /**
     * The cache implementation to be used as an L1 cache before calling into volley.
     */
    private static  ImageCache imageCache;

    /**
     * HashMap of Cache keys -> BatchedImageRequest used to track in-flight requests so
     * that we can coalesce multiple requests to the same URL into a single network request.
     */
    private final HashMap<String, BatchedRequest> inFlightRequests =
            new HashMap<String, BatchedRequest>();

    /**
     * HashMap of the currently pending responses (waiting to be delivered).
     */
    private final HashMap<String, BatchedRequest> batchedResponses =
            new HashMap<String, BatchedRequest>();

    /**
     * Handler to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runnable for in-flight response delivery.
     */
    private Runnable batchRunnable;

    /**
     * Simple cache adapter interface. If provided to the ImageLoader, it
     * will be used as an L1 cache before dispatch to Volley. Implementations
     * must not block. Implementation with an LruCache is recommended.
     */
    public static interface ImageCache {
        public abstract Bitmap getBitmap(String url);
        public abstract void putBitmap(String url, Bitmap bitmap);
    }

    /**
     * Constructs a new ImageLoader.
     * @param queue The RequestQueue to use for making image requests.
     * @param imageCache The cache to use as an L1 cache.
     */
    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
        requestQueue = queue;
        // The cache is static, so each new ImageLoader replaces it for every instance and for
        // getImageCache().
        ImageLoader.imageCache = imageCache;
    }

    /**
     * Interface for the response handlers on image requests.
     *
     * The call flow is this:
     * 1. Upon being  attached to a request, onResponse(response, true) will
     * be invoked to reflect any cached data that was already available. If the
     * data was available, response.getBitmap() will be non-null.
     *
     * 2. After a network response returns, only one of the following cases will happen:
     *   - onResponse(response, false) will be called if the image was loaded.
     *   or
     *   - onErrorResponse will be called if there was an error loading the image.
     */
    public static interface ImageListener extends Response.ErrorListener {
        /**
         * Listens on a bitmap response.
         * @param response Holds all information pertaining to the request, as well
         * as the bitmap (if it is loaded).
         * @param isImmediate True if this was an immediate response from the
         * cache. False in all other cases.
         */
        public void onResponse(ImageContainer response, boolean isImmediate);
    }

    /**
     * Sets the amount of time to wait after the first response arrives before delivering all
     * responses. Batching can be disabled entirely by passing in 0.
     * @param newBatchDelayMs The time in milliseconds to wait.
     */
    public void setBatchDelay(int newBatchDelayMs) {
        batchDelayMs = newBatchDelayMs;
    }

    /**
     * Basic implementation of ImageContainer.
     */
    public class ImageContainer {
        /** The most relevant bitmap for the container. */
        private Bitmap bitmap;

        private final ImageListener listener;

        /** The cache key that was associated with the request */
        private final String cacheKey;

        /** The request URL that was specified */
        private String requestUrl;
        /**
         * Constructs a BitmapContainer object.
         * @param bitmap The final bitmap (if it exists).
         * @param requestUrl The requested URL for this container.
         * @param cacheKey The cache key that identifies the requested URL for this container.
         */
        public ImageContainer(Bitmap bitmap, String requestUrl,
                              String cacheKey, ImageListener listener) {
            this.bitmap = bitmap;
            this.requestUrl = requestUrl;
            this.cacheKey = cacheKey;
            this.listener = listener;
        }

        /**
         * Releases interest in the in-flight request (and cancels it if no one else is listening).
         */
        public void cancelRequest() {
            // Only cache-hit containers have a null listener, and they were never added to any
            // BatchedRequest.
            if (listener == null) {
                return;
            }

            BatchedRequest request = inFlightRequests.get(cacheKey);
            if (request != null) {
                // If this was the last interested container, removeContainer has already cancelled
                // the network request. Dropping the key makes the next get() start over.
                boolean canceled = request.removeContainer(this);
                if (canceled) {
                    inFlightRequests.remove(cacheKey);
                }
            } else {
                // check to see if it is already batched for delivery.
                request = batchedResponses.get(cacheKey);
                // The response has arrived but is waiting for the batch runnable. Removing the
                // container keeps it from being called back, and removing an emptied entry keeps
                // the runnable from iterating it.
                if (request != null) {
                    request.removeContainer(this);
                    if (request.containers.size() == 0) {
                        batchedResponses.remove(cacheKey);
                    }
                }
            }

        }

        /**
         * Returns the bitmap associated with the request URL if it has been loaded, null otherwise.
         */
        public Bitmap getBitmap() {
            return bitmap;
        }

        /**
         * Returns the requested URL for this container.
         */
        public String getRequestUrl() {
            return requestUrl;
        }
    }

    /**
     * Starts the ImageLoader and adds the response listener.
     * @param requestUrl The URL of the image to be loaded.
     * @param listener The listener to call when the remote image is loaded.
     * @return A container object that contains all of the properties of the request, as well as
     *     the currently available image (default if remote is not loaded).
     */
    public ImageContainer get(String requestUrl,
                              ImageListener listener, final int maxWidth, final int maxHeight) {
        // only fulfill requests that were initiated from the main thread.
        checkMainThread();

        // The key is the URL alone, and maxWidth/maxHeight are not part of it. Two calls for one
        // URL at different sizes share one in-flight request and one L1 entry, and the first
        // call's size is the one used.
        final String cacheKey = requestUrl;

        // Is the item cached?
        Bitmap cachedBitmap = imageCache.getBitmap(requestUrl);
        if (cachedBitmap != null) {
            // This container has a null key and listener, so cancelRequest() on it returns at
            // once; there is nothing in flight to release.
            ImageContainer container =
                    new ImageContainer(cachedBitmap, requestUrl, null, null);
            // On a hit the listener runs before get() returns, and no network request is made.
            listener.onResponse(container, true);
            return container;
        }

        // Create a request to be delivered when the bitmap is available.
        ImageContainer imageContainer =
                new ImageContainer(null, requestUrl, cacheKey, listener);
        // The listener first gets a container with a null bitmap, synchronously, so the caller can
        // show a placeholder before any network activity.
        listener.onResponse(imageContainer, true);

        // Check to see if a request is already in-flight.
        BatchedRequest request = inFlightRequests.get(cacheKey);
        if (request != null) {
            // The request is coalesced: this container joins the existing request and no second
            // network request is sent.
            request.addContainer(imageContainer);
            return imageContainer;
        }

        // The request is not already in flight. Send the new request to the network and
        // track it.
        Request<Bitmap> newRequest =
                new ImageRequest2(requestUrl,
                        new Response.Listener<Bitmap>() {
                            @Override
                            public void onResponse(Bitmap response) {
                                onBitmapLoaded(requestUrl, response, maxWidth);
                            }
                        }, maxWidth, maxHeight,
                        Bitmap.Config.RGB_565, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onBitmapError(requestUrl, error);
                    }
                });

        requestQueue.add(newRequest);
        // Tracking begins with the caller's container as the only listener. Later get() calls for
        // the same key attach to it.
        inFlightRequests.put(cacheKey,
                new BatchedRequest(newRequest, imageContainer));
        return imageContainer;
    }

    /**
     * The L1 cache is filled before the in-flight check, so a loaded bitmap is cached even if
     * every caller has since cancelled.
     */
    private void onBitmapLoaded(String cacheKey, Bitmap response, int maxWidth) {

        // Update the cache.
        imageCache.putBitmap(cacheKey, response);

        // Remove the request from the list of in-flight requests.
        BatchedRequest request = inFlightRequests.remove(cacheKey);

        if (request != null) {
            // Update the response bitmap.
            request.bitmap = response;

            // Send the batched response
            batchResponse(cacheKey, request);
        }
    }

    /**
     * Errors are not cached. The key leaves inFlightRequests, so the next get() for it sends a
     * fresh request.
     */
    private void onBitmapError(String cacheKey, VolleyError error) {
        // Notify the requesters that something failed via a null result.
        // Remove this request from the list of in-flight requests.
        BatchedRequest request = inFlightRequests.remove(cacheKey);

        if (request != null) {
            // Set the error for this request
            request.setError(error);

            // Send the batched response
            batchResponse(cacheKey, request);
        }
    }

    /**
     * Handler for batching responses.
     * @param cacheKey The cache key for the image being requested.
     * @param request The BatchedImageRequest to be delivered.
     */
    private void batchResponse(String cacheKey, BatchedRequest request) {
        // At most one entry is kept per key. A later response for the same key within the window
        // replaces the earlier one.
        batchedResponses.put(cacheKey, request);
        // If we don't already have a batch delivery runnable in flight, make a new one.
        // Note that this will be used to deliver responses to all callers in batchedResponses.
        if (batchRunnable == null) {
            // A single runnable is posted per batch window. For example, with the 100 ms default,
            // responses arriving at 0 ms and 40 ms are both delivered about 100 ms after the
            // first.
            batchRunnable = new Runnable() {
                @Override
                public void run() {
                    for (BatchedRequest bir : batchedResponses.values()) {
                        for (ImageContainer container : bir.containers) {
                            // If one of the callers in the batched request canceled the request
                            // after the response was received but before it was delivered,
                            // skip them.
                            if (container.listener == null) {
                                continue;
                            }
                            if (bir.getError() == null) {
                                // The bitmap is set before onResponse so that getBitmap() inside
                                // the callback returns it.
                                container.bitmap = bir.bitmap;
                                container.listener.onResponse(container, false);
                            } else {
                                container.listener.onErrorResponse(bir.getError());
                            }
                        }
                    }
                    // Clearing and nulling here means the next response posts a new runnable
                    // instead of waiting on this finished one.
                    batchedResponses.clear();
                    batchRunnable = null;
                }
            };
            // Post the runnable.
            mainHandler.postDelayed(batchRunnable, batchDelayMs);
        }
    }

    private void checkMainThread() {
        // A thread with no Looper has a null myLooper(), so it is rejected too.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("ImageLoader must be invoked from the main thread.");
        }
    }


    /**
     * Container object for all of the data surrounding an image request.
     */
    private class BatchedRequest {
        /** The request being tracked */
        private final Request<?> request;

        /** The result of the request being tracked by this item */
        private Bitmap bitmap;

        /** Error if one occurred for this response */
        private VolleyError error;

        /** List of all of the active ImageContainers that are interested in the request */
        private final LinkedList<ImageContainer> containers = new LinkedList<ImageContainer>();

        /**
         * Constructs a new BatchedRequest object
         * @param request The request being tracked
         * @param container The ImageContainer of the person who initiated the request.
         */
        public BatchedRequest(Request<?> request, ImageContainer container) {
            this.request = request;
            containers.add(container);
        }

        /** Set the error for this request */
        public void setError(VolleyError error) {
            this.error = error;
        }

        /** Get the error for this request */
        public VolleyError getError() {
            return error;
        }

        /** Adds another ImageContainer to the list of those interested in the results of
         * the request.
         */
        public void addContainer(ImageContainer container) {
            containers.add(container);
        }

        /**
         * Detatches the bitmap container from the request and cancels the request if no one is
         * left listening.
         * @param container The container to remove from the list
         * @return True if the request was canceled, false otherwise.
         */
        public boolean removeContainer(ImageContainer container) {
            // ImageContainer does not override equals, so this removes by identity, first
            // occurrence only.
            containers.remove(container);
            if (containers.size() == 0) {
                // The request is cancelled once the last interested container leaves. It may also
                // be called on an already completed request from the batched path.
                request.cancel();
                return true;
            }
            return false;
        }
    }

    /**
     * This returns the cache of the most recently constructed ImageLoader, or null before any has
     * been constructed.
     */
    public static ImageCache getImageCache() {
        return imageCache;
    }
}
