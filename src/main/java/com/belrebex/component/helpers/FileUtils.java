/*
 * Maps the app's folder names to paths under its files and cache folders, making each folder on
 * request, and reads, writes, sizes, names, types and deletes files there. Folder getters build on
 * getRootDir or getCacheDir through mkdirs, so any returned folder has been asked for on disk; the
 * new-file methods only name files inside them. Reading and writing methods report failure by null
 * or false instead of throwing, and several public methods are plain aliases of another.
 */
package com.belrebex.component.helpers;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.UUID;

/**
 * Files and the app's folders. Everything the app keeps lives under its external files folder
 * (the internal one where there is no external storage); caches under its cache folder.
 */
public class FileUtils {

    // ---- folders

    /** The app's root folder, created when missing. */
    public static String getRootDir(Context context) {
        // getExternalFilesDir gives null when external storage isn't available, hence the internal
        // fallback.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        // mkdirs also returns false for a folder that already exists, so its result isn't checked.
        root.mkdirs();
        return root.getAbsolutePath();
    }

    public static String getRootPath(Context context) {
        return getRootDir(context);
    }

    public static String getStoragePath(Context context) {
        return getRootDir(context);
    }

    public static String getAppDirPath(Context context) {
        return getRootDir(context);
    }

    public static File getStorageDir(Context context) {
        return new File(getRootDir(context));
    }

    public static File getDir(Context context) {
        return getStorageDir(context);
    }

    /** A folder under the root, created when missing. */
    public static String getDirPath(Context context, String name) {
        // name may hold separators, as in getTempDirPath, and mkdirs then makes each level.
        return mkdirs(new File(getRootDir(context), name)).getAbsolutePath();
    }

    /** The folder where an index for name is built before moveDirectory puts it in place. */
    public static String getTempDirPath(Context context, String name) {
        return getDirPath(context, "temp" + File.separator + name);
    }

    public static String getFileDir(Context context) {
        return getDirPath(context, "file");
    }

    public static String getPhotoDir(Context context) {
        return getDirPath(context, "photo");
    }

    public static String getVideoDir(Context context) {
        return getDirPath(context, "video");
    }

    public static String getDownloadDir(Context context) {
        return getDirPath(context, "download");
    }

    public static String getLogDir(Context context) {
        return getDirPath(context, "log");
    }

    public static File getRecordDir(Context context) {
        return new File(getDirPath(context, "record"));
    }

    public static File getAudioDir(Context context) {
        return new File(getDirPath(context, "audio"));
    }

    public static File getVoiceDir(Context context) {
        return new File(getDirPath(context, "voice"));
    }

    public static File getObsLogFile(Context context) {
        return new File(getLogDir(context), "obs.log");
    }

    public static File getCacheDir(Context context) {
        // Same fallback as the root: the external cache first, the internal cache when there is
        // none.
        File cache = context.getExternalCacheDir();
        if (cache == null) {
            cache = context.getCacheDir();
        }
        return mkdirs(cache);
    }

    public static String getCacheDirectory(Context context) {
        return getCacheDir(context).getAbsolutePath();
    }

    public static String getCacheDirPath(Context context) {
        return getCacheDirectory(context);
    }

    public static String getCacheDirPath(Context context, String name) {
        return mkdirs(new File(getCacheDir(context), name)).getAbsolutePath();
    }

    public static File getFileCacheDir(Context context) {
        return new File(getCacheDirPath(context, "file"));
    }

    public static File getAudioCacheDir(Context context) {
        return new File(getCacheDirPath(context, "audio"));
    }

    public static String getImageCachePath(Context context) {
        return getCacheDirPath(context, "image");
    }

    public static String getDiskCacheDir(Context context) {
        return getCacheDirPath(context, "volley");
    }

    private static File mkdirs(File dir) {
        // Returns the folder itself so the getters can chain on it.
        dir.mkdirs();
        return dir;
    }

    // ---- new files

    public static File createImageFile(Context context) {
        // Only names the file in the photo folder; nothing is written, and two calls in the same
        // millisecond get the same name.
        return new File(getPhotoDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    public static File createCameraFile(Context context) {
        return createImageFile(context);
    }

    public static File getCameraFile(Context context) {
        return createImageFile(context);
    }

    public static File createCropFile(Context context) {
        return new File(getPhotoDir(context), "CROP_" + System.currentTimeMillis() + ".jpg");
    }

    public static File getCropFile(Context context) {
        return createCropFile(context);
    }

    public static File createTempFile(Context context) {
        // A random UUID name, so the name doesn't depend on the clock.
        return new File(getCacheDir(context), UUID.randomUUID() + ".tmp");
    }

    public static File getTempFile(Context context) {
        return createTempFile(context);
    }

    // ---- names and types

    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        // Only '/' separates; with none, lastIndexOf gives -1 and the whole string is the name.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The part after the last dot of the name, lower case; "" when there is none. */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        // Cutting to the name first keeps dots in folder names out: "a.b/c" gives "",
        // "x/Pic.Tar.GZ" gives "gz", and "x." gives "".
        name = getFileName(name);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    public static String getFileExtension(String name) {
        return getExtension(name);
    }

    public static String getSuffix(String name) {
        return getExtension(name);
    }

    public static String getFileType(String name) {
        return getExtension(name);
    }

    public static String getMimeType(String path) {
        // MimeTypeMap takes the extension without its dot; an unknown one, or "", gets the generic
        // binary type.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(path));
        return type == null ? "application/octet-stream" : type;
    }

    /** The type of a file by its first bytes: jpg, png, gif, bmp, pdf, zip, rar, or "" . */
    public static String detectFileType(File file) {
        byte[] head = new byte[8];
        int n;
        try (InputStream in = new FileInputStream(file)) {
            // read may fill fewer than 8 bytes and gives -1 for an empty file, so only n bytes are
            // turned to hex, and for an empty file the loop below runs zero times.
            n = in.read(head);
        } catch (IOException e) {
            return "";
        }
        String hex = "";
        for (int i = 0; i < n; i++) {
            // Upper-case hex, so the text compares directly with the table's signatures.
            hex += String.format("%02X", head[i]);
        }
        String[][] magic = {{"FFD8FF", "jpg"}, {"89504E47", "png"}, {"47494638", "gif"}, {"424D", "bmp"},
                {"25504446", "pdf"}, {"504B0304", "zip"}, {"52617221", "rar"}};
        // The first signature that prefixes the hex wins; a file shorter than a signature can't
        // match it.
        for (String[] m : magic) {
            if (hex.startsWith(m[0])) {
                return m[1];
            }
        }
        return "";
    }

    /** The URL without its query and fragment, so signed links to one file share a key. */
    public static String getCacheKeyUrl(Uri uri) {
        return uri.buildUpon().clearQuery().fragment(null).build().toString();
    }

    // ---- sizes

    /** The size of a file, or of all files under a folder. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null when the folder can't be read, which then counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /** 512 → "512B", 2048 → "2.00KB", then MB and GB. */
    public static String formatFileSize(long size) {
        // DecimalFormat uses the default locale's symbols, so the decimal point may print as a
        // comma. Each unit is the one below times 1024: 1536 gives "1.50KB" and 3 * 1024 * 1024
        // gives "3.00MB"; 1024 * 1024 * 1024 still fits in an int.
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static String formatSize(long size) {
        return formatFileSize(size);
    }

    // ---- reading, writing, moving

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        // Children go first because File.delete fails on a folder that isn't empty; for a plain
        // file listFiles gives null and the file is deleted at once. Only the top-level delete
        // decides the result.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean delete(String path) {
        return deleteFile(path);
    }

    public static byte[] readBytes(String path) {
        File file = new File(path);
        // Sized from the file's length; a missing file gives length 0, then opening it throws and
        // the method returns null.
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            // read may return fewer bytes than asked, so it loops until the array is full or the
            // stream ends.
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeBytes(byte[] data, File file) {
        // Parent folders are made first because FileOutputStream can't create them; an existing
        // file is overwritten.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeBytes(byte[] data, String dir, String name) {
        return writeBytes(data, new File(dir, name));
    }

    public static boolean writeStreamToFile(InputStream in, File file) {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // Naming in inside the try closes the caller's stream too, whether or not the copy
        // succeeds.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(File from, File to) {
        try {
            // FileInputStream throws FileNotFoundException, an IOException, when from can't be
            // opened.
            return writeStreamToFile(new FileInputStream(from), to);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(File from, String to) {
        return copyFile(from, new File(to));
    }

    /** Replaces the folder to with the folder from. */
    public static boolean moveDirectory(String from, String to) {
        // to is cleared first so the rename lands on a free path; renameTo's result is the
        // method's result.
        deleteFile(to);
        File target = new File(to);
        if (target.getParentFile() != null) {
            // The parent must exist for the rename to succeed.
            target.getParentFile().mkdirs();
        }
        return new File(from).renameTo(target);
    }
}
