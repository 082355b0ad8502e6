/*
 * Stand-in for the AMap search SDK (com.amap.api.services, not served by any registry; its
 * web service cannot be had here). Searches hand on to the host's android.location.Geocoder.
 */
package com.amap.api.services.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/** Runs a Geocoder lookup off the main thread and answers on it: 1000 is success, 1804 a failed lookup. */
public final class HostGeocoder {

    public static final int SUCCESS = 1000;
    public static final int FAILED = 1804;

    public interface Lookup {
        List<Address> run(Geocoder geocoder) throws IOException;
    }

    public static void lookup(Context context, Lookup lookup, BiConsumer<List<PoiItem>, Integer> answer) {
        Handler main = new Handler(Looper.getMainLooper());
        Geocoder geocoder = new Geocoder(context);
        new Thread(() -> {
            List<PoiItem> items = new ArrayList<>();
            int code = SUCCESS;
            try {
                List<Address> addresses = lookup.run(geocoder);
                for (int i = 0; addresses != null && i < addresses.size(); i++) {
                    Address a = addresses.get(i);
                    String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "";
                    String name = a.getFeatureName() != null ? a.getFeatureName() : line;
                    items.add(new PoiItem(String.valueOf(i), new LatLonPoint(a.getLatitude(), a.getLongitude()), name, line));
                }
            } catch (IOException | RuntimeException e) {
                code = FAILED;
            }
            final int result = code;
            main.post(() -> answer.accept(items, result));
        }, "amap-search").start();
    }
}
