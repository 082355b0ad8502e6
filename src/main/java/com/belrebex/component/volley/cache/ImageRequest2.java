package com.belrebex.component.volley.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belrebex.component.volley.Cache;
import com.belrebex.component.volley.NetworkResponse;
import com.belrebex.component.volley.ParseError;
import com.belrebex.component.volley.Request;
import com.belrebex.component.volley.Response;
import com.belrebex.component.volley.VolleyLog;

/**
 * Decodes the whole response body into a Bitmap with the given config. ImageLoader passes RGB_565,
 * which stores no alpha and uses 2 bytes per pixel instead of 4.
 */
public class ImageRequest2 extends Request<Bitmap> {

    /** Lock to guarantee that only one thread performs a decoding at a time. */
    private static final Object sDecodeLock = new Object();

    /**
     * Default constructor for a local image request
     *
     * @param url     URL of the image
     * @param listener Listener to receive the decoded bitmap
     * @param errorListener Error listener, or null to ignore errors
     */
    public ImageRequest2(String url, Response.Listener<Bitmap> listener,
                                  int maxWidth, int maxHeight, Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
        super(url, errorListener);
        this.listener = listener;
        this.config = decodeConfig;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /** Callback interface for delivering parsed responses. */
    private final Response.Listener<Bitmap> listener;

    /** Decoding configuration to use when constructing the {@link android.graphics.Bitmap}. */
    private final Bitmap.Config config;


    public final int maxWidth;
    public final int maxHeight;

    /**
     * Image requests run at low priority.
     * @return {@link Priority#LOW}
     */
    @Override
    public Priority getPriority() {
        // Being LOW priority, these are dispatched after queued requests of higher priority.
        return Priority.LOW;
    }
    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        // The lock is static, so decodes from every ImageRequest2 run one at a time, which limits
        // how many large bitmaps are allocated at once.
        synchronized (sDecodeLock) {
            try {
                return doParse(response);
            } catch (Exception | OutOfMemoryError e) {
                VolleyLog.e("Caught OOM for %d byte image, url=%s", response.data.length, getUrl());
                // Any Exception or OutOfMemoryError from decoding is turned into a ParseError, so it
                // reaches the error listener instead of the dispatcher thread.
                return Response.error(new ParseError(e));
            }
        }
    }

    /**
     * The real guts of parseNetworkResponse. Broken out for readability.
     */
    private Response<Bitmap> doParse(NetworkResponse response) {
        byte[] data = response.data;

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = config;

        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);

        // decodeByteArray returns null for bytes that are not a decodable image, and that case is
        // also reported as a ParseError.
        if (bitmap == null) {
            return Response.error(new ParseError(response));
        } else {
            Cache.Entry entry = new Cache.Entry();
            // The entry carries only the raw bytes; ttl and softTtl keep their default values.
            entry.data = response.data;
            return Response.success(bitmap, entry);
        }
    }


    @Override
    protected void deliverResponse(Bitmap response) {
        listener.onResponse(response);
    }
}
