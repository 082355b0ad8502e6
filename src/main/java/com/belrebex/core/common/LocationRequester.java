package com.belrebex.core.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.eventbus.EventLocation;
import com.belrebex.hbcy.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

/**
 * One location request through the AMap location client, the counterpart of LocationHelper's:
 * each fix is posted as an EventLocation until one is as accurate as asked or the fix count is
 * used up, or the time runs out; a failure is posted once.
 */
public class LocationRequester implements AMapLocationListener {

    private AMapLocationClient client;
    private long startTime;
    private long timeoutSeconds = 10;
    private int accuracyThreshold = 100;
    private int fixCountLimit = 1;
    private int coordType;
    private boolean errorReported;

    public LocationRequester() {
    }

    /**
     * @param fixCount  how many fixes to post at most (1 when 0)
     * @param meter     the accuracy wanted, in metres (100 when 0)
     * @param expireSec how long to wait, in seconds (10 when 0)
     * @param coordType handed back as the fix's location
     */
    public LocationRequester(int fixCount, int meter, int expireSec, int coordType) {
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

    /**
     * From a screen, the location permissions are asked for first.
     */
    public void requestLocation(Context context) {
        if (!(context instanceof Activity)) {
            start(context);
            return;
        }
        Activity activity = (Activity) context;
        if (activity instanceof AppBaseActivity) {
            ((AppBaseActivity) activity).setRequestingPermission(true);
        }
        new RxPermissions(activity).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (activity instanceof AppBaseActivity) {
                        ((AppBaseActivity) activity).setRequestingPermission(false);
                    }
                    if (granted) {
                        start(activity);
                    } else {
                        ToastUtils.show((Context) activity, R.string.set_permission);
                    }
                });
    }

    private void start(Context context) {
        if (client == null) {
            client = new AMapLocationClient(context.getApplicationContext());
            client.setLocationOption(new AMapLocationClientOption()
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy).setInterval(2000));
            client.setLocationListener(this);
        }
        errorReported = false;
        startTime = System.currentTimeMillis();
        client.startLocation();
    }

    public void stopLocating() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        boolean fixed = location.getErrorCode() == AMapLocation.LOCATION_SUCCESS && location.getLatitude() > 0 && location.getLongitude() > 0;
        if (System.currentTimeMillis() - startTime >= timeoutSeconds * 1000) {
            stopLocating();
            if (!fixed) {
                return;
            }
        }
        if (fixed) {
            fixCountLimit--;
            if (location.getAccuracy() < accuracyThreshold || fixCountLimit <= 0) {
                stopLocating();
            }
            EventLocation event = new EventLocation(location.getLongitude(), location.getLatitude(), location.getAccuracy(), location.getAddress());
            event.POIName = location.getPoiName();
            event.citycode = location.getCityCode();
            event.district = location.getDistrict();
            event.street = location.getStreet();
            event.streetNum = location.getStreetNum();
            event.formattedAddress = location.getAddress();
            event.location = coordType;
            EventBus.getDefault().post(event);
        } else if (!errorReported) {
            errorReported = true;
            EventBus.getDefault().post(new EventLocation(location.getErrorCode(), location.getErrorInfo()));
        }
    }
}
