/*
 * Three entry points read a picture's size from its header first and give up with null when no
 * size comes out. getOriginPicture and getGifPicture describe the file in place. compressPicture
 * decodes it at a power-of-two reduction, turns it upright by its EXIF orientation, and writes it
 * to a cache file. fromUri resolves a content address to a file path and then compresses. The
 * PictureVo keeps the source as originPath and the file to send as path.
 */
package com.belrebex.core.error;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.belrebex.component.helpers.BitmapUtil;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.ImagePathUtils;
import com.belrebex.qoffice.biz.im.model.PictureVo;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Prepares a picture for sending: as it is (original or GIF), or shrunk to at most 1280 pixels a
 * side as a JPEG in a temporary file. Each answers null when the file is no picture.
 */
public class PictureUtils {

    private static final int MAX_SIDE = 1280;

    public static PictureVo getOriginPicture(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header, so no pixels are allocated; the width and height are the stored
        // ones, not turned by EXIF.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        PictureVo picture = new PictureVo();
        picture.setPath(path);
        picture.setOriginPath(path);
        picture.setWidth(options.outWidth);
        picture.setHeight(options.outHeight);
        // File.length gives 0 for a missing file, though the header check above has already
        // rejected one that cannot be read.
        picture.setSize(new File(path).length());
        return picture;
    }

    public static PictureVo getGifPicture(Context context, String path) {
        PictureVo picture = getOriginPicture(context, path);
        if (picture != null) {
            // The same description as an original, only marked as a GIF, so it is sent as it is
            // and not re-encoded.
            picture.setIsGif(true);
        }
        return picture;
    }

    public static PictureVo compressPicture(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample until the longer side fits, for example 4000x3000: 4000 and 2000 are
        // over 1280, 1000 is not, so the sample is 4 and the picture decodes to about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Rotation comes before saving and before the size is read, so a picture turned 90 degrees
        // reports its width and height swapped.
        bitmap = rotateByExif(path, bitmap);
        // Named after the picture, so that the same picture picked again has the same path.
        File file = new File(FileUtils.getCacheDir(context), UUID.nameUUIDFromBytes(path.getBytes()) + ".tmp");
        if (!BitmapUtil.saveBitmap(file.getAbsolutePath(), bitmap, 80)) {
            // Frees the pixels at once on failure, since the bitmap is not returned.
            bitmap.recycle();
            return null;
        }
        PictureVo picture = new PictureVo();
        picture.setPath(file.getAbsolutePath());
        picture.setOriginPath(path);
        picture.setWidth(bitmap.getWidth());
        picture.setHeight(bitmap.getHeight());
        picture.setSize(file.length());
        bitmap.recycle();
        return picture;
    }

    private static Bitmap rotateByExif(String path, Bitmap bitmap) {
        int degrees;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are handled; normal, mirrored and unknown
            // orientations leave the bitmap as it is.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    return bitmap;
            }
        } catch (IOException e) {
            // An unreadable EXIF block is not an error; the picture is simply used without
            // turning.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The filter flag smooths the pixels when they are resampled during the rotation.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may hand back the same bitmap, and recycling it then would destroy the
        // result.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * A picture that another app (the camera) left at the address, shrunk for sending.
     */
    public static PictureVo fromUri(Context context, Uri uri) {
        String path = ImagePathUtils.getPath(context, uri);
        // A path that cannot be resolved gives null, the same answer as a file that is no picture.
        return path == null ? null : compressPicture(context, path);
    }
}
