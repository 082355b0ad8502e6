/*
 * Camera screen that shoots card photos, up to maxCount (default 9, taken from the "count" extra).
 * startForResult first asks for camera permission through RxPermissions and launches the screen
 * only if it is granted. CameraHelper drives the preview: onResume starts it, onPause stops it and
 * onDestroy releases it, while onPreviewReady puts the SurfaceView into the container. Photo file
 * paths collect in photoUrls. With more than one photo allowed, they show in a thumbnail strip
 * where they can be removed or edited; a single-photo limit goes straight to a preview screen. The
 * result goes back to the caller as a "urls" string list set on this screen's launching intent,
 * and a gallery pick replaces the list outright.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.CameraSize;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.camera.CameraErrorListener;
import com.belrebex.qoffice.biz.camera.CameraHelper;
import com.belrebex.qoffice.biz.rolodex.adapter.PhotoPreviewAdapter;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.video.ui.view.AspectFrameLayout;
import com.belrebex.qoffice.widget.HorizontalListView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Collections;

public class RolodexScanActivity extends SwipeBackActivity implements View.OnClickListener,
        CameraHelper.CameraCallback, CameraHelper.PreviewListener, CameraErrorListener {

    @BindView(R.id.camera_buttom_right)
    TextView cameraButtomRight;
    @BindView(com.belrebex.base.R.id.camera_cancel_button)
    TextView cameraCancelButton;
    @BindView(R.id.camera_flash_layout)
    LinearLayout cameraFlashLayout;
    @BindView(com.belrebex.base.R.id.camera_shot_btn)
    ImageView cameraShotBtn;
    private CameraHelper camera;
    private PhotoPreviewAdapter photoAdapter;

    @BindView(R.id.hlv_photo_preview)
    HorizontalListView hlvPhotoPreview;
    private int flashMode;

    @BindView(R.id.im_camera_buttom_right_photo)
    View imCameraButtomRightPhoto;
    @BindView(com.belrebex.base.R.id.previewContainer)
    AspectFrameLayout previewContainer;
    @BindView(com.belrebex.base.R.id.tv_camera_flash)
    TextView tvCameraFlash;
    @BindView(R.id.tv_camera_scan_skill)
    TextView tvCameraScanSkill;
    /**
     * Overwritten in onCreate from the "count" extra. A value of 1 switches to single-shot mode
     * with no thumbnail strip.
     */
    private int maxCount = 9;
    /**
     * Holds file paths of shot photos. removePhoto, clearPhotos and onBackPressed delete the files
     * as well as the entries.
     */
    private ArrayList<String> photoUrls = new ArrayList<>();

    public static void start(Activity activity, int requestCode) {
        startForResult(activity, new Intent(activity, RolodexScanActivity.class), requestCode);
    }

    public static void startWithCount(Activity activity, int count, int requestCode) {
        Intent intent = new Intent(activity, RolodexScanActivity.class);
        intent.putExtra("count", count);
        startForResult(activity, intent, requestCode);
    }

    /**
     * The caller is marked as requesting permission until the answer arrives. A denial just clears
     * that mark and launches nothing.
     */
    public static void startForResult(final Activity activity, final Intent intent, final int requestCode) {
        if (activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).setRequestingPermission(true);
        }
        new RxPermissions(activity).request(Manifest.permission.CAMERA)
                .subscribe(granted -> startAfterPermission(activity, intent, requestCode, granted));
    }

    private static void startAfterPermission(Activity activity, Intent intent, int requestCode, Boolean granted) throws Exception {
        if (activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).setRequestingPermission(false);
        }
        if (granted) {
            activity.startActivityForResult(intent, requestCode);
        }
    }


    //预览编辑已拍照片
    private final int requestCodeEdit = 11;

    //单张拍照预览
    private final int requestCodePreview = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a camera the screen closes before the camera helper is set up, which is why
        // onDestroy checks camera for null.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Toast.makeText(getApplicationContext(), getString(com.belrebex.base.R.string.no_back_camera), Toast.LENGTH_LONG).show();
            super.finish();
            return;
        }
        AppUtils.applyStatusBarStyle(this, getResources().getColor(com.belrebex.didi.R.color.c_black_30));
        camera = CameraHelper.getInstance();
        camera.init(this);
        Intent intent = getIntent();
        maxCount = intent.getIntExtra("count", 9);

        initViews();
    }

    private void initViews() {
        cameraFlashLayout.setOnClickListener(this);
        tvCameraScanSkill.setOnClickListener(this);
        cameraCancelButton.setOnClickListener(this);
        cameraButtomRight.setOnClickListener(this);
        cameraShotBtn.setOnClickListener(this);
        imCameraButtomRightPhoto.setOnClickListener(this);

        // toggleFlash applies the mode for the current value and then moves on. Taps therefore go
        // ON, OFF, AUTO, then ON again: 0 applies ON and moves to 1, 1 applies OFF and moves to 2,
        // 2 applies AUTO and moves to 0.
        flashMode = modeOn;
        if (maxCount != 1) {
            photoAdapter = new PhotoPreviewAdapter(this, photoUrls, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag holds the thumbnail position. The range check skips a tag that no
                    // longer fits the list.
                    int position = (int) v.getTag();
                    if (position >= 0 && position < photoUrls.size()) {
                        removePhoto(position);
                    }
                }
            });
            hlvPhotoPreview.setAdapter(photoAdapter);
            hlvPhotoPreview.setDividerWidth(4);
            // The full list and the tapped index go to the editor. The answer returns under
            // requestCodeEdit.
            hlvPhotoPreview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int index, long id) {
                    //选中的 photo
                    PhotoPreviewActivity.startForEdit(RolodexScanActivity.this, index, photoUrls, requestCodeEdit);
                }
            });
        } else {
            hideBottomBar();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_camera_scan_skill:
                CommonWebViewActivity.startWithTitle(this, "file:///android_asset/index.html", getResources().getString(com.belrebex.base.R.string.camera_scan_skill));
                break;
            case com.belrebex.base.R.id.camera_cancel_button:
                // Once photos exist, leaving needs confirmation. Confirming deletes the photo
                // files before closing.
                if (photoUrls.size() > 0) {
                    CommonDialog commonDialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            clearPhotos();
                            finish();
                        }
                    });
                    commonDialog.setTitle(com.belrebex.base.R.string.edit_menu_title);
                    commonDialog.setContent(getString(R.string.rolodex_quit_list_content));
                    commonDialog.show();
                } else {
                    finish();
                }
                break;
            case R.id.camera_flash_layout:
                toggleFlash();
                break;
            case com.belrebex.base.R.id.camera_shot_btn:
                // Shooting stops once maxCount photos are held. The button stays disabled until
                // onPictureTaken, so a second takePicture cannot start while one is pending.
                if (photoUrls != null && photoUrls.size() == maxCount) {
                    ToastUtils.show(this, getString(com.belrebex.base.R.string.camera_limit));
                    return;
                }
                cameraShotBtn.setEnabled(false);
                camera.takePicture(this);
                break;
            case R.id.camera_buttom_right:
                // The launching intent is reused as the result data, carrying the photo paths
                // under "urls".
                Intent intent = getIntent();
                intent.putStringArrayListExtra("urls", photoUrls);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // The gallery picker is capped at maxCount. Its answer comes back under 10001 in
            // onActivityResult.
            case R.id.im_camera_buttom_right_photo:
                //相册选取
                MultiPictureSelectorActivity.startMultiSelect(this, 0, 10001, maxCount, false);
                break;
        }
    }


    private void toggleFlash() {
        switch (flashMode) {
            case modeOn:
                camera.setFlashMode(CameraHelper.FlashMode.ON);
                tvCameraFlash.setText(com.belrebex.base.R.string.camera_flash_start);
                break;
            case modeOff:
                camera.setFlashMode(CameraHelper.FlashMode.OFF);
                tvCameraFlash.setText(com.belrebex.base.R.string.camera_flash_close);
                break;
            case modeAuto:
                camera.setFlashMode(CameraHelper.FlashMode.AUTO);
                tvCameraFlash.setText(com.belrebex.base.R.string.camera_flash_auto);
                break;
        }
        // The modulo keeps flashMode within 0..2.
        flashMode = (flashMode + 1) % 3;

    }

    /**
     * These are constant variables, which is what lets them serve as switch case labels.
     */
    private final int modeOn = 0;
    private final int modeOff = 1;
    private final int modeAuto = 2;

    @Override
    public void onPictureTaken(boolean success, String pictureUrl, int degree, int lastDegree) {
        // photoUrls is updated directly, but view changes are posted to the main thread. The shot
        // button is re-enabled even after a failed shot, so the user can try again.
        if (success) {
            photoUrls.add(pictureUrl);
            if (maxCount == 1) {
                // Single mode opens the preview for this one photo. The answer comes back under
                // requestCodePreview.
                PhotoPreviewActivity.startForPreview(this, 0, photoUrls, requestCodePreview, true);
            } else {
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // Selects the newest thumbnail: after a third photo, size() - 1 is 2.
                        updatePreview(true, photoUrls.size() - 1);
                    }
                });
            }
        }

        MainThread.post(new Runnable() {
            @Override
            public void run() {
                cameraShotBtn.setEnabled(true);
            }
        });
    }

    /**
     * An empty list shows the gallery button and hides the strip and the finish button. Otherwise
     * the finish label shows the count: three photos give the label followed by "(3)". Every
     * caller comes from multi-photo paths, where photoAdapter has been created.
     */
    public void updatePreview(boolean updateSelection, int lastIndex) {
        if (photoUrls == null || photoUrls.size() == 0) {
            hlvPhotoPreview.setVisibility(View.GONE);
            cameraButtomRight.setVisibility(View.GONE);
            imCameraButtomRightPhoto.setVisibility(View.VISIBLE);
            return;
        }
        hlvPhotoPreview.setVisibility(View.VISIBLE);
        cameraButtomRight.setVisibility(View.VISIBLE);
        imCameraButtomRightPhoto.setVisibility(View.GONE);
        photoAdapter.notifyDataSetChanged();
        if (updateSelection) {
            hlvPhotoPreview.setSelection(lastIndex);
        }
        cameraButtomRight.setText(getString(com.belrebex.base.R.string.camera_finish) + "(" + photoUrls.size() + ")");
    }

    //最多选9张图片 如果为单张
    public void hideBottomBar() {
        cameraButtomRight.setVisibility(View.GONE);
        imCameraButtomRightPhoto.setVisibility(View.GONE);
        hlvPhotoPreview.setVisibility(View.GONE);
    }


    /**
     * The caller must pass a valid index. The file is deleted before its entry is removed, and the
     * strip is then refreshed without changing the selection.
     */
    public void removePhoto(int lastIndex) {
        FileUtils.delete(photoUrls.get(lastIndex));
        photoUrls.remove(lastIndex);
        updatePreview(false, 0);
    }

    /**
     * Deletes every photo file, then empties the list.
     */
    public void clearPhotos() {
        for (int i = 0; i < photoUrls.size(); i++) {
            FileUtils.delete(photoUrls.get(i));
        }
        photoUrls.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK under 10086 is passed up as RESULT_OK with no data, and this screen closes.
        if (requestCode == 10086) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }

        // Gallery paths replace the whole list and are returned at once. If the array is null, the
        // screen stays open unchanged.
        if (requestCode == 10001) {
            //相册多选
            if (resultCode == RESULT_OK) {
                if (data.getStringArrayExtra("bitmapUrls") != null) {
                    photoUrls.clear();

                    //选中的photo
                    Collections.addAll(photoUrls, data.getStringArrayExtra("bitmapUrls"));
                    Intent intent = getIntent();
                    intent.putStringArrayListExtra("urls", photoUrls);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        } else {
            switch (requestCode) {
                // Editor answers: CANCELED keeps the list; OK replaces it and selects
                // data_position; 3 empties it; 4 returns the edited list as the final result,
                // unless it is empty, and closes either way.
                case requestCodeEdit:
                    if (resultCode == RESULT_CANCELED) {
                        // 取消时保持当前照片
                    } else if (resultCode == RESULT_OK) {
                        //编辑返回
                        ArrayList<String> pics = data.getStringArrayListExtra("data_back");
                        //重新赋值
                        photoUrls.clear();
                        for (int i = 0; i < pics.size(); i++) {
                            photoUrls.add(pics.get(i));
                        }
                        int position = data.getIntExtra("data_position", 0);

                        updatePreview(true, position);
                    } else if (resultCode == 3) {
                        photoUrls.clear();
                        updatePreview(false, 0);
                    } else if (resultCode == 4) {
                        //编辑界面点击确定按钮的返回
                        ArrayList<String> pics = data.getStringArrayListExtra("data_back");
                        Intent intent = getIntent();
                        if (pics.size() != 0) {
                            intent.putStringArrayListExtra("urls", pics);
                            setResult(RESULT_OK, intent);
                        }

                        finish();
                    }
                    break;

                // Single-mode preview answers: 4 returns the list, unless it is empty, and closes.
                // Cancel or 3 empties the list and keeps the bottom bar hidden, ready for a new
                // shot.
                case requestCodePreview:
                    if (resultCode == 4) {
                        //编辑界面返回
                        ArrayList<String> pics = data.getStringArrayListExtra("data_back");
                        Intent intent = getIntent();
                        if (pics.size() != 0) {
                            intent.putStringArrayListExtra("urls", pics);
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                    } else if (resultCode == RESULT_CANCELED || resultCode == 3) {
                        //取消或者重新拍照的
                        photoUrls.clear();
                        hideBottomBar();
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Photo files are deleted on back, and no result is set.
        clearPhotos();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        camera.stopPreview(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview height is the screen height minus the top area. For example, 1920 px minus
        // 300 px from dimensionToPx gives 1620.
        int height = getResources().getDisplayMetrics().heightPixels;
        int topContainerHeigh = AppUtils.dimensionToPx(this, 100);
        int finalHeight = height - topContainerHeigh;
        camera.startPreview(getResources().getDisplayMetrics().widthPixels, finalHeight, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (camera != null) {
            camera.release();
        }
    }

    @Override
    public void onPreviewReady(SurfaceView view, CameraSize previewSize) {
        // The check skips the callback when the container is not bound. Any earlier surface is
        // removed, and the ratio is height over width: a 1920x1080 preview gives 1080 / 1920 =
        // 0.5625.
        if (previewContainer == null) {
            return;
        }

        previewContainer.removeAllViews();
        previewContainer.addView(view);
        previewContainer.setAspectRatio(previewSize.getHeight() / (double) previewSize.getWidth());
    }

    @Override
    public void onCameraError() {
        // A camera that fails to open shows the permission message and closes the screen.
        ToastUtils.showResource(AppContext.getContext(), com.belrebex.base.R.string.open_camera_fail_permission);
        finish();
    }

    @Override
    public void onPreviewReset() {
        if (previewContainer != null) {
            previewContainer.removeAllViews();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rolodex_scan;
    }
}
