/*
 * Supplies one lazily created Fresco cache key factory that parses the string
 * FileUtils.getCacheKeyUrl returns for a request URI back into a Uri and uses that, not the URI
 * itself, as each cache key's source.
 */
package com.belrebex.base.core.util;

import android.net.Uri;

import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.belrebex.component.helpers.FileUtils;

public class FrescoCacheKeyFactory extends DefaultCacheKeyFactory {

    private static FrescoCacheKeyFactory instance;

    public static synchronized FrescoCacheKeyFactory getInstance() {
        if (instance == null) {
            instance = new FrescoCacheKeyFactory();
        }
        return instance;
    }

    protected FrescoCacheKeyFactory() {
    }

    @Override
    public Uri getCacheKeySourceUri(Uri uri) {
        return Uri.parse(FileUtils.getCacheKeyUrl(uri));
    }
}
