/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps, not served by any registry; the served
 * com.amap.api:map2d holds only com.amap.api.maps2d). A map renderer is not rebuilt: the map keeps
 * its camera, markers and shapes as state and draws nothing.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** A change of the camera, made by CameraUpdateFactory. */
public abstract class CameraUpdate {

    abstract CameraPosition apply(CameraPosition current);
}
