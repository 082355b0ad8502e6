package com.belrebex.core.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.belrebex.base.R;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.eventbus.EventLocation;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

public class
LocationHelper implements BDLocationListener {

    public LocationClient locationClient;
    private long startTime;
    private long timeoutSeconds = 10;
    private int accuracyThreshold = 100;
    private int fixCountLimit = 1;
    private boolean locating = false;
    private boolean errorReported;
    private int coordType;

    /**
     * @param fixCount  真正的定位位置更新次数
     * @param meter     满意的精度范围，米为单位，默认100米
     * @param expireSec 定位等待超时限制，单位：秒，默认 10秒
     */
    public LocationHelper(int fixCount, int meter, int expireSec, int coordType) {
        if (expireSec > 0) {
            timeoutSeconds = expireSec;
        }

        if (meter > 0) {
            accuracyThreshold = meter;
        }

        if (fixCount != 1) {
            fixCountLimit = fixCount;
        }
        this.coordType = coordType;
    }

    public LocationHelper() {

    }


    public void requestPermissionAndLocate(final Activity activity) {
        if (activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).setRequestingPermission(true);
        }
        new RxPermissions(activity).request(Manifest.permission
                .ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (activity instanceof AppBaseActivity) {
                        ((AppBaseActivity) activity).setRequestingPermission(false);
                    }
                    if (granted == true) {
                        locating = true;
                        if (locationClient == null) {
                            startLocating();
                        }
                    } else {
                        ToastUtils.show((Context) activity, R.string.set_permission);
                    }

                });

    }

    private void startLocating() {
        if (locationClient == null) {
            locationClient = new LocationClient(AppContext.get());
            locationClient.b(this);
            applyLocationOptions();
        }
        locationClient.b();
        startTime = System.currentTimeMillis();
    }

    private void applyLocationOptions() {

        // 高精度定位，返回 gcj02（国测局）坐标
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.a("gcj02");
        option.a(2000);
        option.a(true);
        option.b(true);
        option.c(true);
        option.d(true);
        option.f(false);
        option.g(false);
        locationClient.setLocOption(option);
    }


    public void stopLocating() {
        if (locationClient != null) {
            locationClient.c();
            locationClient = null;
        }
        locating = false;
        errorReported = false;
    }


    @Override
    public void onReceiveLocation(BDLocation location) {
        if (!locating) {
            return;
        }

        if (location.o() == BDLocation.TypeGpsLocation || location.o() == BDLocation
                .TypeNetWorkLocation || location.o() == BDLocation.TypeOffLineLocation) {

            double longitude = location.i();
            double latitude = location.h();
            if(coordType == 1){
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.COMMON);
// 待转换坐标
                converter.coord(new LatLng(latitude,longitude));
                LatLng desLatLng = converter.convert();
                longitude = desLatLng.longitude;
                latitude = desLatLng.latitude;
            }

            String address = location.v();
            float accuracy = location.l();


            if (System.currentTimeMillis() - startTime >= timeoutSeconds * 1000) {
                stopLocating();
                return;
            }

            if (longitude > 0 && latitude > 0) {
                if (accuracy < accuracyThreshold || fixCountLimit == 0) {
                    stopLocating();
                }

                EventLocation eventLocation = new EventLocation(longitude, latitude, accuracy, address);
                eventLocation.adcode = location.y();
                eventLocation.POIName = location.a() != null && location.a().size() > 0 ? ((Poi) location.a().get
                        (0)).c() : "";
                eventLocation.citycode = location.w();
                eventLocation.country = location.x();
                eventLocation.district = location.z();
                eventLocation.formattedAddress = location.t();
                eventLocation.AOIName = location.t();
                eventLocation.location = coordType;
                eventLocation.province = location.u();
                eventLocation.street = location.A();
                eventLocation.streetNum = location.B();

                EventBus.getDefault().post(eventLocation);
                return;
            }
        }
        reportError(location.o());
    }

    private void reportError(int errorCode) {
        if (System.currentTimeMillis() - startTime >= timeoutSeconds * 1000) {
            stopLocating();
            return;
        }
        if (errorReported) {
            return;
        }

        if (errorCode == 0) {
            return;
        }

        errorReported = true;

        String message = "定位失败";

        if (errorCode == 167) {
            message = "服务器异常";
        }

        if (errorCode == 63) {
            message = "网络较弱, 请稍后再试";
        }

        EventBus.getDefault().post(new EventLocation(errorCode, message));
    }

}
