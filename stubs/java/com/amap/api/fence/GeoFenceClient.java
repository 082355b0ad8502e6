/*
 * Stand-in for the AMap location SDK (com.amap.api.location / com.amap.api.fence, not served by
 * any registry): fixes come from the host's android.location.LocationManager.
 */
package com.amap.api.fence;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Watches the fences against the device's fixes and broadcasts the action given to
 * createPendingIntent, with the extras "customId", "fenceid" and "event" (GeoFence.STATUS_*),
 * for each change of status that setActivateAction asks for.
 */
public class GeoFenceClient {

    public static final int GEOFENCE_IN = 1;
    public static final int GEOFENCE_OUT = 2;
    public static final int GEOFENCE_STAYED = 4;

    private final Context context;
    private final List<GeoFence> fences = new ArrayList<>();
    private String action;
    private GeoFenceListener listener;
    private int activateAction = GEOFENCE_IN;
    private AMapLocationClient locationClient;
    private int nextId;

    public GeoFenceClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void createPendingIntent(String action) {
        this.action = action;
    }

    public void setGeoFenceListener(GeoFenceListener listener) {
        this.listener = listener;
    }

    public void setActivateAction(int activateAction) {
        this.activateAction = activateAction;
    }

    public void addGeoFence(DPoint center, float radius, String customId) {
        GeoFence fence = new GeoFence(String.valueOf(++nextId), customId, center, radius);
        fences.add(fence);
        if (listener != null) {
            // This stub reports every fence as created with error code 0, whatever the input; the
            // real SDK's callback can carry a failure code instead.
            listener.onGeoFenceCreateFinished(Collections.singletonList(fence), 0, customId);
        }
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            locationClient.setLocationOption(new AMapLocationClientOption().setInterval(10 * 1000));
            locationClient.setLocationListener(this::onLocation);
            locationClient.startLocation();
        }
    }

    public void removeGeoFence() {
        fences.clear();
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    void onLocation(AMapLocation location) {
        if (location.getErrorCode() != 0) {
            return;
        }
        for (GeoFence fence : new ArrayList<>(fences)) {
            float[] distance = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    fence.center.getLatitude(), fence.center.getLongitude(), distance);
            int status = distance[0] <= fence.radius
                    ? (fence.status == GeoFence.STATUS_IN || fence.status == GeoFence.STATUS_STAYED ? GeoFence.STATUS_STAYED : GeoFence.STATUS_IN)
                    : GeoFence.STATUS_OUT;
            if (status == fence.status || (fence.status == 0 && status == GeoFence.STATUS_OUT)) {
                fence.status = status;
                continue;
            }
            fence.status = status;
            if ((activateAction & status) != 0 && action != null) {
                context.sendBroadcast(new Intent(action).setPackage(context.getPackageName())
                        .putExtra("customId", fence.customId)
                        .putExtra("fenceid", fence.fenceId)
                        .putExtra("event", status));
            }
        }
    }
}
