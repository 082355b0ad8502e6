/*
 * Opens a page of the DIOpenSDK described by a JSON string passed as startPlace. If the JSON names
 * a page, that page is opened with a parameter map, which gets extra entries for orderDetail.
 * Otherwise the SDK's default page is shown with startCode as the phone and, when both coordinates
 * are positive, the start position. Any parsing or SDK exception is caught and ignored.
 */
package com.belrebex.didi;

import android.app.Activity;
import android.text.TextUtils;

import com.sankuai.waimai.router.annotation.RouterService;
import com.sdu.didi.openapi.DIOpenSDK;
import com.belrebex.router.service.DidiService;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 滴滴服务
 */
@RouterService
public class DidiPageOpener implements DidiService {
    @Override
    public void opendidi(Activity activity, String startPlace, String startCode) {
        DIOpenSDK.registerApp(activity, "", "");
        try {
            JSONObject jsonobject = new JSONObject(startPlace);
            String page = jsonobject.optString("page");
            HashMap<String, String> map = new HashMap<String, String>();

            if (!TextUtils.isEmpty(page)) {
                if ("orderDetail".equals(page)) {
                    final JSONObject param = jsonobject.optJSONObject("param");
                    map.put("", param.optString(""));
                    map.put("", String.valueOf(param.optInt("")));
                }
                DIOpenSDK.openPage(activity, page, map, null);
            } else {
                map.put("phone", startCode);
                // optDouble returns NaN for a missing key, and NaN > 0 is false, so missing
                // coordinates are left out of the map.
                double latitude = jsonobject.optDouble("latitude");
                double longitude = jsonobject.optDouble("longitude");
                if (latitude > 0 && longitude > 0) {
                    map.put("fromlat", String.valueOf(latitude));
                    map.put("fromlng", String.valueOf(longitude));
                    map.put("maptype", "soso");
                }
                DIOpenSDK.showDDPage(activity, map);
            }
        } catch (Exception e) {

        }
    }
}
