/*
 * Lets the user pick a place on an AMap map and returns it to the caller. The mode comes from the
 * bizCode extra: code 0 returns a map screenshot path, code 1 returns coordinates and a title, and
 * code 2 also returns an address and a radius picked from a sheet. A location event or a finished
 * map drag calls searchAddress, which sets center and starts a reverse geocode.
 * onRegeocodeSearched then fills the POI list, picks a default selection and redraws the markers.
 * A pick in PositionSearchActivity comes back through onActivityResult and takes the same path,
 * with the searched place kept first in the list.
 */
package com.belrebex.qoffice.biz.navigation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.DrawableUtils;
import com.belrebex.base.core.widget.ActionSheet;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.core.common.LocationRequester;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.eventbus.EventLocation;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.navigation.adapter.PoiItemAdapter;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PositionSendActivity extends SwipeBackActivity implements AMap.OnMapTouchListener, GeocodeSearch.OnGeocodeSearchListener{

    private MapView mapView = null;
    private AMap aMap = null;
    /*搜索*/
    private View searchText;
    private ListView poisList;
    private ImageView locationPoint;

    private RelativeLayout mapLayout;

    private FontIcon updateLocationIcon;
    private PoiItemAdapter poiAdapter;
    private TextView confirmButton;

    private GeocodeSearch geocodeSearch;

    /**
     * Backing list shared with poiAdapter; it is cleared and refilled in place, so
     * notifyDataSetChanged must follow each change.
     */
    ArrayList<PoiItem> pois = new ArrayList<>();

    /**
     * Set by moveToLocation and searchAddress, and read for the returned coordinates.
     */
    private LatLng center = null; // 当前地图显示中心
    private LatLng myLocation = null; // 定位的我的位置
    private Marker myLocationMarker = null;
    private Marker centerMarker = null;
    private Circle radiusCircle = null; // scope

    private TextView addressScope; // 发送范围
    /**
     * Radius in meters. A value of 0 keeps zoom 18 and draws a fixed on-screen circle instead.
     */
    private int scope; //发送的范围 单位m
    private ActionSheet actionSheet;

    private PoiItem selectedPoi = null;
    private String snapshotPath = null; // 截屏之后的文件路径

    /**
     * Filled from the reverse-geocode reply and passed to the search screen to limit its city.
     */
    private String searchCityCode = ""; // 搜索地区cityCode
    private String searchName = ""; //搜索的关键字

    private boolean locationError = false;
    /**
     * True until the first location fix, or after the refresh icon is tapped. Only then does a
     * location event move the map.
     */
    private boolean needLocate = true;

    private int bizCode;
    private String scopeLabel;

    public static void start(Activity activity, int requestCode)
    {
        Intent intent = new Intent(activity,PositionSendActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    public static void startForBizCode(Activity activity, int bizCode, int requestCode)
    {
        Intent intent = new Intent(activity,PositionSendActivity.class);
        intent.putExtra("bizCode", bizCode);
        activity.startActivityForResult(intent,requestCode);
    }

    public static void startFromFragment(Fragment f, int bizCode, int scope, int requestCode) {
        Intent intent = new Intent(f.getActivity(),PositionSendActivity.class);
        intent.putExtra("bizCode", bizCode);
        intent.putExtra("scope", scope);
        f.startActivityForResult(intent, requestCode);
    }

    LocationRequester locationRequester = new LocationRequester();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendposition);
        initTitleBar();

        mapView = (MapView)findViewById(R.id.mapview);
        locationPoint = (ImageView)findViewById(R.id.location_point);
        // The drawing cache of the pin image is later used as the bitmap for the center marker.
        locationPoint.setDrawingCacheEnabled(true);
        locationPoint.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        updateLocationIcon = (FontIcon)findViewById(R.id.updatelocation);
        updateLocationIcon.setOnClickListener(this);
        confirmButton = (TextView)findViewById(R.id.tv_right);
        poisList = (ListView)findViewById(R.id.pois_list);
        poiAdapter = new PoiItemAdapter(this, this, pois);
        poisList.setAdapter(poiAdapter);
        addressScope = (TextView)findViewById(R.id.address_scope);
        mapLayout = (RelativeLayout)findViewById(R.id.map_layout);
        searchText = findViewById(R.id.search_text);
        searchText.setOnClickListener(this);
        searchText.setBackground(DrawableUtils.getRoundedDrawable(this, AppUtils.dipToPx(this, 2.0F), com.belrebex.didi.R.color.c_gray1, -1, -1));

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mapLayout.getLayoutParams();
        params.width = getWindowManager().getDefaultDisplay().getWidth();
        // Keeps the map area at a 4:3 ratio of the display width, e.g. 1080 px wide gives 810 px
        // high.
        params.height = params.width * 3 / 4;
        mapLayout.setLayoutParams(params);

        confirmButton.setOnClickListener(this);
        confirmButton.setEnabled(false);

        // The MapView must receive onCreate before getMap is called, and it is forwarded the later
        // lifecycle calls below.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
        }

        needLocate = true;
        // Registering comes before the location request, so the fix reaches onEventMainThread.
        EventBus.getDefault().register(this);
        locationRequester.requestLocation(this);

        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        aMap.setOnMapTouchListener(this);

        scope = getIntent().getIntExtra("scope", 0);
        bizCode = getIntent().getIntExtra("bizCode", 0);

        // Code 1 hides the map and only shows the list. Code 0 labels the button as send and
        // returns a screenshot. Code 2 also shows the scope row below.
        switch (bizCode) {
            case 1:
                confirmButton.setText(com.belrebex.base.R.string.finish);
                mapLayout.setVisibility(View.GONE);
                break;
            case 0:
                confirmButton.setText(com.belrebex.base.R.string.send);
                mapLayout.setVisibility(View.VISIBLE);
              break;
            case 2:
                confirmButton.setText(com.belrebex.base.R.string.finish);
                mapLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        if(bizCode == 2) { // 需要选择范围
            View scopeLayout = findViewById(R.id.address_layout);
            scopeLayout.setVisibility(View.VISIBLE);
            scopeLayout.setOnClickListener(this);
        }



    }

    public void onEventMainThread(EventLocation eventLocation) {
        // 判断是否定位失败
        if (eventLocation.errorCode == 12) {
            if (!locationError) {
                AppHelper.showLocationDialog(this);
            }
            locationError = true;
        } else {

            // myLocation is updated on every fix, but the camera and the list only follow it while
            // needLocate is set.
            myLocation = new LatLng(eventLocation.lat, eventLocation.lng);
            //如果是需要更新, 就更新
            if (needLocate) {
                needLocate = false;
                moveToLocation(myLocation.latitude, myLocation.longitude);
                searchAddress(myLocation);
            }
        }

    }

    private void moveToLocation(double latitude, double longitude) {
        center = new LatLng(latitude, longitude);
        int zoom = 18;
        if(scope != 0) {
            double scaleW = scope * 4.0F / getResources().getDisplayMetrics().widthPixels
                    * getResources().getDisplayMetrics().density / 0.25784165F;
            // Worked numbers: scope 1000, width 1080 px, density 3 gives scaleW about 43.1,
            // log2(43.1) about 5.43, zoom (int)(18 - 5.43 + 0.5) = 13. Scope 0 keeps zoom
            // 18.
            zoom = (int)(18.0 - Math.log(scaleW) / Math.log(2.0) + 0.5); // 四舍五入
            // Scopes above 2000 m drop one more level. For example, 5000 m on the same screen as
            // the example above gives (int)(18 - 7.75 + 0.5) = 10, then 9.
            if(scope > 2000) {
                zoom --;
            }
        }

        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(center, zoom, 0, 0)));
        updateMarkers(center);

    }

    /**
     * Redraws the own-location marker, the center marker and the radius circle. The center marker
     * takes the place of the pin image, which is hidden until clearMarkers shows it again.
     */
    private void updateMarkers(LatLng c) {
        if(c == null) return;
        clearMarkers();
        if(myLocationMarker != null)
            myLocationMarker.remove();
        myLocationMarker = aMap.addMarker(new MarkerOptions().position(myLocation).icon(BitmapDescriptorFactory.fromResource(com.belrebex.base.R.drawable.location)));
        centerMarker = aMap.addMarker(new MarkerOptions().position(c)
                .icon(BitmapDescriptorFactory.fromBitmap(locationPoint.getDrawingCache())));

        // 半径是按照米算的呢!!
        locationPoint.setVisibility(View.INVISIBLE);
        float singleMapPixel = aMap.getScalePerPixel(); //比例尺 米 / 像素
        // With no scope, the circle is 50 dp converted to meters with the map scale. For example,
        // 0.5 m per pixel at density 3 gives a 75 m radius.
        float radius = scope == 0 ? singleMapPixel * getResources().getDisplayMetrics().density * 50 : scope;
        radiusCircle = aMap.addCircle(
                new CircleOptions().center(c).radius(radius)
                        .fillColor(Color.argb(30, 0, 168, 255))
                        .strokeColor(Color.argb(255, 146, 219, 255))
                        .strokeWidth(2));
    }

    /**
     * Showing the pin image again keeps a marker at the screen center while the map is dragged,
     * before new markers are drawn.
     */
    private void clearMarkers() {
        if(centerMarker != null) {
            centerMarker.remove();
        }
        if(radiusCircle != null)
            radiusCircle.remove();
        locationPoint.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.send_item:
                // The row's title view carries the PoiItem tag set by the adapter.
                PoiItem poiItem = (PoiItem)v.findViewById(R.id.location_title).getTag();
                if(poiItem != null) {
                    clearMarkers();
                    selectedPoi = poiItem;
                    poiAdapter.setSelectedItem(selectedPoi);
                    poiAdapter.notifyDataSetChanged();
                    moveToLocation(selectedPoi.getLatLonPoint().getLatitude(), selectedPoi.getLatLonPoint().getLongitude());
                }
                break;
            case R.id.tv_right:
                // The confirm button does nothing until a place is selected.
                if(selectedPoi == null)
                    return;
                if(bizCode == 1) {
                    Intent intent = new Intent();
                    // Codes 1 and 2 return center, which moveToLocation has set to the selected
                    // place or the last located point.
                    intent.putExtra("latitude", center.latitude);
                    intent.putExtra("longitude", center.longitude);
                    intent.putExtra("title", selectedPoi.getTitle());
                    this.setResult(RESULT_OK, intent);
                    this.finish();
                } else if(bizCode == 2) {
                    Analytics.onEvent(AnalyticsEvents.SCOPE_POSITION_CONFIRM);
                    Intent intent = new Intent();
                    intent.putExtra("latitude", center.latitude);
                    intent.putExtra("longitude", center.longitude);
                    intent.putExtra("title", selectedPoi.getTitle());
                    intent.putExtra("address", selectedPoi.getSnippet());
                    intent.putExtra("scope", scope);
                    this.setResult(RESULT_OK, intent);
                    this.finish();
                } else {
                    finishWithScreenshot();

                }
                break;
            case R.id.updatelocation:
                Analytics.onEvent(AnalyticsEvents.POSITION_UPDATE_LOCATION);
                needLocate = true;
                locationRequester.requestLocation(this);
                break;

            case R.id.address_layout:
                // Each label in the scope array becomes one sheet item.
                String[] arr = getResources().getStringArray(com.belrebex.base.R.array.address_scope);
                final List<ActionSheet.ActionItem> actionItems = new ArrayList<>();
                for(int i = 0; i < arr.length; i ++) {
                    ActionSheet.ActionItem item = new ActionSheet.ActionItem();
                    item.title = arr[i];
                    actionItems.add(item);
                }
                // The sheet and its listener are built once. The listener keeps reading the item
                // list it was built with.
                if(actionSheet == null) {

                    actionSheet = new ActionSheet(this, actionItems, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (Integer)v.getTag();
                            String scopeTxt = actionItems.get(position).title;
                            // Parses labels such as "2千米", which gives 2000 m, or "500米", which
                            // gives 500 m; a bare number is read as meters. The unit must follow
                            // at least one digit (index > 0).
                            int kmIndex = scopeTxt.indexOf("千米");
                            if(kmIndex > 0) {
                                int scopeInt = Integer.valueOf(scopeTxt.substring(0, kmIndex));
                                scope = scopeInt * 1000;
                            } else {
                                int miIndex = scopeTxt.indexOf("米");
                                if(miIndex > 0) {
                                    scope = Integer.valueOf(scopeTxt.substring(0, miIndex));
                                } else {
                                    scope = Integer.valueOf(scopeTxt);
                                }
                            }
                            addressScope.setText(scopeTxt + "内");
                            if(center != null) {
                                // Moving to the same center again recomputes the zoom and the
                                // circle for the new scope.
                                moveToLocation(center.latitude, center.longitude);
                            }
                            scopeLabel = scopeTxt;
                            actionSheet.dismiss();
                        }
                    });
                }
                // Marks the entry matching the last chosen label. With no label yet, the first
                // entry is marked and stored as the label.
                int pos = 0;
                for(int i = 0; i < arr.length; i++) {
                    if(!TextUtils.isEmpty(scopeLabel) && scopeLabel.equals(arr[i])) {
                        pos = i;
                    }
                }
                if(TextUtils.isEmpty(scopeLabel)) {
                    pos = 0;
                    scopeLabel = arr[0];
                }
                actionSheet.setSelectedIndex(pos);
                actionSheet.show(v, 0, AppUtils.dipToPx(this, 8.0F), this);
                break;
            case R.id.search_text: // 点击搜索
                if(bizCode == 2) {
                    Analytics.onEvent(AnalyticsEvents.SCOPE_POSITION_SEARCH);
                }
                // Request code 100 is the one onActivityResult checks for the search reply.
                PositionSearchActivity.start(this, searchCityCode, 100);
            default:
                break;
        }

    }

    private void finishWithScreenshot() {

        // Removes the own-location marker so it does not appear in the screenshot.
        if(myLocationMarker != null) {
            myLocationMarker.remove();
        }

        if(aMap == null) return;

        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ALPHA_8;
                options.inJustDecodeBounds = false;
                options.outHeight = bitmap.getHeight() * 2 / 3;
                options.outWidth = bitmap.getWidth() * 2 / 3;

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The screenshot is encoded as PNG bytes and decoded again with the options set
                // above, and that decoded copy is written to disk.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                Bitmap clipedBitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().length, options);

                try {
                    // The file name joins the latitude and longitude strings in the external cache
                    // dir. Any failure while writing leaves the path null in the result.
                    snapshotPath = getExternalCacheDir() + File.separator + center.latitude + center.longitude + ".png";
                    FileOutputStream outputStream = new FileOutputStream(snapshotPath);

                    clipedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

                    try {
                        outputStream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    snapshotPath = null;
                }

                if(selectedPoi != null) {
                    // The returned coordinates are those of the selected place, not the last map
                    // center.
                    center = new LatLng(selectedPoi.getLatLonPoint().getLatitude(), selectedPoi.getLatLonPoint().getLongitude());

                    Intent intent = new Intent();

                    intent.putExtra("latitude", center.latitude);
                    intent.putExtra("longitude", center.longitude);
                    intent.putExtra("address", selectedPoi.getSnippet());
                    intent.putExtra("title", selectedPoi.getTitle());
                    intent.putExtra("path", snapshotPath);

                    setResult(RESULT_OK, intent);
                } else {
                    // Without a selection the screen closes as cancelled, with no data.
                    setResult(RESULT_CANCELED, null);
                }

                finish();
            }

            @Override
            public void onMapScreenShot(Bitmap bmp, int status) {

            }
        });
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int resultCode) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rcode) {
        if (rcode == 1000) {
            if (regeocodeResult != null && regeocodeResult
                    .getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getPois()!=null &&
                    regeocodeResult.getRegeocodeAddress().getPois().size()>0)  {

                // The list is rebuilt only on code 1000 with at least one POI; other replies leave
                // the list empty and the confirm button disabled.
                pois.clear();

                // A place picked by search is put first, and only when a search keyword came with
                // it.
                if(selectedPoi != null && searchName != null && !searchName.isEmpty()) {

                    pois.add(selectedPoi);
                }

                for(PoiItem poi : regeocodeResult.getRegeocodeAddress().getPois()) {
                    // Skips POIs equal to one already added, such as the searched place coming
                    // back from the geocoder.
                    if(!pois.contains(poi))
                        pois.add(poi);
                }

                confirmButton.setEnabled(true);
                searchCityCode = regeocodeResult.getRegeocodeAddress().getCityCode();

                if(selectedPoi == null) {
                    // With no search pick, the nearest returned POI becomes the default selection.
                    selectedPoi = pois.get(0);
                }

                poiAdapter.setKeyword(searchName);
                poiAdapter.setSelectedItem(selectedPoi);

                poisList.setSelection(0);

                updateMarkers(center);


                poiAdapter.notifyDataSetChanged();

            }
        }
    }


    private void searchAddress(LatLng loc)
    {
        center = loc;

        LatLonPoint point = new LatLonPoint(center.latitude, center.longitude);
        // Asks for POIs within 500 m of the point; the reply comes back through
        // onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(point, 500f,
                GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Pressing the map disables confirm until a new reverse geocode fills the list, and swaps
        // the markers back to the pin image.
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Analytics.onEvent(AnalyticsEvents.POSITION_MAP_TOUCH);
            confirmButton.setEnabled(false);
            clearMarkers();
        }
        if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
            searchName = "";
            selectedPoi = null;
            // The point used is the bottom middle of the pin image, where its tip sits, converted
            // to map coordinates.
            int x = (int) (locationPoint.getX() + (locationPoint.getWidth()>>1));
            int y = (int) (locationPoint.getY()+ (locationPoint.getHeight()));
            LatLng mapCenter = aMap.getProjection().fromScreenLocation(new Point(x, y));
            searchAddress(mapCenter);

            // The old list is cleared at once, so stale places can't be picked while the new query
            // runs.
            pois.clear();
            poiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 100 && resultCode == RESULT_OK && data != null) {
            if(bizCode == 2) {
                Analytics.onEvent(AnalyticsEvents.SCOPE_POSITION_SEARCH_RESULT);
            }
            searchName = data.getStringExtra("searchName");
            selectedPoi = (PoiItem)data.getParcelableExtra("point");
            if(selectedPoi != null && selectedPoi.getLatLonPoint() != null) {
                // Clears needLocate so a later location fix does not move the map away from the
                // searched place.
                needLocate = false;
                moveToLocation(selectedPoi.getLatLonPoint().getLatitude(), selectedPoi.getLatLonPoint().getLongitude());
                searchAddress(new LatLng(selectedPoi.getLatLonPoint().getLatitude(), selectedPoi.getLatLonPoint().getLongitude()));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

}
