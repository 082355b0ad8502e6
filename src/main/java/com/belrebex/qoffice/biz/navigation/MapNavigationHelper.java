/*
 * Offers route navigation between two latitude/longitude points, either by sending an intent to an
 * installed AMap or Baidu Map app or by opening a matching web route page in the app's own web
 * view. getNavigationApps decides which choices to show: the label of each installed map app, or
 * three web-page labels when neither app is present. Callers then call the start or open*Web
 * method that matches the chosen label. The start methods check installation again and do nothing
 * when the app is missing. Every URL takes its start and end place names from string resources,
 * not from caller input.
 */
package com.belrebex.qoffice.biz.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.belrebex.base.R;
import com.belrebex.core.common.CommonWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class MapNavigationHelper {

    /**
     * 判断手机上是否安装了某个应用
     * @param packageName  应用的包名
     */
    public static boolean isAppInstalled(Context context, String packageName) {

        // Fetches all installed packages (flags 0, so no extra detail is loaded), copies their
        // names into a list and tests membership. For example, installed names [x,
        // com.baidu.BaiduMap] with packageName com.baidu.BaiduMap give true. A null list from the
        // package manager leaves the name list empty, so the result is false.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfo = pm.getInstalledPackages(0);

        List<String> packageName_list = new ArrayList<String>();
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String pn = packageInfo.get(i).packageName;
                packageName_list.add(pn);
            }
        }
        return packageName_list.contains(packageName);
    }

    /**
     * AMap is checked before Baidu, so when both are installed the list is [AMap label, Baidu
     * label]. With neither installed it falls back to three web labels: AMap, Baidu and Tencent,
     * in that order. The list is never empty, and its entries are display strings, so callers must
     * compare against the same string resources.
     */
    public static List<String> getNavigationApps(Context context){
        List<String> navi_apps = new ArrayList<String>();
        if(isAppInstalled(context, "com.autonavi.minimap")){
            navi_apps.add(context.getString(R.string.GaoDeNvAPP));
        }
        if(isAppInstalled(context, "com.baidu.BaiduMap")){
            navi_apps.add(context.getString(R.string.BaiDuNvAPP));
        }
        if(navi_apps.size() == 0){
            navi_apps.add(context.getString(R.string.GaoDeNvURL));
            navi_apps.add(context.getString(R.string.BaiDuNvURL));
            navi_apps.add(context.getString(R.string.TenCentNvURL));
        }
        return navi_apps;
    }

    /**
     * 高德地图应用 start为起点，end为终点
     */
    public static void startGaodeNavigation(Context context, final double startLati, final double startLongi, final double endLati, final double endLongi) {
        boolean isAvilible2 = MapNavigationHelper.isAppInstalled(context, "com.autonavi.minimap");
        if (isAvilible2) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                StringBuffer stringBuffer = new StringBuffer("androidamap://route?sourceApplication=softname");
                // Doubles are appended with their Java string form, so startLati 30.5 and
                // startLongi 114.3 add "&slat=30.5&slon=114.3".
                stringBuffer.append("&slat=").append(startLati).append("&slon=").append(startLongi).

                        append("&sname=").append(context.getString(R.string.from_location));


                stringBuffer.append("&dlat=").append(endLati)
                        .append("&dlon=").append(endLongi).

                        append("&dname=").append(context.getString(R.string.to_location));

                stringBuffer.append("&dev=").append(0).append("&m=0&t=1");
                intent.setData(Uri.parse(stringBuffer.toString()));
                // Pinning the package means only the AMap app can resolve the intent, even if
                // other apps handle the same scheme.
                intent.setPackage("com.autonavi.minimap");
                context.startActivity(intent);
            } catch (Exception e) {
                // Any failure, such as no activity resolving the intent, is printed and then
                // dropped, so the caller gets no signal that navigation did not start.
                e.printStackTrace();
            }
        }
    }

    public static void openGaodeWeb(Context context, final double startLati, final double startLongi, final double endLati, final double endLongi) {
        StringBuffer stringBuffer = new StringBuffer("http://m.amap.com/?");
        stringBuffer.append("from=" + startLati + "," + startLongi + "("+context.getString(R.string.from_location)+")&to=" + endLati + "," + endLongi + "("+ context.getString(R.string.to_location)+")&type=");
        stringBuffer.append("1");
        CommonWebViewActivity.startWithCookie(context, stringBuffer.toString(), false, false);
    }


    public static void startBaiduNavigation(Context context, final double startLati,final double startLongi, final double endLati,final double endLongi) {
        boolean isAvilible2 = MapNavigationHelper.isAppInstalled(context, "com.baidu.BaiduMap");
        if(isAvilible2){
            try {
                Intent intent = Intent.parseUri("intent://map/direction?"
                        + "origin=latlng:"+startLati+","+startLongi+"|name:"+ context.getString(R.string.from_location) //start
                        + "&destination=latlng:"+endLati+","+endLongi+"|name:"+context.getString(R.string.to_location) //to
                        + "&mode=driving&region="
                        + context.getString(R.string.location_city)
                        + "&coord_type=gcj02"
                        + "&src=thirdapp.navi.yourCompanyName.yourAppName"
                        + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"
                        , 0);
                context.startActivity(intent); //启动调用
            } catch (Exception e) {
            }
        }
    }

    public static void openBaiduWeb(Context context, final double startLati,final double startLongi, final double endLati,final double endLongi) {
        // The web route uses transit mode with HTML output, the same gcj02 coordinates and region
        // as the app intent, and sends the app name as src.
        StringBuffer stringBuffer = new StringBuffer("http://api.map.baidu.com/direction?");
        stringBuffer.append("origin=latlng:" + startLati + "," + startLongi + "|name:"+context.getString(R.string.from_location)+"&destination=latlng:" + endLati + "," + endLongi + "|name:"+context.getString(R.string.to_location)+"&mode=transit&region=");
        // The app name is read from the com.belrebex.didi resource class, not the base R imported
        // above.
        stringBuffer.append(context.getString(R.string.location_city)).append("&output=html&coord_type=gcj02&src="+context.getString(com.belrebex.didi.R.string.app_name));
        CommonWebViewActivity.startWithCookie(context, stringBuffer.toString(), false, false);
    }

    public static void openTencentWeb(Context context, final double startLati,final double startLongi, final double endLati,final double endLongi){
        // Builds a Tencent route-plan URL in bus mode: from/to carry the resource place names,
        // fromcoord/tocoord carry "lat,lon", and referer carries the app name. The page then opens
        // in the same web view as the other web routes.
        StringBuffer stringBuffer=new StringBuffer("http://apis.map.qq.com/uri/v1/routeplan?");
        stringBuffer.append("type=bus&from="+ context.getString(R.string.from_location) +"&fromcoord=" + startLati + "," + startLongi);
        stringBuffer.append("&to="+ context.getString(R.string.to_location) +"&tocoord=" + endLati+ "," + endLongi);
        stringBuffer.append("&policy=1&referer="+context.getString(com.belrebex.didi.R.string.app_name));
        CommonWebViewActivity.startWithCookie(context, stringBuffer.toString(), false, false);
    }
}
