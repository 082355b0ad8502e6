/*
 * Declares the ad data operations: refreshing rows from the network, reading them by type or by
 * page location, and tracking which ads were already shown at each location. The five default
 * methods add no behavior: three forward to getByLocation and two to getByType.
 */
package com.belrebex.qoffice.biz.advert.data;

import com.belrebex.qoffice.biz.advert.data.model.Customize;

import java.util.ArrayList;

public interface AdvertStore {

    /**
     * 根据location获取未显示过的弹窗广告
     */
    ArrayList<Customize> getByLocation(int location);

    void resetShownRecords();

    /**
     * 从网络刷新广告数据
     */
    void refresh(int ver, boolean refreshNow);

    /**
     * 根据类型获取广告
     */
    ArrayList<Customize> getByType(int type);

    /**
     * Records the ad as shown for this location, so later getByLocation calls for the same
     * location skip it until resetShownRecords.
     */
    void markShown(Customize customize, int location);

    /**
     * 获取计步器banner，若有就返回，若无就返回null
     */
    Customize getPedometerBanner();

    ArrayList<Customize> getAll();

    default ArrayList<Customize> getAdverts(int location) {
        return getByLocation(location);
    }

    default ArrayList<Customize> getAdvertsBySource(int location) {
        return getByLocation(location);
    }

    default ArrayList<Customize> getBannerList(int location) {
        return getByLocation(location);
    }

    default ArrayList<Customize> getCustomizes(int type) {
        return getByType(type);
    }

    default ArrayList<Customize> getCustomizeList(int type) {
        return getByType(type);
    }

    /**
     * Drops the cached ad rows.
     */
    void clearCache();
}
