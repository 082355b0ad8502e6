/*
 * Looks up image bytes on disk for a cache key and picks the source by the key's prefix. "local"
 * and "video" keys read a hashed file in the disk cache directory and build a thumbnail on a miss.
 * Other keys not starting with "http" are read as a file path, and "http" keys read their hashed
 * file. Found bytes come back in an entry, otherwise null.
 */
package com.belrebex.component.volley.cache;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.BitmapUtil;
import com.belrebex.component.helpers.EncryptUtils;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.ImagePathUtils;
import com.belrebex.component.volley.Cache;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class DiskCache implements Cache
{


    /**
     * Map of the Key, CacheHeader pairs
     */
    private final Map<String, Object> entries =
            new LinkedHashMap<String, Object>(16, .75f, true);


    public DiskCache()
    {

    }

    /**
     * Retrieves an entry from the cache.
     *
     * @param key Cache key
     * @return An {@link Entry} or null in the event of a cache miss
     */
    @Override
    synchronized public Entry get(String key) {


        byte[] bytes;
        if (key.startsWith("local")) {
            // This is the part after the first colon: for "local:abc_200" it is "abc_200", which
            // is split below into the id "abc" and the size 200.
            String realKey = key.substring(key.indexOf(":") + 1, key.length());
            String path = getFile(key).getAbsolutePath();
            bytes = BitmapUtil.loadBytes(path) ;
            if (bytes == null) {
                // The id runs up to the last underscore and the size follows it. A key with no
                // underscore makes substring throw, and a size that is not a number makes
                // Integer.valueOf throw.
                String imageid = realKey.substring(0, realKey.lastIndexOf("_"));
                String widthStr = realKey.substring(realKey.lastIndexOf("_") + 1, realKey.length());
                File show = ImagePathUtils.createLocalThumbnail(AppContext.getContext(), imageid, path,
                        Integer.valueOf(widthStr), Integer.valueOf(widthStr));
                if (show != null) {
                    bytes = BitmapUtil.loadBytes(show.getAbsolutePath());
                }
            }
        }else if(key.startsWith("video")){
            //video:
            String realKey = key.substring(key.indexOf(":") + 1, key.length());
            String path = getFile(key).getAbsolutePath();
            bytes = BitmapUtil.loadBytes(path);
            if (bytes == null) {
                // On a miss the thumbnail is built from the path after the colon, saved at quality
                // 100 to the hashed file, then read back, so this call returns the same bytes that
                // later hits will read.
                Bitmap videoBitmap = ThumbnailUtils.createVideoThumbnail(realKey,MediaStore.Video.Thumbnails.MINI_KIND);
                BitmapUtil.saveBitmap(path,videoBitmap,100);
                bytes = BitmapUtil.loadBytes(path);
            }
        } else if(!key.startsWith("http")){
            bytes = BitmapUtil.loadBytes(key);
        }else{
            String path = getFile(key).getAbsolutePath();
            bytes = BitmapUtil.loadBytes(path);
        }
        if (bytes != null) {
            Entry entry = new Entry();
            entry.data = bytes;
            // Both ttl values are set to the largest long, so the entry never falls before any
            // clock time.
            entry.ttl = Long.MAX_VALUE;
            entry.softTtl = Long.MAX_VALUE;
            return entry;
        } else {
            return null;
        }

    }



    /**
     * Clears the cache. Nothing is held here, so this does nothing.
     */
    @Override
    synchronized public void clear() {

    }


    static public String getHashedName(String key) {
        return EncryptUtils.hashString(key);
    }

    public File getFile(String key)
    {
        final String dir = FileUtils.getDiskCacheDir(AppContext.getContext());
        return new File(dir, getHashedName(key));
    }


}
