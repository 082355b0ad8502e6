/*
 * Camera screen driven by the shared CameraHelper. The preview runs between onResume and onPause
 * inside previewContainer, and a watermark overlay built from WaterInfo items sits at the top or
 * bottom. The shot button hands the overlay's drawing-cache bitmap, its position and the output
 * path to takePicture. On success onPictureTaken opens WaterPictureShowActivity with request code
 * 10086, and an OK from there makes this screen return OK and close. The flash label cycles
 * through on, off and auto, and the change button restarts the preview on the other camera.
 */
package com.belrebex.qoffice.biz.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.CameraSize;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.BitmapUtil;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.qoffice.biz.camera.model.Item;
import com.belrebex.qoffice.biz.camera.model.WaterInfo;
import com.belrebex.qoffice.biz.video.ui.view.AspectFrameLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class CameraMarkActivity extends SwipeBackActivity implements CameraHelper.CameraCallback, CameraHelper.PreviewListener, CameraErrorListener{


    @BindView(R.id.previewContainer)
    AspectFrameLayout previewContainer;

    @BindView(R.id.water_view)
    LinearLayout waterView;
    @BindView(R.id.tv_camera_flash)
    TextView tvCameraFlash;
    @BindView(R.id.camera_shot_btn)
    ImageView cameraShotBtn;

    /**
     * Instance from getInstance, initialized with this activity in onCreate and released in
     * onDestroy.
     */
    private CameraHelper cameraHelper;

    private WaterInfo waterInfo;
    /**
     * Output path of the photo, passed on unchanged to takePicture.
     */
    private String filePath;

    public static void start(Activity activity, WaterInfo info, String filePath, int requestCode){
        Intent intent = new Intent(activity, CameraMarkActivity.class);
        intent.putExtra("waterdata", info);
        intent.putExtra("filepath", filePath);
        startIfPermitted(activity, intent, requestCode);
    }


    public static void startIfPermitted(final Activity activity, final Intent intent, final int requestCode){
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

        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Toast.makeText(getApplicationContext(), getString(R.string.no_back_camera), Toast.LENGTH_LONG).show();
            super.finish();
            return;
        }

        // The helper is initialized before being handed to the preview container.
        cameraHelper = CameraHelper.getInstance();
        cameraHelper.init(this);
        previewContainer.setCameraManager(cameraHelper);


        // Either extra may be absent; a null waterInfo means no overlay.
        filePath = getIntent().getStringExtra("filepath");
        waterInfo = getIntent().getParcelableExtra("waterdata");

        // flashMode holds the mode the next tap applies, not the current one, so the first tap
        // turns the flash on.
        flashMode = flashModeOn;

        addWaterItems();
    }

    private void addWaterItems(){
        // With no info or no items, the overlay stays empty and untagged.
        if(waterInfo==null||waterInfo.getList()==null||waterInfo.getList().size()<=0){
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Position 0 pins the overlay to the top; any other value pins it to the bottom.
        if(waterInfo.getPosition()==0){
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        }else{
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        }
        waterView.setLayoutParams(params);

        for (int i = 0; i < waterInfo.getList().size(); i++) {
            Item item = waterInfo.getList().get(i);
            View itemView = null;
            if(item==null){
                continue;
            }
            // Inflating with a null root drops the layout params set on the item layout's root
            // view.
            itemView = getLayoutInflater().inflate(R.layout.camera_water_item, null);
            ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
            TextView text = (TextView) itemView.findViewById(R.id.text);
            // An icon that can't be turned into a bitmap is hidden, leaving only the text.
            Bitmap bitmap = BitmapUtil.toBitmap(item.getIcon());
            if(bitmap!=null){
                icon.setImageBitmap(bitmap);
            }else{
                icon.setVisibility(View.GONE);
            }
            text.setText(item.getData());
            waterView.addView(itemView);
        }
        // The tag keeps the position on the overlay view itself.
        waterView.setTag(waterInfo.getPosition());
    }




    /**
     * Cycle index over the three constants below: toggleFlash applies the mode it names and then
     * advances it.
     */
    private int flashMode;
    private final int flashModeOn = 0;
    private final int flashModeOff = 1;
    private final int flashModeAuto = 2;

    /**
     * 切换闪光灯
     */
    private void toggleFlash() {
        switch (flashMode) {
            case flashModeAuto:

                cameraHelper.setFlashMode(CameraHelper.FlashMode.AUTO);

                tvCameraFlash.setText(R.string.camera_flash_auto);
                break;
            case flashModeOn:

                cameraHelper.setFlashMode(CameraHelper.FlashMode.ON);

                tvCameraFlash.setText(R.string.camera_flash_start);
                break;
            case flashModeOff:

                cameraHelper.setFlashMode(CameraHelper.FlashMode.OFF);

                tvCameraFlash.setText(R.string.camera_flash_close);
                break;
        }
        // Advances 0 to 1 to 2 and wraps 2 back to 0, so taps give on, then off, then auto, then
        // on again.
        flashMode = ++flashMode % 3;
    }

    @Override
    public void onPictureTaken(boolean success, String path, int width, int height) {
        if(success){
            WaterPictureShowActivity.start(this, waterInfo==null?1:waterInfo.getPosition(), path, width, height, 10086);
        }
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                cameraShotBtn.setEnabled(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 is the request code given to WaterPictureShowActivity. Its OK means the photo was
        // accepted and is passed on to this screen's caller, while retake returns a cancel and
        // keeps the camera open.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here pairs with startPreview in onResume, so the preview does not run while the
        // screen is in the background.
        cameraHelper.stopPreview((CameraHelper.CameraCallback) this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview area is the full screen width by the screen height less 100 dp; for example,
        // 1920 px at density 3 gives 1920 - 300 = 1620 px.
        int height = getResources().getDisplayMetrics().heightPixels- AppUtils.dipToPx(this, 100);
        cameraHelper.startPreview(getResources().getDisplayMetrics().widthPixels, height, this);
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cameraHelper is null only when onCreate finished early for a missing camera. Finishing
        // inside onCreate skips onResume and onPause, so only this method needs the check.
        if (cameraHelper != null) {
            cameraHelper.release();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_main;
    }



    @Override
    public void onPreviewReady(SurfaceView cameraSurfaceView, CameraSize pictureSize) {
        if (previewContainer == null) return;

        previewContainer.removeAllViews();
        previewContainer.addView(cameraSurfaceView);
        previewContainer.setAspectRatio((double) pictureSize.getWidth() / pictureSize.getHeight());
    }

    @Override
    public void onCameraError() {
        ToastUtils.show(AppContext.get(), R.string.open_camera_fail_permission);
        finish();
    }

    @Override
    public void onPreviewReset() {
        if (previewContainer != null) {
            previewContainer.removeAllViews();
        }
    }

    @OnClick({R.id.change, R.id.camera_cancel_button, R.id.camera_shot_btn, R.id.tv_camera_flash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.change:
                // Switching waits for stopPreview to report the reset, so the old preview is
                // stopped before switchCamera and startPreview run with the same size as in
                // onResume.
                cameraHelper.stopPreview(new CameraHelper.CameraCallback() {
                    @Override
                    public void onPreviewReset() {
                        if (previewContainer != null) {
                            previewContainer.removeAllViews();
                        }
                        cameraHelper.switchCamera();
                        int height = getResources().getDisplayMetrics().heightPixels- AppUtils.dipToPx(CameraMarkActivity.this, 100);
                        cameraHelper.startPreview(getResources().getDisplayMetrics().widthPixels, height, CameraMarkActivity.this);
                    }
                });
                break;
            case R.id.camera_cancel_button:
                finish();
                break;
            case R.id.camera_shot_btn:
                // Disabled until onPictureTaken re-enables it, so a capture can't be started
                // twice.
                cameraShotBtn.setEnabled(false);
                // The overlay's drawing cache is the watermark bitmap passed to takePicture, with
                // position 0 when there is no watermark info.
                waterView.setDrawingCacheEnabled(true);
                waterView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                int position = waterInfo==null?0:waterInfo.getPosition();
                cameraHelper.takePicture(waterView.getDrawingCache(), position, filePath, this, this);
                break;
            case R.id.tv_camera_flash:
                toggleFlash();
                break;
            default:
                break;
        }
    }
}
