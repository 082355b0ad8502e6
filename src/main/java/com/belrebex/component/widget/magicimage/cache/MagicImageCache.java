package com.belrebex.component.widget.magicimage.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.belrebex.component.volley.cache.ImageLoader;

import java.io.File;

/** Decoded images kept in memory, up to an eighth of the heap, least recently used dropped first. */
public class MagicImageCache implements ImageLoader.ImageCache {
    private final LruCache<String, Bitmap> bitmaps;

    private MagicImageCache(int maxBytes) {
        bitmaps = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /** A cache for the app. The files behind it stay in dir, which DiskCache reads. */
    public static MagicImageCache create(Context context, File dir) {
        return new MagicImageCache((int) (Runtime.getRuntime().maxMemory() / 8));
    }

    @Override
    public Bitmap getBitmap(String url) {
        return bitmaps.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        if (bitmap != null) {
            bitmaps.put(url, bitmap);
        }
    }

    public void clear() {
        bitmaps.evictAll();
    }
}
