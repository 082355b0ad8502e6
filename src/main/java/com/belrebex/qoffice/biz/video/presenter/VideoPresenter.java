/*
 * Connects a VideoView2 screen to the shared CameraController: onCreate initializes the controller
 * and selects the back camera, startPreview opens it, and the controller answers on the main
 * thread through the listener methods here. When a camera opens, the controller's surface callback
 * is wrapped with the activity and passed to the view. Switching takes two steps: switchCamera
 * stores the other id and releases the camera, then onCameraClosed reopens with the stored id.
 * Each recording writes to a new file from CameraUtils, and the view is told when recording starts
 * and stops.
 */
package com.belrebex.qoffice.biz.video.presenter;

import android.os.Bundle;
import android.view.SurfaceHolder;

import com.belrebex.base.core.util.CameraUtils;
import com.belrebex.base.core.util.Size;
import com.belrebex.qoffice.biz.video.rotation.RotationProvider;
import com.belrebex.qoffice.biz.video.presenter.VideoControl;
import com.belrebex.qoffice.biz.video.camera.CameraHost;
import com.belrebex.qoffice.biz.video.camera.callback.CameraOpenListener;
import com.belrebex.qoffice.biz.video.camera.callback.CameraReleaseListener;
import com.belrebex.qoffice.biz.video.camera.callback.RecordListener;
import com.belrebex.qoffice.biz.video.camera.CameraController;
import com.belrebex.qoffice.biz.video.ui.view.SurfaceCallbackAdapter;
import com.belrebex.qoffice.biz.video.view.VideoView2;

import java.io.File;

public class VideoPresenter implements
        VideoControl,
        CameraReleaseListener<Integer>,
        CameraOpenListener<Integer, SurfaceHolder.Callback>,
        RecordListener {

    /**
     * 相机视图
     */
    private VideoView2 view;

    /**
     * 相机设备
     */
    private CameraHost<Integer, SurfaceHolder.Callback> cameraHost;

    /**
     * 当前的相机设备
     */
    private Integer cameraId;

    /**
     * 屏幕方向监听器
     */
    private RotationProvider rotationInfo;

    /**
     * 录制的文件
     */
    private File recordFile;

    public VideoPresenter(VideoView2 view, RotationProvider rotationInfo) {
        this.view = view;
        this.rotationInfo = rotationInfo;
    }

    /**
     * 相机初始化
     *
     * @param savedInstanceState 初始化参数
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        cameraHost = CameraController.getInstance();
        cameraHost.initialize(rotationInfo, view.getActivity());
        // Valid only after initialize fills in the ids; a device without a back camera leaves
        // cameraId null.
        cameraId = cameraHost.getBackCameraId();
    }

    /**
     * 启动相机
     */
    @Override
    public void startPreview() {
        cameraHost.openCamera(cameraId, this);
    }

    /**
     * 关闭相机
     */
    @Override
    public void closeCamera() {
        // A null listener means onCameraClosed never fires, so the camera stays closed instead of
        // reopening.
        cameraHost.releaseCamera(null);
    }

    /**
     * 相机控制器释放
     */
    @Override
    public void onDestroy() {
        cameraHost.destroy();
    }

    /**
     * 开始录制
     */
    @Override
    public void startRecording() {
        // A new file for each recording; getRecordFile returns it even if the recording later
        // fails to start.
        recordFile = CameraUtils.createOutputFile(view.getActivity());
        cameraHost.startRecording(recordFile, this);
    }

    /**
     * 停止录制
     */
    @Override
    public void stopRecording() {
        cameraHost.stopRecording();
    }

    /**
     * 切换相机
     */
    @Override
    public void switchCamera() {
        //如果当前是前置摄像头，将其转换成后置
        cameraId = cameraHost.getCurrentCameraId().equals(cameraHost.getFrontCameraId()) ?
                cameraHost.getBackCameraId() : cameraHost.getFrontCameraId();
        // Passing this as the listener makes onCameraClosed reopen with the new cameraId; if no
        // camera is open, the release does nothing and no switch happens.
        cameraHost.releaseCamera(this);
    }

    @Override
    public File getRecordFile() {
        return recordFile;
    }

    /**
     * 重新打开相机
     * @param cameraId 相机ID
     */
    @Override
    public void onCameraClosed(Integer cameraId) {
        view.showCameraError();
        // Uses the field set by switchCamera, not the parameter, which holds the id of the camera
        // that just closed.
        cameraHost.openCamera(this.cameraId, this);
    }

    /**
     * 录制开始，通知界面
     */
    @Override
    public void onRecordStarted() {
        view.showLoading();
    }

    /**
     * 录制结束，展示录制完成
     */
    @Override
    public void onRecordStopped(File outputFile) {
        view.showRecordingFinished();
    }

    @Override
    public void showPreview(Integer cameraId, Size previewSize, SurfaceHolder.Callback sc) {
        view.showPreview(previewSize, new SurfaceCallbackAdapter(view.getActivity(), sc));
    }

    @Override
    public void onCameraError() {
        view.hideLoading();
    }
}
