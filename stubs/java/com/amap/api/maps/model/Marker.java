/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps, not served by any registry): map overlay
 * and camera types, kept as plain state; nothing is drawn.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public final class Marker extends Overlay {

    private final List<BitmapDescriptor> icons = new ArrayList<>();
    private final LatLng position;
    private String title;
    private Object object;

    public Marker(AMap map, MarkerOptions options) {
        super(map);
        position = options.position;
        title = options.title;
        if (options.icon != null) {
            icons.add(options.icon);
        }
    }

    public LatLng getPosition() {
        return position;
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return (ArrayList<BitmapDescriptor>) icons;
    }

    public void setIcon(BitmapDescriptor icon) {
        icons.clear();
        icons.add(icon);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
