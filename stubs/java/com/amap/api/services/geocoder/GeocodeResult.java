/*
 * Stand-in for the AMap search SDK (com.amap.api.services, not served by any registry; its
 * web service cannot be had here). Searches hand on to the host's android.location.Geocoder.
 */
package com.amap.api.services.geocoder;

/** Forward geocoding results; the app asks for none. */
public class GeocodeResult {
}
