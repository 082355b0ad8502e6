/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps, not served by any registry; the served
 * com.amap.api:map2d holds only com.amap.api.maps2d). A map renderer is not rebuilt: the map keeps
 * its camera, markers and shapes as state and draws nothing.
 */
package com.amap.api.maps;

import android.location.Location;

/** What feeds the map's location layer. */
public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
