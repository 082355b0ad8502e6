package com.belrebex.qoffice.biz.video.view;

import android.app.Activity;
import android.view.View;

import com.belrebex.base.core.util.Size;

/**
 * Screen driven by VideoPresenter. getActivity also supplies the Context for the camera controller
 * and the output file.
 */
public interface VideoView2 {

    /**
     * 初始化视频分辨率
     *
     * @param previewSize 视频分辨率
     * @param surfaceCallback 摄像头callback
     */
    void showPreview(Size previewSize, View surfaceCallback);

    /**
     * 获取界面容器
     * @return 界面容器
     */
    Activity getActivity();

    /**
     * 显示加载状态
     */
    void showLoading();

    /**
     * 隐藏加载状态
     */
    void hideLoading();

    /**
     * 摄像头出现故障
     */
    void showCameraError();


    void showRecordingFinished();

    /**
     * 最长录制时长（秒）
     */
    int getMaxDuration();
}
