/*
 * Runs one shared camera for preview and video recording on the legacy Camera and MediaRecorder
 * APIs. Callers get the singleton and call initialize, which finds the front and back camera ids
 * and starts a handler thread; they then call openCamera. Opening, releasing and all recording
 * work are posted to that thread, and results reach listeners through a main-looper handler. After
 * a successful open the controller itself is handed to the listener as the SurfaceHolder callback,
 * so surface events restart the preview with the chosen size and orientation. destroy ends the
 * thread, so initialize must run again before any later posted call.
 */
package com.belrebex.qoffice.biz.video.camera;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.belrebex.base.core.util.CameraUtils;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.util.Size;
import com.belrebex.qoffice.biz.video.rotation.RotationProvider;
import com.belrebex.qoffice.biz.video.camera.CameraHost;
import com.belrebex.qoffice.biz.video.camera.callback.CameraOpenListener;
import com.belrebex.qoffice.biz.video.camera.callback.CameraReleaseListener;
import com.belrebex.qoffice.biz.video.camera.callback.RecordListener;

import java.io.File;
import java.util.List;

public class CameraController implements SurfaceHolder.Callback, CameraHost<Integer, SurfaceHolder.Callback> {

    /**
     * 操作摄像头相关控制
     */
    private Camera camera;

    /**
     * 当前相机设备ID
     */
    private Integer currentCameraId = null;

    /**
     * 前置摄像头ID
     */
    private Integer frontCameraId = null;

    /**
     * 后置摄像头ID
     */
    private Integer backCameraId = null;

    /**
     * 前置摄像头方向
     */
    private int frontOrientation;

    /**
     * 后置摄像头方向
     */
    private int backOrientation;

    /**
     * 屏幕旋转监听
     */
    private RotationProvider rotationProvider;

    /**
     * 输出文件
     */
    private File outputFile;

    /**
     * 当前录制类
     */
    private MediaRecorder mediaRecorder;

    /**
     * 预览大小
     */

    private Size previewSize;

    /**
     * 录制大小
     */

    private Size recordSize;

    /**
     * 录制监听器
     */
    private RecordListener recordListener;

    /**
     * 应用上下文
     */
    private Context context;

    /**
     * 当前摄像预览界面
     */
    private Surface previewSurface;

    /**
     * Created on the first getInstance call and kept for the life of the process;
     * notifyCameraOpened hands it to listeners as the surface callback.
     */
    private static CameraController instance;

    private CameraController() {
    }

    /**
     * 初始化
     *
     * @param rotationProvider 旋转监听器
     * @param context          上下文
     */
    @Override
    public void initialize(RotationProvider rotationProvider, Context context) {
        this.context = context;
        this.rotationProvider = rotationProvider;
        // The camera thread has to exist before openCamera, releaseCamera or any recording call,
        // because each of them posts to cameraHandler.
        startBackgroundThread();

        int numCameras = Camera.getNumberOfCameras();
        // If several cameras face the same way, the last one found wins; a facing the device lacks
        // leaves its id null.
        for (int i = 0; i < numCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);

            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backCameraId = i;
                backOrientation = info.orientation;
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontCameraId = i;
                frontOrientation = info.orientation;
            }
        }
    }

    /**
     * 打开摄像头
     *
     * @param cameraId 相机设备ID
     * @param listener 回调listener
     */
    @Override
    public void openCamera(final Integer cameraId, final CameraOpenListener<Integer, SurfaceHolder.Callback> listener) {
        // Set on the caller thread before posting, so configureSizes, which reads currentCameraId
        // on the camera thread, sees the new id.
        currentCameraId = cameraId;
        cameraHandler.post(() -> openCameraOnThread(cameraId, listener));
    }

    /**
     * （工作线程）打开摄像头，并展示预览图
     *
     * @param cameraId 目标摄像头ID
     * @param listener 监听回调器
     */
    private void openCameraOnThread(final Integer cameraId, final CameraOpenListener<Integer, SurfaceHolder.Callback> listener) {
        // opened stays false if either Camera.open or size selection throws; the exception is
        // dropped and the listener learns of it only through onCameraError.
        boolean opened = false;
        try {
            camera = Camera.open(cameraId);
            configureSizes();
            opened = true;
        } catch (Exception e) {

        }

        if (listener != null) {
            // Copied into an effectively final local so the lambda posted to the main thread can
            // capture it.
            boolean finalOpened = opened;
            mainHandler.post(() -> notifyCameraOpened(finalOpened, listener, cameraId));
        }
    }

    /**
     * （主线程）展示预览图
     *
     * @param opened   相机是否开启成功
     * @param listener 开启相机监听器
     * @param cameraId 相机ID
     */
    private void notifyCameraOpened(
            boolean opened,
            CameraOpenListener<Integer, SurfaceHolder.Callback> listener,
            Integer cameraId) {
        if (opened) {
            // Passing the singleton lets the view register this controller as its SurfaceHolder
            // callback, and that registration is what leads to startPreview in surfaceCreated.
            listener.showPreview(cameraId, previewSize, instance);
        } else {
            listener.onCameraError();
        }
    }

    /**
     * （工作线程）关闭摄像头
     *
     * @param listener 关闭监听器
     */
    @Override
    public void releaseCamera(CameraReleaseListener<Integer> listener) {
        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                // When no camera is open the task does nothing and the listener is never called,
                // so a caller waiting on onCameraClosed gets no reply.
                if (camera != null) {
                    camera.release();
                    camera = null;

                    if (listener != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // currentCameraId is read when this runs on the main thread, so an
                                // openCamera made in between would report the newer id.
                                listener.onCameraClosed(currentCameraId);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Written on the camera thread and read on the caller thread in startRecording, so the posted
     * task checks it again together with mediaRecorder.
     */
    boolean recording = false;

    /**
     * （工作线程）开始录制
     *
     * @param outputFile   输出文件
     * @param recordListener   录屏回调监听器
     */
    @Override
    public void startRecording(File outputFile, RecordListener recordListener) {
        // Fast rejection on the caller thread; two calls made before the first task runs both pass
        // here, and the check inside the task stops the second.
        if (recording) {
            LogUtils.logVerbose("startVideoRecord", "is already startVideoRecord=====");
            return;
        }

        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                if (recording || mediaRecorder != null) {
                    return;
                }
                // Stored on the camera thread; stopRecording later reports this outputFile to this listener.
                CameraController.this.outputFile = outputFile;
                CameraController.this.recordListener = recordListener;
                // prepareRecorder resets the recorder and returns false when setup fails, so in
                // that case the listener hears nothing.
                if (prepareRecorder()) {
                    try {
                        mediaRecorder.start();
                        // Set only after start succeeds; if start throws, the recorder is released
                        // and the camera relocked while recording stays false.
                        recording = true;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.logVerbose("startVideoRecord", "startVideoRecord success");
                                if (CameraController.this.recordListener != null) {
                                    CameraController.this.recordListener.onRecordStarted();
                                }
                            }
                        });
                    } catch (Throwable e) {
                        e.printStackTrace();
                        resetRecorder();
                    }
                }
            }
        });
    }

    /**
     * （工作线程）结束录制
     */
    @Override
    public void stopRecording() {
        LogUtils.logVerbose("stopVideoRecord", "isVideoRecording==" + recording);
        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaRecorder != null) {
                        mediaRecorder.stop();
                    }
                } catch (Exception ignored) {
                }
                // recording is cleared and the recorder released whether or not stop threw.
                recording = false;
                resetRecorder();
                // Runs even when no recording was active, so an extra stopRecording reports the
                // last outputFile again to the last listener.
                if (CameraController.this.recordListener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.logVerbose("stopVideoRecord", "onVideoRecordStopped=====");
                            CameraController.this.recordListener.onRecordStopped(CameraController.this.outputFile);
                        }
                    });
                }
            }
        });
    }

    /**
     * 相机销毁
     */
    @Override
    public void destroy() {
        context = null;
        // No camera is released here; a releaseCamera posted before this still runs, because
        // quitSafely lets tasks already due finish before the thread ends.
        stopBackgroundThread();
    }

    /**
     * （工作线程）创建并配置录制器，失败时重置录制器
     *
     * @return 是否准备就绪
     */
    private boolean prepareRecorder() {
        mediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder can take the camera only after the app unlocks it; resetRecorder locks
            // it again afterwards so preview and parameter calls work.
            camera.lock();
            camera.unlock();
            mediaRecorder.setCamera(camera);
            // MediaRecorder needs this order: sources before the output format, then encoders,
            // size and output file, all before prepare.
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // 3 * 1024 * 1024 = 3,145,728 bits per second for the 1280x720, 30 fps video set
            // below.
            mediaRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.setVideoSize(1280, 720);
            mediaRecorder.setOutputFile(outputFile.toString());
            // The hint uses the rotation at prepare time, so turning the device during recording
            // does not change it.
            mediaRecorder.setOrientationHint(getRecordOrientation(rotationProvider.getRotation()));
            mediaRecorder.setPreviewDisplay(previewSurface);
            mediaRecorder.prepare();
            return true;
        } catch (Throwable e) {
            // Any setup failure leaves mediaRecorder null, so a later startRecording can build a
            // new one.
            resetRecorder();
            return false;
        }
    }

    /**
     * 重置当前录制器
     */
    private void resetRecorder() {
        try {
            if (mediaRecorder != null) {
                // reset then release frees the recorder; errors are ignored and finally always
                // clears the field so a stale recorder never blocks the next start.
                mediaRecorder.reset();
                mediaRecorder.release();
            }
        } catch (Exception ignored) {

        } finally {
            mediaRecorder = null;
        }

        try {
            // Takes the camera back from the recorder for preview use; a throw, including when no
            // camera is open, is ignored.
            camera.lock();
        } catch (Exception ignored) {
        }
    }

    /**
     * 获取当前摄像头ID
     *
     * @return 当前摄像头ID
     */
    @Override
    public Integer getCurrentCameraId() {
        return currentCameraId;
    }

    /**
     * 获取前置摄像头ID
     *
     * @return 前置摄像头ID
     */
    @Override
    public Integer getFrontCameraId() {
        return frontCameraId;
    }

    /**
     * 获取后置摄像头ID
     *
     * @return 后置摄像头ID
     */
    @Override
    public Integer getBackCameraId() {
        return backCameraId;
    }

    /**
     * 操作摄像相关线程
     */
    HandlerThread cameraThread;
    Handler cameraHandler;
    /**
     * Bound to the main looper at construction, so it works even before initialize.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    private void startBackgroundThread() {
        // getLooper blocks until the new thread has prepared its looper, so cameraHandler is ready
        // once this method returns.
        cameraThread = new HandlerThread("cameramamaner", Process.THREAD_PRIORITY_BACKGROUND);
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());
    }

    private void stopBackgroundThread() {
        // quitSafely exists from API 18 on and finishes messages already due before stopping; quit
        // drops pending ones.
        if (Build.VERSION.SDK_INT > 17) {
            cameraThread.quitSafely();
        } else {
            cameraThread.quit();
        }

        try {
            // join blocks the caller until the camera thread ends; an interrupt cuts the wait
            // short, but both fields are still cleared.
            cameraThread.join();
        } catch (InterruptedException e) {

        } finally {
            cameraThread = null;
            cameraHandler = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder.getSurface() == null) {
            return;
        }

        // Kept so prepareRecorder can give MediaRecorder the same surface; these callbacks run on
        // the holder's callback thread, not the camera thread.
        previewSurface = holder.getSurface();

        try {
            camera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }

        // Restarting on surface creation and on every change lets a rotation pick up a newly
        // computed display orientation.
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            return;
        }

        previewSurface = holder.getSurface();

        try {
            camera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }

        startPreview(holder);
    }

    /**
     * 设置预览
     */
    private void startPreview(SurfaceHolder holder) {
        try {
            int orientation;
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Uses the id set by openCamera; a null id fails unboxing, and the outer catch then
            // skips the whole preview setup.
            Camera.getCameraInfo(currentCameraId, info);
            orientation = info.orientation;

            Camera.Parameters parameters = camera.getParameters();
            // setAutoFocus applies AUTO first, then setContinuousFocus replaces it with
            // CONTINUOUS_VIDEO when supported, so the later mode wins.
            setAutoFocus(camera, parameters);
            setContinuousFocus(camera, parameters);

            int result;
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    result = 90;
                    break;
                case Surface.ROTATION_180:
                    result = 180;
                    break;
                case Surface.ROTATION_270:
                    result = 270;
                    break;
                case Surface.ROTATION_0:
                default:
                    result = 0;
            }
            // Example: a front sensor at 270 with the display at 0 gives (270+0)%360=270, mirrored
            // to (360-270)%360=90; a back sensor at 90 with the display at 90 gives
            // (90-90+360)%360=0.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (orientation + result) % 360;
                result = (360 - result) % 360;  // compensate the mirror
            } else {  // back-facing
                result = (orientation - result + 360) % 360;
            }

            camera.setDisplayOrientation(result);

            if (parameters.isVideoStabilizationSupported()) {
                parameters.setVideoStabilization(true);
            }

            // previewSize comes from configureSizes during openCamera, so the open must succeed
            // before the surface arrives; any exception here leaves the preview stopped with no
            // report.
            parameters.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
        }
    }

    private void setAutoFocus(Camera camera, Camera.Parameters parameters) {
        try {
            if (parameters.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters
                        .setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
        }
    }

    private void setContinuousFocus(Camera camera, Camera.Parameters parameters) {
        // Unlike setAutoFocus this has no try of its own, so a failure reaches startPreview's
        // catch and skips the rest of the setup.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }

        camera.setParameters(parameters);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * （工作线程）设置预览界面大小
     */
    private void configureSizes() {
        // The profile's frame width and height are the target that chooseSize matches the record
        // size against.
        CamcorderProfile profile = selectProfile(currentCameraId);

        List<Size> previewSizes = Size.fromCameraSizes(camera.getParameters().getSupportedPreviewSizes());
        List<Size> videoSizes = Size.fromCameraSizes(camera.getParameters().getSupportedVideoSizes());


        // Falls back to the preview sizes when the camera lists no separate video sizes; the
        // preview size is then chosen from the preview sizes with the record size as its target.
        recordSize = CameraUtils.chooseSize(videoSizes == null || videoSizes.isEmpty() ? previewSizes : videoSizes, profile.videoFrameWidth, profile.videoFrameHeight);
        previewSize = CameraUtils.chooseSize(previewSizes, recordSize.getWidth(), recordSize.getHeight());
    }

    /**
     * Prefers 1080p, then 720p, and otherwise uses QUALITY_HIGH as the last fallback.
     */
    private CamcorderProfile selectProfile(int cameraId) {
        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_1080P)) {
            return CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_1080P);
        }

        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)) {
            return CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P);
        }

        return CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);
    }

    private int getRecordOrientation(int rotation) {
        int degrees = 0;
        // Maps the display rotation in degrees to an offset; any other value keeps 0.
        switch (rotation) {
            case 0:
                degrees = 90;
                break;
            case 90:
                degrees = 0;
                break;
            case 180:
                degrees = 270;
                break;
            case 270:
                degrees = 180;
                break;
        }

        // Front adds the offset and back subtracts it. Example: rotation 0 gives 90, so a back
        // sensor at 90 yields (90+360-90)%360=0 and a front sensor at 270 yields
        // (270+360+90)%360=0.
        return currentCameraId.equals(frontCameraId) ? (frontOrientation + 360 + degrees) % 360 : (backOrientation + 360 - degrees) % 360;
    }

    public static CameraController getInstance() {
        // Created on first call; the constructor sets nothing, so initialize must follow before
        // the instance is used.
        if (instance == null) instance = new CameraController();
        return instance;
    }
}
