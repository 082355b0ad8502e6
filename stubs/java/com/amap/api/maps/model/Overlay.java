/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps, not served by any registry): map overlay
 * and camera types, kept as plain state; nothing is drawn.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

/** Something added to the map; remove() takes it off again. */
abstract class Overlay {

    private final AMap map;

    Overlay(AMap map) {
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }
}
