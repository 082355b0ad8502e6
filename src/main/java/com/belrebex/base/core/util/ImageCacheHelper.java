/*
 * Configures Fresco's image pipeline and copies local files into its disk caches.
 * buildImagePipelineConfig sets a quarter-heap bitmap cache, two disk caches in the fresco_img and
 * fresco_img_small folders under FileUtils.getRootDir, and FrescoCacheKeyFactory, and
 * getImagePipelineConfig builds it once. cacheImageIfMissing asynchronously checks whether a URL
 * is on disk and, only if not, writes a local file under the key the pipeline's own factory
 * computes, so a later load of that URL finds the copy.
 */
package com.belrebex.base.core.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.WriterCallbacks;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.cache.disk.FileCache;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.CacheKeyFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.request.ImageRequest;
import com.belrebex.component.AppContext;
import com.belrebex.component.concurrent.executor.TaskExecutors;
import com.belrebex.component.helpers.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageCacheHelper {
    /**
     * Byte budget for the bitmap memory cache, fixed once at class load as a quarter of the
     * maximum heap, so a 256 MB heap gives 64 MB.
     */
    public static final int MEMORY_CACHE_SIZE;
    private static ImagePipelineConfig imagePipelineConfig;

    static {
        final int maxMemory = (int) Runtime.getRuntime().maxMemory();
        MEMORY_CACHE_SIZE = maxMemory / 4;
    }

    /**
     * Creates the folder with a single mkdir when missing and returns its absolute path, or an
     * empty string when the root directory is empty.
     */
    public static String getImageCacheDir(Context context) {
        String sdcardRoot = FileUtils.getRootDir(context);
        if (!TextUtils.isEmpty(sdcardRoot)) {
            File cacheDir = new File(sdcardRoot + File.separator + "fresco_img");
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
            return cacheDir.getAbsolutePath();
        }
        return "";
    }

    public static String getSmallImageCacheDir(Context context) {
        String sdcardRoot = FileUtils.getRootDir(context);
        if (!TextUtils.isEmpty(sdcardRoot)) {
            File cacheDir = new File(sdcardRoot + File.separator + "fresco_img_small");
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
            return cacheDir.getAbsolutePath();
        }
        return "";
    }

    /**
     * 将本地文件写入url对应的磁盘缓存
     *
     * @param url      url
     * @param filePath 本地文件地址
     * @param choice   写入小图缓存或主缓存
     */
    private static void writeImageToCache(String url, String filePath, ImageRequest.CacheChoice choice) {
        ImageRequest request = ImageRequest.fromUri(url);
        // The key comes from the pipeline's configured factory, so with FrescoCacheKeyFactory
        // installed it matches the key used when the same URL is later requested.
        CacheKeyFactory cacheKeyFactory = Fresco.getImagePipeline().getCacheKeyFactory();
        CacheKey cacheKey = cacheKeyFactory.getEncodedCacheKey(request, null);
        FileInputStream inputStream = null;
        try {
            File file = new File(filePath);
            // A missing file writes nothing, and the finally block then has no stream to close.
            if (!file.exists()) {
                return;
            }
            inputStream = new FileInputStream(file);
            FileCache cache;
            // Only SMALL selects the small-image cache; DEFAULT or null falls through to the main
            // cache.
            if (ImageRequest.CacheChoice.SMALL == choice) {
                cache = Fresco.getImagePipelineFactory().getSmallImageFileCache();
            } else {
                cache = Fresco.getImagePipelineFactory().getMainFileCache();
            }
            // An IOException here is only printed, and the stream is closed in finally either way.
            cache.insert(cacheKey, WriterCallbacks.from(inputStream));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does nothing when url or filePath is empty; otherwise the disk check and any write run on
     * the shared task executor, so the copy happens after this method returns.
     */
    public static void cacheImageIfMissing(final String url, final String filePath, final ImageRequest.CacheChoice choice) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(filePath)) {
            Fresco.getImagePipeline().isInDiskCache(Uri.parse(url)).subscribe(new BaseDataSubscriber<Boolean>() {
                @Override
                protected void onNewResultImpl(DataSource<Boolean> dataSource) {
                    // Writes only once the check has finished and reported false; an unfinished
                    // result or true leaves the cache untouched.
                    if (!dataSource.isFinished() || dataSource.getResult()) {
                        return;
                    }
                    writeImageToCache(url, filePath, choice);
                }

                // A failed disk check writes nothing.
                @Override
                protected void onFailureImpl(DataSource<Boolean> dataSource) {

                }
            }, TaskExecutors.Shared.getExecutor());
        }
    }

    /**
     * Builds the config on the first call and returns the same object afterwards, so the context
     * of that first call decides the disk cache root.
     */
    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        if (imagePipelineConfig == null) {
            imagePipelineConfig = buildImagePipelineConfig(context);
        }
        return imagePipelineConfig;
    }

    private static ImagePipelineConfig buildImagePipelineConfig(Context context) {
        // Arguments are max total bytes, max entries, max eviction queue bytes, max eviction queue
        // entries and max single entry size, so only byte totals are bounded.
        final MemoryCacheParams memoryCacheParams = new MemoryCacheParams(MEMORY_CACHE_SIZE, Integer.MAX_VALUE,
                MEMORY_CACHE_SIZE, Integer.MAX_VALUE, Integer.MAX_VALUE);

        Supplier<MemoryCacheParams> mMemoryCacheParamsSupplier = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return memoryCacheParams;
            }
        };

        // Small-image disk cache: 50 MB normally, 10 MB on low and 5 MB on very low disk space.
        DiskCacheConfig smallMobileDiskCacheConfig = DiskCacheConfig.newBuilder(AppContext.getContext()).
                setBaseDirectoryPath(new File(FileUtils.getRootDir(context))).
                        setBaseDirectoryName("fresco_img_small"). //文件夹名
                        setMaxCacheSize(50 * ByteConstants.MB).//缓存最大值
                        setMaxCacheSizeOnLowDiskSpace(10 * ByteConstants.MB).//低磁盘空间缓存最大值
                        setMaxCacheSizeOnVeryLowDiskSpace(5 * ByteConstants.MB).build();//超低磁盘空间缓存最大值

        // Main disk cache: 50 MB normally, 30 MB on low and 10 MB on very low disk space.
        DiskCacheConfig largeMobileDiskCacheConfig = DiskCacheConfig.newBuilder(AppContext.getContext()).
                setBaseDirectoryPath(new File(FileUtils.getRootDir(context))).
                        setBaseDirectoryName("fresco_img"). //文件夹名
                        setMaxCacheSize(50 * ByteConstants.MB).//缓存最大值
                        setMaxCacheSizeOnLowDiskSpace(30 * ByteConstants.MB).//低磁盘空间缓存最大值
                        setMaxCacheSizeOnVeryLowDiskSpace(10 * ByteConstants.MB).build();//超低磁盘空间缓存最大值

        ImagePipelineConfig.Builder imagePipelineConfigBuilder = ImagePipelineConfig.newBuilder(context)
                .setBitmapMemoryCacheParamsSupplier(mMemoryCacheParamsSupplier)
                .setMainDiskCacheConfig(largeMobileDiskCacheConfig)
                .setSmallImageDiskCacheConfig(smallMobileDiskCacheConfig);
        imagePipelineConfigBuilder.setCacheKeyFactory(FrescoCacheKeyFactory.getInstance());
        imagePipelineConfigBuilder.setDownsampleEnabled(true);
        final ImagePipelineConfig imagePipelineConfig = imagePipelineConfigBuilder.build();

        return imagePipelineConfig;
    }
}
