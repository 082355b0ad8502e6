package com.belrebex.base.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Takes photos, picks pictures and crops them through the system's apps. The results come back to
 * the activity's onActivityResult with the request code given, or 13333 for a crop. The uris
 * returned name the files themselves; the camera and the cropper get them through the app's
 * file provider.
 */
public class ImageCropper {

    private static final int REQUEST_CROP = 13333;

    /**
     * Opens the camera to take a photo into the file at path; returns the photo's uri.
     */
    public static Uri takePhoto(Activity activity, String path, int requestCode) {
        File file = new File(path);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shared(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return Uri.fromFile(file);
    }

    public static Uri createCaptureUri(Context context, String path, int requestCode) {
        return takePhoto((Activity) context, path, requestCode);
    }

    /**
     * Opens the gallery to pick one picture.
     */
    public static void pickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the cropper on the picture at source, square, writing the result to output.
     */
    public static void crop(Activity activity, Uri source, Uri output) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri input = "file".equals(source.getScheme()) ? shared(activity, new File(source.getPath())) : source;
        intent.setDataAndType(input, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, "file".equals(output.getScheme()) ? shared(activity, new File(output.getPath())) : output);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static void cropImage(Activity activity, Uri source, Uri output) {
        crop(activity, source, output);
    }

    private static Uri shared(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
    }
}
