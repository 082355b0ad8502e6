/*
 * Location helpers for a track feature: lists of AMapLocation fixes are turned into
 * semicolon-separated "lat,lng,time" strings and parsed back, and the class computes track
 * distance, bounding boxes, elapsed-time text and address text. Single-shot positioning is wrapped
 * in RxJava Observables: getLocationByType picks the Gaode client for type 1 and the Baidu client
 * otherwise, and each client's listener emits one LocationParams, completes, then stops or
 * destroys that client. requestLocationPermission asks for coarse and fine location through
 * RxPermissions and offers a settings dialog on denial before emitting the result. reverseGeocode
 * turns a fix into a formatted address through GeocodeSearch. The class has no fields, so every
 * client and search object is created per call.
 */
package com.belrebex.qoffice.biz.trail;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.LogUtils;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.hbcy.R;
import com.belrebex.office.fc.openxml4j.exceptions.InvalidFormatException;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.sign.model.LocationParams;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TrailLocationUtil {

    /**
     * Each fix is encoded by encodeLocationWithTime and followed by ";". Two fixes give
     * "30.1,120.2,1000;30.2,120.3,2000". A null list or an empty list returns "", and a null entry
     * leaves an empty segment that decodeLocations later skips.
     */
    public static String encodeLocations(List<AMapLocation> list) {
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < list.size(); index++) {
            AMapLocation location = list.get(index);
            sb.append(encodeLocationWithTime(location));
            sb.append(";");
        }
        String result = sb.toString();
        // Drops the trailing separator; the early return guarantees at least one ";" was appended,
        // so the length is at least 1.
        result = result.substring(0, result.length() - 1);
        return result;
    }

    /**
     * Keeps the input order, one LatLng per fix. Returns an empty list rather than null when the
     * input is null.
     */
    public static List<LatLng> toLatLngList(List<AMapLocation> locations) {
        List<LatLng> results = new ArrayList<>();
        if (locations == null) {
            return results;
        }
        for (int index = 0; index < locations.size(); index++) {
            AMapLocation location = locations.get(index);
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            LatLng lagLngPoint = new LatLng(latitude, longitude);
            results.add(lagLngPoint);
        }
        return results;
    }

    /**
     * Unlike toLatLngList, this returns null, not an empty list, for null or empty input. Segments
     * that decodeLocation rejects are dropped, so the result can be shorter than the segment
     * count. A non-numeric coordinate propagates NumberFormatException.
     */
    public static ArrayList<AMapLocation> decodeLocations(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        ArrayList<AMapLocation> list = new ArrayList<>();
        String[] locations = value.split(";");
        for (int i = 0; i < locations.length; i++) {
            AMapLocation location = decodeLocation(locations[i]);
            if (location != null) {
                list.add(location);
            }
        }
        return list;
    }

    /**
     * Nothing runs until subscription; the client starts on the subscribing thread and the single
     * result is delivered on the main thread. Type 1 selects Gaode, and every other value selects
     * Baidu.
     */
    public static Observable<LocationParams> getLocationByType(Activity activity, int type) {
        return Observable.create((ObservableOnSubscribe<LocationParams>) sub -> {
            locateByType(type, activity, sub);
        }).observeOn(AndroidSchedulers.mainThread());
    }

    private static void locateByType(int type, Activity activity, ObservableEmitter<LocationParams> sub) throws Exception {
        if (type == 1) {
            startGaodeLocation(activity, sub);
        } else {
            // 默认百度定位
            startBaiduLocation(activity, sub);
        }
        // Runs right after the client starts, before its listener delivers a result.
        LogUtils.logDebug("sign", "@@@@ getLocationByType type:" + type);
    }

    /**
     * Always uses Baidu and, unlike getLocationByType, hands results to the io scheduler, so
     * downstream code must not touch views directly.
     */
    public static Observable<LocationParams> getLocationByBaidu(Activity activity) {
        return Observable.create((ObservableOnSubscribe<LocationParams>) sub -> {
            locateByBaidu(activity, sub);
        }).observeOn(Schedulers.io());
    }

    private static void locateByBaidu(Activity activity, ObservableEmitter<LocationParams> sub) throws Exception {
        startBaiduLocation(activity, sub);
    }

    /**
     * Emits exactly one Boolean and then completes, once the permission result comes back.
     */
    public static Observable<Boolean> requestLocationPermission(Activity activity) {
        return Observable.create((ObservableOnSubscribe<Boolean>) sub -> {
            checkLocationPermission(activity, sub);
        });
    }

    /**
     * The activity's requesting flag stays set while the system prompt is up and is cleared in
     * onPermissionResult. Both permissions are requested together, so the single boolean delivered
     * here is true only if both are granted.
     */
    private static void checkLocationPermission(Activity activity, ObservableEmitter<Boolean> sub) throws Exception {
        if (activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).setRequestingPermission(true);
        }
        new RxPermissions(activity)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> onPermissionResult(activity, sub, granted));
    }

    /**
     * On denial a dialog offers the app settings page, but false is emitted right away whatever
     * the user does in the dialog. A caller that wants to retry after settings must request again.
     */
    private static void onPermissionResult(Activity activity, ObservableEmitter<Boolean> sub, Boolean granted) throws Exception {
        if (activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).setRequestingPermission(false);
        }

        if (!granted) {

            CommonDialog dialog = new CommonDialog(activity);
            dialog.setConfirmListener(() -> openAppSettings(activity));
            dialog.setTitle(activity.getString(R.string.trail_permission_des));
            dialog.setConfirmText("开启");
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

        sub.onNext(granted);
        sub.onComplete();
    }

    private static void openAppSettings(Activity activity) {
        // Opens the system details page for the package named in this URI, where location access
        // can be switched on.
        Uri packageURI = Uri.parse("package:com.belrebex.hbcy");
        Intent intent = new Intent(
                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                packageURI
        );
        activity.startActivity(intent);
    }

    /**
     * 百度地图获取定位
     */
    public static void startBaiduLocation(Context activity, ObservableEmitter<LocationParams> sub) {
        // The callback reads the address and the first POI name, so the address and the POI list
        // are requested here. gcj02 coordinates match the datum AMap uses, which keeps Baidu and
        // Gaode results comparable with the AMap distance helpers.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("gcj02");//设置返回经纬度坐标类型

        option.setIsNeedAddress(true);

        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIgnoreKillProcess(false);
        option.setEnableSimulateGps(false);
        option.setIsNeedLocationPoiList(true);

        // The listener lambda captures this client so the first callback can stop it. The client
        // keeps running until then.
        LocationClient BaiDuLocationClient = new LocationClient(activity, option);
        BaiDuLocationClient.registerLocationListener(bdLocation -> onBaiduLocationResult(sub, BaiDuLocationClient, bdLocation));
        BaiDuLocationClient.start();//开始监听定位
    }

    private static void onBaiduLocationResult(ObservableEmitter<LocationParams> sub, LocationClient BaiDuLocationClient, BDLocation bdLocation) {
        LocationParams value = new LocationParams();
        // Type 2 marks a Baidu result, and type 1 marks a Gaode result.
        value.setType(2);
        // 61、161、66 视为定位成功
        if (bdLocation.getLocType() == 61 || bdLocation.getLocType() == 161 || bdLocation.getLocType() == 66) {
            // Only this success branch fills the fields. On any other LocType, only the type and
            // success=false are set, so coordinates keep their defaults.
            value.setAddress(bdLocation.getAddress().address);
            // Takes the first POI's name when the list is non-empty, otherwise "".
            value.setPoiName(bdLocation.getPoiList() != null && bdLocation.getPoiList().size() > 0 ? bdLocation.getPoiList().get(0).getName() : "");
            double latitude = bdLocation.getLatitude();
            double longitude = bdLocation.getLongitude();
            value.setLatitude(latitude);
            value.setLongitude(longitude);
            value.setSuccess(true);
            value.setCity(bdLocation.getCity());
            value.setCityCode(bdLocation.getCityCode());
        } else {
            value.setSuccess(false);
        }

        LogUtils.logDebug("sign", "@@@@ startLocationByBaidu LocType:" + bdLocation.getLocType());
        // Emit, complete, then stop. Stopping after the first result keeps this a single-shot
        // lookup, and a later callback would reach an emitter that has already completed.
        sub.onNext(value);
        sub.onComplete();
        BaiDuLocationClient.stop();//停止定位
    }

    /**
     * 高德地图获取定位
     */
    public static void startGaodeLocation(Context activity, ObservableEmitter<LocationParams> sub) {
        // The SignIn purpose, disabled mock locations, single-fix mode and disabled cache together
        // ask for one fresh, non-simulated fix.
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        mLocationOption.setMockEnable(false);
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);
        mLocationOption.setLocationCacheEnable(false);
        //初始化client
        AMapLocationClient mLocationClient = new AMapLocationClient(activity);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        // 停止定位
        mLocationClient.stopLocation();
        // 设置定位回调监听
        mLocationClient.setLocationListener(aMapLocation -> onGaodeLocationResult(sub, mLocationClient, aMapLocation));
        // The listener is attached before startLocation so the one result is not missed.
        mLocationClient.startLocation();
    }

    /**
     * Success requires a non-null fix with error code 0. A nonzero code is logged with its error
     * info, and a null fix just yields success=false. The client is destroyed after emitting, so
     * each client instance serves exactly one request.
     */
    private static void onGaodeLocationResult(ObservableEmitter<LocationParams> sub, AMapLocationClient mLocationClient, AMapLocation aMapLocation) {
        LocationParams value = new LocationParams();
        value.setType(1);
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                value.setAddress(aMapLocation.getAddress());
                value.setPoiName(aMapLocation.getPoiName());
                value.setLatitude(aMapLocation.getLatitude());
                value.setLongitude(aMapLocation.getLongitude());
                value.setSuccess(true);
                value.setCityCode(aMapLocation.getCityCode());
                value.setCity(aMapLocation.getCity());
                LogUtils.logDebug("sign", "@@@@ startLocationByGaode locationType:" + aMapLocation.getLocationType() + " Latitude ： " + aMapLocation.getLatitude()
                        + " aMapLocation.getLatitude() Longitude : " + aMapLocation.getLongitude());

            } else {
                //定位失败时，记录错误码和错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                value.setSuccess(false);
            }
        } else {
            value.setSuccess(false);

        }
        sub.onNext(value);
        sub.onComplete();
        //销毁定位客户端
        mLocationClient.onDestroy();
    }




    /**
     * 获取范围
     */
    public static LatLng[] getBoundingBox(List<LatLng> LatLngs) {
        // Zero works as the "unset" marker for every bound, so a coordinate equal to 0 counts as
        // unset and the next point replaces it. Points (30,120) and (31,121) give
        // [(30,120),(31,121)], minimum corner first. An empty list gives two (0,0) corners.
        double minlat = 0, minlng = 0, maxlat = 0, maxlng = 0;
        for (LatLng LatLng : LatLngs) {
            if (minlat == 0 || minlat > LatLng.latitude)
                minlat = LatLng.latitude;
            if (minlng == 0 || minlng > LatLng.longitude)
                minlng = LatLng.longitude;

            if (maxlat == 0 || maxlat < LatLng.latitude)
                maxlat = LatLng.latitude;
            if (maxlng == 0 || maxlng < LatLng.longitude)
                maxlng = LatLng.longitude;
        }

        LatLng minLatlng = new LatLng(minlat, minlng);
        LatLng maxLatlng = new LatLng(maxlat, maxlng);
        return new LatLng[]{minLatlng, maxLatlng};
    }

    /**
     * Sums the straight-line meters between consecutive fixes. A single fix gives 0. Three fixes
     * 500 m apart give 1000 m, which is returned as 1.0 km.
     */
    public static float getTrackDistanceKm(List<AMapLocation> locations) {
        if (locations == null || locations.size() == 0) {
            return 0.0f;
        }
        float distance = 0;
        for (int i = 0; i < locations.size() - 1; i++) {
            AMapLocation location = locations.get(i);
            AMapLocation location2 = locations.get(i + 1);
            LatLng latLng1 = new LatLng(location.getLatitude(), location.getLongitude());
            LatLng latLng2 = new LatLng(location2.getLatitude(), location2.getLongitude());
            distance += AMapUtils.calculateLineDistance(latLng1, latLng2);
        }
        // 米->千米
        return distance / 1000.0f;
    }

    /**
     * A null argument yields 0 instead of throwing.
     */
    public static float getDistanceMeters(AMapLocation location1, AMapLocation location2) {
        if (location1 == null || location2 == null) {
            return 0.0f;
        }
        LatLng latLng1 = new LatLng(location1.getLatitude(), location1.getLongitude());
        LatLng latLng2 = new LatLng(location2.getLatitude(), location2.getLongitude());
        return AMapUtils.calculateLineDistance(latLng1, latLng2);
    }

    /**
     * The time field is epoch milliseconds as digits, which decodeLocation recognizes with
     * isDigitsOnly. A null fix gives "", which decodeLocation rejects.
     */
    private static String encodeLocationWithTime(AMapLocation location) {
        if (location == null) {
            return "";
        }
        return location.getLatitude() + "," + location.getLongitude() + "," + location.getTime();
    }

    public static AMapLocation decodeLocation(String location) {
        if (location == null || location.equals("") || location.equals("[]")) {
            return null;
        }
        String[] values = location.split(",");
        AMapLocation res = null;
        // A three-field entry whose third field is all digits was written by encodeLocationWithTime
        // and sets the time; otherwise the third field is kept as the address text from
        // encodeLocationWithAddress. Any count other than two or three returns null. A
        // non-numeric coordinate throws NumberFormatException.
        if (values.length == 3) {
            res = new AMapLocation("");
            res.setLatitude(Double.parseDouble(values[0]));
            res.setLongitude(Double.parseDouble(values[1]));
            if (TextUtils.isDigitsOnly(values[2])) {
                res.setTime(Long.parseLong(values[2]));
            } else {
                res.setAddress(values[2]);
            }
        } else if (values.length == 2) {
            // Two-field entries get the "gps" provider, while three-field entries get an empty
            // provider string.
            res = new AMapLocation("gps");
            res.setLatitude(Double.parseDouble(values[0]));
            res.setLongitude(Double.parseDouble(values[1]));
        }

        return res;
    }

    /**
     * The third field is the address text, which decodeLocation reads back as the address because
     * it is not all digits. An address containing a comma splits into more than three fields, and
     * decodeLocation then returns null.
     */
    public static String encodeLocationWithAddress(AMapLocation location) {
        if (location == null) {
            return "";
        }
        return location.getLatitude() + "," + location.getLongitude() + "," + location.getAddress();
    }

    /**
     * The gap is measured against server time and truncated to whole minutes. Zero is raised to 1
     * so a just-started track shows "1分钟". For example, 150 s gives 2 minutes.
     */
    public static String formatElapsedSince(long startTime) {
        //计算时间差
        int minutes = (int) ((AccountManager.getInstance().getServerTime() - startTime) / 1000 / 60);
        if (minutes == 0) {
            minutes = 1;
        }
        return formatMinutes(minutes);
    }

    /**
     * 45 gives "45分钟", 135 gives "2小时15分钟", and 60 gives "1小时0分钟".
     */
    public static String formatMinutes(int minutes) {
        if (minutes < 60) {
            return minutes + "分钟";
        } else {
            int hour = minutes / 60;
            int min = minutes % 60;
            return hour + "小时" + min + "分钟";
        }
    }

    /**
     * Falls back to fixed placeholder text when the fix or its address is missing, whether the
     * address is null or empty.
     */
    public static String getAddressText(AMapLocation location) {
        if (location != null && !TextUtils.isEmpty(location.getAddress())) {
            return location.getAddress();
        }
        return "未获取到位置";
    }

    public static String formatAddressOrUnknown(String address) {
        if (TextUtils.isEmpty(address)) {
            return "未获取到位置";
        }
        return address;
    }

    /**
     * True when DateUtils reports that the two timestamps are not on the same day.
     */
    public static boolean isDifferentDay(long time1, long time2) {
        return !DateUtils.isSameDay(time1, time2);
    }

    /**
     * Joins district, street, street number and POI name with no separators; missing parts become
     * "". The location itself must be non-null.
     */
    public static String getFullAddress(AMapLocation location) {
        return nullToEmpty(location.getDistrict()) + nullToEmpty(location.getStreet()) + nullToEmpty(location.getStreetNum()) + nullToEmpty(location.getPoiName());
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so both map to "".
     */
    private static String nullToEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * Nothing runs until subscription. No scheduler is applied, so the result arrives on whatever
     * thread the search listener calls back on.
     */
    public static Observable<String> reverseGeocode(AMapLocation location, Context context) {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            doReverseGeocode(context, location, emitter);
        });
    }

    /**
     * The query uses a 200 radius and the AMap coordinate type. Result code 1000 is treated as
     * success and emits the formatted address. Any other code ends the stream with an
     * InvalidFormatException whose message is that code.
     */
    private static void doReverseGeocode(Context context, AMapLocation location, ObservableEmitter<String> emitter) throws Exception {
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                if (i == 1000) {
                    RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                    emitter.onNext(TrailLocationUtil.getFormattedAddress(regeocodeAddress));
                    emitter.onComplete();
                } else {
                    emitter.onError(new InvalidFormatException(i + ""));
                }
            }
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
        LatLonPoint point = new LatLonPoint(location.getLatitude(), location.getLongitude());
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(point, 200, GeocodeSearch.AMAP));
    }

    /**
     * A missing formatted address becomes "" rather than null.
     */
    public static String getFormattedAddress(RegeocodeAddress regeocodeAddress) {
        return nullToEmpty(regeocodeAddress.getFormatAddress());
    }

}
