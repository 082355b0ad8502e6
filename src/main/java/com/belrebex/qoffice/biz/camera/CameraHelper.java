package com.belrebex.qoffice.biz.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.belrebex.base.core.util.CameraSize;
import com.belrebex.component.helpers.BitmapUtil;

import java.io.File;
import java.util.List;

/**
 * Takes still photos with the device camera: one shared instance that previews on a SurfaceView,
 * switches between the back and the front camera, sets the flash and saves each shot as a JPEG,
 * stamped with a watermark view when one is given.
 */
public class CameraHelper implements SurfaceHolder.Callback {

    public enum FlashMode {ON, OFF, AUTO}

    /**
     * Told when the preview has been stopped, and when a picture has been saved or has failed.
     */
    public interface CameraCallback {

        void onPreviewReset();

        default void onPictureTaken(boolean success, String path, int width, int height) {
        }
    }

    /**
     * Told when the preview view is ready to be shown, with the picture size as the camera gives
     * it; or, through CameraErrorListener, when the camera could not be opened.
     */
    public interface PreviewListener extends CameraErrorListener {

        void onPreviewReady(SurfaceView cameraSurfaceView, CameraSize pictureSize);
    }

    private static CameraHelper instance;

    private Context context;
    private Camera camera;
    private int backCameraId = -1;
    private int frontCameraId = -1;
    private int currentCameraId = -1;
    private FlashMode flashMode = FlashMode.AUTO;
    private PreviewListener previewListener;

    public static CameraHelper getInstance() {
        if (instance == null) instance = new CameraHelper();
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        backCameraId = -1;
        frontCameraId = -1;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK && backCameraId < 0) {
                backCameraId = i;
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && frontCameraId < 0) {
                frontCameraId = i;
            }
        }
        currentCameraId = backCameraId >= 0 ? backCameraId : frontCameraId;
    }

    /**
     * Opens the current camera and hands a preview view sized for width x height to the listener.
     */
    public void startPreview(int width, int height, PreviewListener listener) {
        previewListener = listener;
        try {
            if (camera == null) {
                camera = Camera.open(currentCameraId);
            }
            Camera.Parameters parameters = camera.getParameters();
            int degree = getCameraDegree();
            boolean turned = degree % 180 != 0;
            Camera.Size preview = chooseSize(parameters.getSupportedPreviewSizes(), turned ? height : width, turned ? width : height);
            Camera.Size picture = chooseSize(parameters.getSupportedPictureSizes(), preview.width, preview.height);
            parameters.setPreviewSize(preview.width, preview.height);
            parameters.setPictureSize(picture.width, picture.height);
            camera.setParameters(parameters);
            camera.setDisplayOrientation(degree);
            applyFlashMode();

            SurfaceView surfaceView = new SurfaceView(context);
            surfaceView.getHolder().addCallback(this);
            listener.onPreviewReady(surfaceView, new CameraSize(picture.width, picture.height));
        } catch (Exception e) {
            closeCamera();
            listener.onCameraError();
        }
    }

    /**
     * Stops the preview and frees the camera, then tells the callback.
     */
    public void stopPreview(CameraCallback callback) {
        closeCamera();
        if (callback != null) {
            callback.onPreviewReset();
        }
    }

    /**
     * The next preview uses the other camera, when the device has both.
     */
    public void switchCamera() {
        if (backCameraId >= 0 && frontCameraId >= 0) {
            currentCameraId = currentCameraId == backCameraId ? frontCameraId : backCameraId;
        }
    }

    public void setFlashMode(FlashMode mode) {
        flashMode = mode;
        applyFlashMode();
    }

    public void takePicture(CameraCallback callback) {
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "camera");
        dir.mkdirs();
        takePicture(null, 0, new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath(), callback, null);
    }

    /**
     * Shoots one picture, turns it upright by the sensor's orientation, draws the watermark at the top (position 0) or at the
     * bottom across its width, and saves it to path.
     */
    public void takePicture(final Bitmap watermark, final int position, final String path,
                            final CameraCallback callback, final CameraErrorListener errorListener) {
        if (camera == null) {
            if (errorListener != null) {
                errorListener.onCameraError();
            }
            callback.onPictureTaken(false, path, 0, 0);
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(currentCameraId, info);
        final int degree = info.orientation;
        try {
            camera.takePicture(null, null, (data, shotCamera) -> {
                Bitmap picture = savePicture(data, degree, watermark, position, path);
                callback.onPictureTaken(picture != null, path, picture == null ? 0 : picture.getWidth(), picture == null ? 0 : picture.getHeight());
            });
        } catch (RuntimeException e) {
            callback.onPictureTaken(false, path, 0, 0);
        }
    }

    public void release() {
        closeCamera();
        previewListener = null;
    }

    static Bitmap savePicture(byte[] data, int degree, Bitmap watermark, int position, String path) {
        Bitmap picture = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (picture == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap upright = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true)
                .copy(Bitmap.Config.ARGB_8888, true);
        if (watermark != null) {
            Canvas canvas = new Canvas(upright);
            float scale = (float) upright.getWidth() / watermark.getWidth();
            Matrix place = new Matrix();
            place.postScale(scale, scale);
            place.postTranslate(0, position == 0 ? 0 : upright.getHeight() - watermark.getHeight() * scale);
            canvas.drawBitmap(watermark, place, null);
        }
        return BitmapUtil.saveBitmap(path, upright, 90) ? upright : null;
    }

    /**
     * The degrees the preview is turned by to show upright on a portrait screen (the front camera's
     * preview is mirrored).
     */
    private int getCameraDegree() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(currentCameraId, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (360 - info.orientation) % 360 : info.orientation;
    }

    /**
     * Of the sizes with the ratio of width x height, the largest; else the largest of all.
     */
    private static Camera.Size chooseSize(List<Camera.Size> sizes, int width, int height) {
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            boolean sameRatio = Math.abs((double) size.width / size.height - (double) width / height) < 0.05;
            boolean bestSameRatio = best != null && Math.abs((double) best.width / best.height - (double) width / height) < 0.05;
            if (best == null || (sameRatio && !bestSameRatio)
                    || (sameRatio == bestSameRatio && size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        return best;
    }

    private void applyFlashMode() {
        if (camera == null) {
            return;
        }
        String mode = flashMode == FlashMode.ON ? Camera.Parameters.FLASH_MODE_ON
                : flashMode == FlashMode.OFF ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_AUTO;
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * A tap on the preview focuses the camera once.
     */
    public void focus() {
        try {
            if (camera != null) {
                camera.autoFocus(null);
            }
        } catch (RuntimeException ignored) {
        }
    }

    private void closeCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (Exception e) {
            closeCamera();
            if (previewListener != null) {
                previewListener.onCameraError();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
