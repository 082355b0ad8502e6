/*
 * Runs the watermark camera with camera2. On resume it starts a background thread and opens a
 * camera once the TextureView has a surface. Camera and ImageReader callbacks run on that thread,
 * and UI work is posted to the main thread. Opening builds a preview session whose outputs are the
 * view's surface and a JPEG ImageReader. The shutter snapshots the watermark rows into a bitmap
 * and sends a still capture. The ImageReader callback saves the JPEG stamped with that bitmap to
 * filePath and opens the review screen. A semaphore makes closing wait for a pending open. Pausing
 * closes the camera and then stops the thread.
 */
package com.belrebex.qoffice.biz.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.Fragment;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrebex.base.R;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.BitmapUtil;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.qoffice.biz.camera.model.Item;
import com.belrebex.qoffice.biz.camera.model.WaterInfo;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Semaphore;

/**
 * The camera screen of Camera2MarkActivity (Android P and later): previews with the camera2 API on
 * a TextureView, shows the watermark rows over it, and saves each shot to the given path stamped
 * with them, then opens WaterPictureShowActivity (request 10086) to keep or retake it.
 */
public class Camera2BasicFragment extends Fragment {

    /**
     * The layout views, bound in onCreateView through ButterKnife and released by unbinder in
     * onDestroyView.
     */
    AutoFitTextureView mTextureView;
    LinearLayout waterView;
    TextView tvCameraFlash;
    TextView change;
    TextView cameraCancelButton;
    ImageView cameraShotBtn;

    private Unbinder unbinder;
    private String filePath;
    private WaterInfo waterInfo;
    /**
     * Taken from waterView's drawing cache on each shutter press, then stamped on that shot.
     */
    private Bitmap watermark;

    private boolean useFront;
    /**
     * Flash starts on. The flash button cycles it on, off, auto.
     */
    private CameraHelper.FlashMode flashMode = CameraHelper.FlashMode.ON;
    /**
     * The chosen camera's sensor rotation, passed with each shot to savePicture. It is 0 if the
     * camera does not report one.
     */
    private int sensorOrientation;
    private CameraDevice cameraDevice;
    private CameraCaptureSession session;
    private ImageReader imageReader;
    private Size previewSize;
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    /**
     * One permit: openCamera takes it before opening, and the open, disconnect and error callbacks
     * return it. closeCamera therefore waits until a pending open has finished.
     */
    private final Semaphore cameraOpenCloseLock = new Semaphore(1);

    public static Camera2BasicFragment newInstance(String filePath, WaterInfo info) {
        Camera2BasicFragment fragment = new Camera2BasicFragment();
        Bundle args = new Bundle();
        args.putString("filepath", filePath);
        args.putParcelable("waterdata", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera2_basic, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The path to save to and the watermark data come only from the arguments set in
        // newInstance.
        filePath = getArguments().getString("filepath");
        waterInfo = getArguments().getParcelable("waterdata");
        addWaterItems(inflater);
        return view;
    }

    /**
     * One row per item, at the top (position 0) or at the bottom of the preview.
     */
    private void addWaterItems(LayoutInflater inflater) {
        // With no watermark data or no items, no rows are added and waterView keeps its layout
        // parameters.
        if (waterInfo == null || waterInfo.getList() == null || waterInfo.getList().isEmpty()) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Position 0 pins the rows to the top of the parent. Any other value pins them to the
        // bottom.
        params.addRule(waterInfo.getPosition() == 0 ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        waterView.setLayoutParams(params);
        for (Object one : waterInfo.getList()) {
            // The list holds Items. Null entries are skipped.
            Item item = (Item) one;
            if (item == null) {
                continue;
            }
            View itemView = inflater.inflate(R.layout.camera_water_item, waterView, false);
            ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
            // An item whose icon gives no bitmap shows its text without the icon.
            Bitmap bitmap = BitmapUtil.toBitmap(item.getIcon());
            if (bitmap != null) {
                icon.setImageBitmap(bitmap);
            } else {
                icon.setVisibility(View.GONE);
            }
            ((TextView) itemView.findViewById(R.id.text)).setText(item.getData());
            waterView.addView(itemView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new thread on each resume, since onPause stops the previous one.
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        // A view whose surface already exists can open now. Otherwise the listener opens the
        // camera when the surface arrives.
        if (mTextureView.isAvailable()) {
            openCamera();
        } else {
            mTextureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    @Override
    public void onPause() {
        // The camera is closed first because its callbacks still run on the background thread.
        closeCamera();
        backgroundThread.quitSafely();
        backgroundThread = null;
        backgroundHandler = null;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // Returning true lets the TextureView release the surface itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };

    @SuppressLint("MissingPermission")
    private void openCamera() {
        CameraManager manager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            String cameraId = null;
            // The first id is the fallback, and any camera with the wanted facing replaces it, so
            // the last match wins. With ids "0" back and "1" front and useFront set, the result is
            // "1". With no match, the result is "0".
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                int wanted = useFront ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
                if (cameraId == null || (facing != null && facing == wanted)) {
                    cameraId = id;
                }
            }
            if (cameraId == null) {
                onCameraError();
                return;
            }
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            sensorOrientation = orientation == null ? 0 : orientation;
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // The largest JPEG size by area. The products are taken as long so large sizes cannot
            // overflow int, and signum turns the difference into a compare result.
            Size largest = Collections.max(Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)),
                    (a, b) -> Long.signum((long) a.getWidth() * a.getHeight() - (long) b.getWidth() * b.getHeight()));
            previewSize = largest;
            for (Size size : map.getOutputSizes(SurfaceTexture.class)) {
                // Picks the first preview size with the same shape as the JPEG size and at most
                // 1920 wide. The shapes are compared by cross-multiplying: with 4032x3024, the
                // size 1440x1080 matches because 1440*3024 and 1080*4032 are both 4354560. With no
                // match, the JPEG size itself is used.
                if ((long) size.getWidth() * largest.getHeight() == (long) size.getHeight() * largest.getWidth()
                        && size.getWidth() <= 1920) {
                    previewSize = size;
                    break;
                }
            }
            // Height is passed first, so the view takes the sensor frame turned on its side.
            mTextureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
            // Full-size JPEGs, with at most two images held by the reader at once.
            imageReader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(), ImageFormat.JPEG, 2);
            imageReader.setOnImageAvailableListener(this::onImageAvailable, backgroundHandler);
            // If openCamera throws, the permit is returned before the exception goes on. Otherwise
            // closeCamera would wait forever.
            cameraOpenCloseLock.acquireUninterruptibly();
            try {
                manager.openCamera(cameraId, stateCallback, backgroundHandler);
            } catch (Exception e) {
                cameraOpenCloseLock.release();
                throw e;
            }
        } catch (Exception e) {
            onCameraError();
        }
    }

    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            // The session is requested before the permit is returned, so a close waiting on the
            // lock follows the open.
            cameraDevice = camera;
            createPreviewSession();
            cameraOpenCloseLock.release();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            camera.close();
            cameraDevice = null;
            cameraOpenCloseLock.release();
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            camera.close();
            cameraDevice = null;
            cameraOpenCloseLock.release();
            onCameraError();
        }
    };

    private void createPreviewSession() {
        try {
            SurfaceTexture texture = mTextureView.getSurfaceTexture();
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            final Surface surface = new Surface(texture);
            // The session has two outputs: the preview surface for the repeating request and the
            // reader surface for stills.
            cameraDevice.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession captureSession) {
                    // The camera may have closed while the session was being configured. In that
                    // case the session is not used.
                    if (cameraDevice == null) {
                        return;
                    }
                    session = captureSession;
                    try {
                        CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                        builder.addTarget(surface);
                        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                        session.setRepeatingRequest(builder.build(), null, backgroundHandler);
                    } catch (CameraAccessException | IllegalStateException e) {
                        onCameraError();
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession captureSession) {
                    onCameraError();
                }
            }, backgroundHandler);
        } catch (CameraAccessException | RuntimeException e) {
            onCameraError();
        }
    }

    private void takePicture() {
        // With no open camera or session, nothing is captured and the shutter is enabled again.
        if (cameraDevice == null || session == null) {
            cameraShotBtn.setEnabled(true);
            return;
        }
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // ON always fires the flash, AUTO lets exposure decide, and OFF uses automatic
            // exposure without flash.
            builder.set(CaptureRequest.CONTROL_AE_MODE, flashMode == CameraHelper.FlashMode.ON ? CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH
                    : flashMode == CameraHelper.FlashMode.AUTO ? CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH : CaptureRequest.CONTROL_AE_MODE_ON);
            session.capture(builder.build(), null, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            cameraShotBtn.setEnabled(true);
        }
    }

    /**
     * Saves the shot with the watermark rows stamped on it, then shows it to be kept or retaken.
     */
    private void onImageAvailable(ImageReader reader) {
        // The bytes are copied out and the image is closed at once, which frees one of the
        // reader's two slots for the next shot.
        Image image = reader.acquireNextImage();
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        image.close();
        final int position = waterInfo == null ? 0 : waterInfo.getPosition();
        // The picture is saved on the background thread. A null result means it was not saved, and
        // then the review screen is not opened.
        final Bitmap picture = CameraHelper.savePicture(bytes, sensorOrientation, watermark, position, filePath);
        // UI work goes to the main thread. The view may have been unbound and the activity gone by
        // the time it runs.
        MainThread.post(() -> {
            if (cameraShotBtn != null) {
                cameraShotBtn.setEnabled(true);
            }
            if (picture != null && getActivity() != null) {
                WaterPictureShowActivity.start(getActivity(), waterInfo == null ? 1 : waterInfo.getPosition(), filePath, picture.getWidth(), picture.getHeight(), 10086);
            }
        });
    }

    /**
     * Posted to the main thread, because camera callbacks call it from the background thread.
     */
    private void onCameraError() {
        MainThread.post(() -> {
            ToastUtils.show(AppContext.get(), R.string.open_camera_fail_permission);
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    private void closeCamera() {
        // Waits for any open in progress, then releases session, camera and reader in that order,
        // each only if present.
        cameraOpenCloseLock.acquireUninterruptibly();
        try {
            if (session != null) {
                session.close();
                session = null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
        } finally {
            cameraOpenCloseLock.release();
        }
    }

    /**
     * Flash cycles on, off, auto, as on the older camera screen; the front camera switch reopens
     * the camera.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_camera_flash) {
            // ON becomes OFF, OFF becomes AUTO, and AUTO becomes ON. The label follows the new
            // mode.
            flashMode = flashMode == CameraHelper.FlashMode.ON ? CameraHelper.FlashMode.OFF
                    : flashMode == CameraHelper.FlashMode.OFF ? CameraHelper.FlashMode.AUTO : CameraHelper.FlashMode.ON;
            tvCameraFlash.setText(flashMode == CameraHelper.FlashMode.ON ? R.string.camera_flash_start
                    : flashMode == CameraHelper.FlashMode.OFF ? R.string.camera_flash_close : R.string.camera_flash_auto);
        } else if (id == R.id.change) {
            // Flips the wanted facing and reopens the camera. openCamera falls back to the first
            // camera if none faces that way.
            useFront = !useFront;
            closeCamera();
            openCamera();
        } else if (id == R.id.camera_cancel_button) {
            getActivity().finish();
        } else if (id == R.id.camera_shot_btn) {
            // The shutter stays disabled until the shot is saved or the capture fails, which
            // blocks a second press meanwhile.
            cameraShotBtn.setEnabled(false);
            waterView.setDrawingCacheEnabled(true);
            waterView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // The watermark rows as currently drawn become the bitmap stamped on this shot.
            watermark = waterView.getDrawingCache();
            takePicture();
        }
    }
}
