/*
 * Wraps the Baidu location client to get one or more position fixes once runtime location
 * permission is granted, and broadcasts each result as an EventLocation on the EventBus.
 * requestPermissionAndLocate sets the locating flag and starts the client. The SDK then calls
 * onReceiveLocation every two seconds, and each fix with positive coordinates is posted until
 * accuracy, the fix count or the timeout stops the client. Failures go through reportError, which
 * posts at most one error event per session. stopLocating releases the client and resets the
 * flags, so a later request opens a fresh session.
 */
package com.belrebex.core.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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

    /**
     * Null whenever no session is running; requestPermissionAndLocate uses that to avoid starting
     * a second client.
     */
    public LocationClient locationClient;
    /**
     * Set on every start; both the timeout in onReceiveLocation and the one in reportError are
     * measured from it.
     */
    private long startTime;
    private long timeoutSeconds = 10;
    private int accuracyThreshold = 100;
    /**
     * Counts down by one per posted fix and is not restored by stopLocating.
     */
    private int fixCountLimit = 1;
    private boolean locating = false;
    private boolean errorReported;
    /**
     * Value 1 converts each fix with CoordinateConverter from the COMMON type; any other value
     * leaves the gcj02 coordinates as received.
     */
    private int coordType;

    /**
     * @param fixCount  真正的定位位置更新次数
     * @param meter     满意的精度范围，米为单位，默认100米
     * @param expireSec 定位等待超时限制，单位：秒，默认 10秒
     */
    public LocationHelper(int fixCount, int meter, int expireSec, int coordType) {
        // Non-positive timeout or accuracy keeps the defaults. A fixCount of 0 or less is taken as
        // given, so the first fix already stops the session. For example, fixCount 3 and meter 50
        // keep posting fixes with a radius of 50 or more until the third one.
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
        // The activity is told a permission request is in progress and told again when the answer
        // arrives.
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
                        // The flag is set before starting; if a client already exists, only the
                        // flag changes.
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
            locationClient.registerLocationListener(this);
            applyLocationOptions();
        }
        locationClient.start();
        startTime = System.currentTimeMillis();
    }

    private void applyLocationOptions() {

        // 高精度定位，返回 gcj02（国测局）坐标
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        // A 2000 ms scan span produces repeated callbacks, and both fix counting and the timeout
        // rely on them.
        option.setScanSpan(2000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIgnoreKillProcess(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
    }


    public void stopLocating() {
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
        locating = false;
        errorReported = false;
    }


    @Override
    public void onReceiveLocation(BDLocation location) {
        // Drops callbacks that arrive after stopLocating or before permission was granted.
        if (!locating) {
            return;
        }

        if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation
                .TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation) {

            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            if(coordType == 1){
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.COMMON);
// 待转换坐标
                converter.coord(new LatLng(latitude,longitude));
                LatLng desLatLng = converter.convert();
                longitude = desLatLng.longitude;
                latitude = desLatLng.latitude;
            }

            String address = location.getAddrStr();
            float accuracy = location.getRadius();


            // With the default 10 s, a callback at 10.5 s stops the client, but a fix with
            // positive coordinates is still posted below.
            if (System.currentTimeMillis() - startTime >= timeoutSeconds * 1000) {
                stopLocating();
                if (!(longitude > 0 && latitude > 0)) {
                    return;
                }
            }

            if (longitude > 0 && latitude > 0) {
                fixCountLimit--;
                // A radius of 30 against the default 100 stops at once. Otherwise sampling
                // continues until the count reaches zero.
                if (accuracy < accuracyThreshold || fixCountLimit <= 0) {
                    stopLocating();
                }

                EventLocation eventLocation = new EventLocation(longitude, latitude, accuracy, address);
                eventLocation.adcode = location.getAdCode();
                eventLocation.POIName = location.getPoiList() != null && location.getPoiList().size() > 0 ? location.getPoiList().get
                        (0).getName() : "";
                eventLocation.citycode = location.getCityCode();
                eventLocation.country = location.getCountry();
                eventLocation.district = location.getDistrict();
                eventLocation.formattedAddress = location.getLocationDescribe();
                // Both fields take the location description.
                eventLocation.AOIName = location.getLocationDescribe();
                eventLocation.location = coordType;
                eventLocation.province = location.getProvince();
                eventLocation.street = location.getStreet();
                eventLocation.streetNum = location.getStreetNumber();

                EventBus.getDefault().post(eventLocation);
                return;
            }
        }
        // Reached for any other location type and for fixes without positive coordinates.
        reportError(location.getLocType());
    }

    private void reportError(int errorCode) {
        // After the timeout, the session ends silently with no error event.
        if (System.currentTimeMillis() - startTime >= timeoutSeconds * 1000) {
            stopLocating();
            return;
        }
        if (errorReported) {
            return;
        }

        // Code 0 posts nothing. errorReported is cleared only by stopLocating.
        if (errorCode == 0) {
            return;
        }

        errorReported = true;

        String message = "定位失败";

        // Codes 167 and 63 get their own messages; any other nonzero code keeps the generic
        // failure text.
        if (errorCode == 167) {
            message = "服务器异常";
        }

        if (errorCode == 63) {
            message = "网络较弱, 请稍后再试";
        }

        EventBus.getDefault().post(new EventLocation(errorCode, message));
    }

}
