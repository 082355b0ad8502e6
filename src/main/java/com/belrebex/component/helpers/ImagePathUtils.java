package com.belrebex.component.helpers;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** Paths of picked or shot images, and smaller copies of them. */
public class ImagePathUtils {

    /** The file path behind a file: or content: URI, or null when there is none. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    public static Bitmap getVideoThumbnail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
    }

    /** Decodes an image file, halving its size until it fits width by height. */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** A frame of a video file; an image file decoded whole. */
    public static Bitmap decodeBitmap(String path) {
        Bitmap frame = getVideoThumbnail(path);
        return frame != null ? frame : BitmapFactory.decodeFile(path);
    }

    private static int sampleSize(BitmapFactory.Options options, int width, int height) {
        int size = 1;
        while (options.outWidth / (size * 2) >= width && options.outHeight / (size * 2) >= height) {
            size *= 2;
        }
        return size;
    }

    /** A copy of the image at uri no larger than width by height, in the cache folder. */
    public static File getScaledImage(Context context, Uri uri, int width, int height) {
        String path = getPath(context, uri);
        if (path == null) {
            return null;
        }
        Bitmap bitmap = decodeBitmap(path, width, height);
        File out = new File(FileUtils.getCacheDir(context), "scaled_" + System.currentTimeMillis() + ".jpg");
        return BitmapUtil.saveBitmap(out.getAbsolutePath(), bitmap, 90) ? out : null;
    }

    /** A thumbnail of the media store image imageId, written to outPath; null when it can't be read. */
    public static File createLocalThumbnail(Context context, String imageId, String outPath, int width, int height) {
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(imageId));
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        Bitmap thumb = ThumbnailUtils.extractThumbnail(bitmap, width, height);
        return BitmapUtil.saveBitmap(outPath, thumb, 100) ? new File(outPath) : null;
    }
}
