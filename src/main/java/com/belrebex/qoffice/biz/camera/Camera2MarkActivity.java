/*
 * Activity hosting Camera2BasicFragment. start puts the watermark info and output path into the
 * intent, and launches only after the camera permission is granted; a denial leaves the caller as
 * it was. When a child started with request code 10086 returns RESULT_OK, this activity returns
 * RESULT_OK as well and closes.
 */
package com.belrebex.qoffice.biz.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.belrebex.base.R;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.camera.model.WaterInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class Camera2MarkActivity extends SwipeBackActivity {


    public static void start(Activity activity, WaterInfo info, String filePath, int requestCode){
        Intent intent = new Intent(activity, Camera2MarkActivity.class);
        intent.putExtra("waterdata", info);
        intent.putExtra("filepath", filePath);
        startIfPermitted(activity, intent, requestCode);
    }


    public static void startIfPermitted(final Activity activity, final Intent intent, final int requestCode){
        // The caller's permission-request flag is raised here and lowered in onCameraPermission
        // once an answer arrives.
        if (activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).setRequestingPermission(true);
        }
        new RxPermissions(activity)
                .request(Manifest.permission.CAMERA)
                .subscribe(aBoolean -> onCameraPermission(activity, intent, requestCode, aBoolean));
    }

    private static void onCameraPermission(Activity activity, Intent intent, int requestCode, Boolean aBoolean) throws Exception {
        if (activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).setRequestingPermission(false);
        }

        if (aBoolean) {
            activity.startActivityForResult(intent, requestCode);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a camera feature the screen ends right after a toast, before any layout is set.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Toast.makeText(getApplicationContext(), getString(R.string.no_back_camera), Toast.LENGTH_LONG).show();
            super.finish();
            return;
        }
        setContentView(R.layout.activity_camera);
        // Only on a first creation: after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate.
        if (null == savedInstanceState) {
            Camera2BasicFragment fragment =
                    Camera2BasicFragment.newInstance(getIntent().getStringExtra("filepath"), (WaterInfo) getIntent().getParcelableExtra("waterdata"));
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result, such as a cancel, keeps this screen open.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
