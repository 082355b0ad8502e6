/*
 * Contract for opening a ride feature from an Activity, given the start latitude and longitude as
 * Strings.
 */
package com.belrebex.router.service;

import android.app.Activity;

public interface DidiService {
    void opendidi(Activity context, String fromLat, String fromLon);

}
