/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps, not served by any registry): map overlay
 * and camera types, kept as plain state; nothing is drawn.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Circle extends Overlay {

    private final CircleOptions options;

    public Circle(AMap map, CircleOptions options) {
        super(map);
        this.options = options;
    }

    public double getRadius() {
        return options.radius;
    }
}
