/*
 * Entry point for taking a watermarked photo. It asks for the camera permission and, once it is
 * granted, starts Camera2MarkActivity on Android P and later or CameraMarkActivity on earlier
 * versions. Each of those asks for the permission again before launching.
 */
package com.belrebex.qoffice.biz.camera;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.qoffice.biz.camera.model.WaterInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

public class CameraLauncher {

    public static Uri openCamera(Activity activity, WaterInfo info, String mPath, int requestCode) {
        File file = new File(mPath);
        Uri fileUri = null;
        try {
            if (activity instanceof AppBaseActivity) {
                ((AppBaseActivity) activity).setRequestingPermission(true);
            }
            new RxPermissions(activity)
                    .request(Manifest.permission.CAMERA)
                    .subscribe(aBoolean -> onCameraPermission(activity, info, mPath, requestCode, aBoolean));
            // The file Uri is returned at once, before the permission answer arrives, so a
            // non-null result does not mean the camera opened.
            fileUri = Uri.fromFile(file);
        } catch (Exception e) {
            // the camera could not be started, so no uri is returned
        }
        return fileUri;
    }


    private static void onCameraPermission(Activity activity, WaterInfo info, String mPath, int requestCode, Boolean aBoolean) throws Exception {
        if (activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).setRequestingPermission(false);
        }

        // A denial ends the flow without notice.
        if (aBoolean) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Camera2MarkActivity.start(activity, info, mPath, requestCode);
            }else{
                CameraMarkActivity.start(activity, info, mPath, requestCode);
            }
        }
    }
}
