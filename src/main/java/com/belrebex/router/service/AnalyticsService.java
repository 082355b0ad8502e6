package com.belrebex.router.service;

import android.app.Activity;

/**
 * Usage tracking entry points. Page calls take a page name and lifecycle calls take an Activity.
 */
public interface AnalyticsService {
    /**
     * Takes no arguments, like uploadToServer below, and returns nothing.
     */
    void upload();
    /**
     * 统计页面
     */
    void onPageStart(String pageName);

    /**
     * Takes the Activity itself, while onPageStart and onPageEnd take a page name.
     */
    void onPause(Activity context);

    void onPageEnd(String pageName);

    void onResume(Activity context);

    /**
     * activity Time Duration
     */
    void openActivityDurationTrack(boolean autoPageStatisic);

    /**
     * 设置渠道
     */
    void setChannel(String channel, String channelType);

    /**
     * 收集数据上传到服务器
     */
    void uploadToServer();

    /**
     * 事件统计
     *
     * @param pageName     页面名称
     * @param eventPropKey 事件参数
     * @param eventVal     事件参数值
     */
    void onEvent(String eventName, String pageName, String eventPropKey, String eventVal, int broadCast);
}
