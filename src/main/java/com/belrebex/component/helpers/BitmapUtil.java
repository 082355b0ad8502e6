package com.belrebex.component.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Bitmaps to and from bytes, files and Base64 text. */
public class BitmapUtil {

    /** The bytes of a file, or null when it isn't there. */
    public static byte[] loadBytes(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return FileUtils.readBytes(path);
    }

    /** Writes the bitmap as JPEG (PNG for a .png path) at the given quality. */
    public static boolean saveBitmap(String path, Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean save(String path, Bitmap bitmap, int quality) {
        return saveBitmap(path, bitmap, quality);
    }

    /** PNG bytes; the bitmap is recycled afterwards when asked. */
    public static byte[] toByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        return toByteArray(bitmap, false);
    }

    /** PNG as Base64 text. */
    public static String encodeBitmap(Bitmap bitmap) {
        return Base64.encodeToString(bitmapToBytes(bitmap), Base64.NO_WRAP);
    }

    /** A bitmap from Base64 text; null for none or text that isn't an image. */
    public static Bitmap toBitmap(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The mark drawn over the page, both stretched to the page's size. */
    public static Bitmap mergeBitmaps(Bitmap page, Bitmap mark) {
        Bitmap merged = page.copy(Bitmap.Config.ARGB_8888, true);
        if (mark != null) {
            new Canvas(merged).drawBitmap(scaleBitmap(mark, page.getWidth(), page.getHeight()), 0, 0, null);
        }
        return merged;
    }
}
