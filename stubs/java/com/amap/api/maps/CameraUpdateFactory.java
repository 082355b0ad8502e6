/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps, not served by any registry; the served
 * com.amap.api:map2d holds only com.amap.api.maps2d). A map renderer is not rebuilt: the map keeps
 * its camera, markers and shapes as state and draws nothing.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition current) {
                return position;
            }
        };
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition c) {
                return new CameraPosition(target, c.zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition c) {
                return new CameraPosition(c.target, Math.max(AMap.MIN_ZOOM, Math.min(AMap.MAX_ZOOM, zoom)), c.tilt, c.bearing);
            }
        };
    }
}
