/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry): fixes come
 * from the host's android.location.LocationManager; no address service is reached.
 */
package com.baidu.location;

/** A place near a fix. */
public class Poi {

    private final String id;
    private final String name;

    public Poi(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
