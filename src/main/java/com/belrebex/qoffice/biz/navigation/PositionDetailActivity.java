/*
 * Shows a saved address on an AMap map and lets the user start navigation to it in an external map
 * app or web page. The address arrives as an ImAddressVo extra, with an optional start point. When
 * the start point is absent, a location request through TrailLocationUtil fills it in and drops a
 * marker there. onCreate centers the camera on the address at a zoom derived from its scope, then
 * draws a red pin and a circle of that scope. The confirm button opens a chooser built from
 * MapNavigationHelper's list of navigation apps, passing the start point as origin and the address
 * as destination.
 */
package com.belrebex.qoffice.biz.navigation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.dialog.DialogItem2;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.model.ImAddressVo;
import com.belrebex.qoffice.biz.sign.model.LocationParams;
import com.belrebex.qoffice.biz.trail.TrailLocationUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class PositionDetailActivity extends SwipeBackActivity {

    private MapView mapView;
    private ImAddressVo addressVo;
    private AMap map;

    private TextView locationText;
    private TextView addressText;

    private RelativeLayout sureLayout;

    /**
     * Created on the first confirm click and reused afterwards; each item callback dismisses it
     * through this field.
     */
    ListDialog appChooserDialog;

    /**
     * Start point for navigation: taken from the intent, replaced by the location callback, or set
     * to the address itself at click time if still null.
     */
    private LatLng position;

    /**
     * Both extras travel as Parcelables; passing a null location makes the screen look up the
     * current position instead.
     */
    public static void start(Context context, ImAddressVo data, LatLng location) {
        Intent intent = new Intent(context, PositionDetailActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("position", location);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_positiondetail);
        initBack();
        addressVo = getIntent().getParcelableExtra("data");
        position = getIntent().getParcelableExtra("position");
        // Without an address there is nothing to show, so the screen closes before any view or map
        // setup, and the return keeps the rest of onCreate from dereferencing null.
        if (addressVo == null) {
            finish();
            return;
        }
        if (position == null) {
            // The subscription goes into disposables, tying it to the activity's lifetime; errors
            // are ignored, which leaves position null so the click handler falls back to the
            // destination.
            disposables.add(TrailLocationUtil.getLocationByBaidu(this).compose(RxSchedulers.applyObservableSchedulers()).subscribeWith(new DisposableObserver() {

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {

                }

                private void updatePosition(LocationParams locationParams) {
                    // Each emitted fix replaces the start point and adds another marker with the
                    // location drawable; map must already be assigned when this runs.
                    position = new LatLng(locationParams.getLatitude(), locationParams.getLongitude());
                    map.addMarker(new MarkerOptions().position(position)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.location)));
                }

                @Override
                public void onNext(Object o) {
                    updatePosition((LocationParams) o);
                }
            }));
        }
        mapView = findViewById(R.id.mapview);
        sureLayout =  findViewById(R.id.sure);
        sureLayout.setEnabled(false);
        locationText =  findViewById(R.id.locationtext);
        locationText.setText(addressVo.getTitle());
        addressText =  findViewById(R.id.locationtext_address);
        addressText.setText(addressVo.getDetail());
        // MapView gets onCreate with the saved state before getMap is called; the matching
        // lifecycle calls follow in onResume, onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedInstanceState);

        if (map == null) {
            map = mapView.getMap();
            map.getUiSettings().setZoomControlsEnabled(false);
        }
        sureLayout.setEnabled(true);
        sureLayout.setOnClickListener(this);
        // Zoom 18 is kept when the scope is zero, so an address without a radius is shown close
        // up.
        int zzomTo = 18;
        int radius = addressVo.getScope();
        // Worked example: radius 500, width 1080 px, density 3 gives scale ≈ 5.556 / 0.25784165 ≈
        // 21.55. Then 18 - log2(21.55) + 0.5 ≈ 14.07, which truncates to 14.
        if (radius != 0) {
            // 按半径估算缩放级别
            double scale = (4 * radius / (float) getResources().getDisplayMetrics().widthPixels * getResources().getDisplayMetrics().density) / 0.25784165f;
            zzomTo = (int) (18 - Math.log(scale) / Math.log(2) + 0.5);
            // Radii above 2000 get one extra level of zoom-out, e.g. a computed 12 becomes 11.
            if (radius > 2000) {
                zzomTo--;
            }
        }
        map.moveCamera(CameraUpdateFactory
                .newCameraPosition(new CameraPosition(new LatLng(addressVo.getLatitude(), addressVo.getLongitude()), zzomTo, 0, 0)));
        // Pin and circle use the same coordinates as the camera target, so the address sits in the
        // center with its scope drawn around it.
        addPositionOverlay(new LatLng(addressVo.getLatitude(), addressVo.getLongitude()));
    }



    /**
     * 添加地点标记
     */
    private void addPositionOverlay(LatLng location) {
        map.addMarker(new MarkerOptions().position(location)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.redpin)));
        // The circle radius is the scope value itself, in metres as AMap's CircleOptions takes it;
        // fill is a translucent blue with alpha 30 and the outline an opaque light blue of width
        // 2.
        map.addCircle(new CircleOptions().center(location).radius(addressVo.getScope()).fillColor(Color.argb(30, 0, 168, 255)).strokeColor(Color.argb(255, 146, 219, 255)).strokeWidth(2));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        // mapView is still null if onCreate finished early for a missing address, hence the check
        // here.
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sure:
                final LatLng destination = new LatLng(addressVo.getLatitude(), addressVo.getLongitude());
                // Without a fix the route starts at the destination itself.
                if (position == null) {
                    position = new LatLng(addressVo.getLatitude(), addressVo.getLongitude());
                }
                // Only apps the helper reports are offered, and each item keeps its display name
                // for matching in onSelected.
                List<String> installed = MapNavigationHelper.getNavigationApps(this);
                List<DialogItem2> dialogItems = new ArrayList<>();
                for (final String appName : installed) {
                    DialogItem2 dialogItem2 = new DialogItem2() {
                        @Override
                        public void onSelected() {
                            String name = getName();
                            // The chosen name is compared against string resources to pick the
                            // helper call; a name matching none of them just closes the dialog.
                            if (getString(R.string.GaoDeNvAPP).equals(name)) {
                                MapNavigationHelper.startGaodeNavigation(PositionDetailActivity.this, position.latitude, position.longitude, destination.latitude, destination.longitude);
                            } else if (getString(R.string.GaoDeNvURL).equals(name)) {
                                MapNavigationHelper.openGaodeWeb(PositionDetailActivity.this, position.latitude, position.longitude, destination.latitude, destination.longitude);
                            } else if (getString(R.string.BaiDuNvAPP).equals(name)) {
                                MapNavigationHelper.startBaiduNavigation(PositionDetailActivity.this, position.latitude, position.longitude, destination.latitude, destination.longitude);
                            } else if (getString(R.string.BaiDuNvURL).equals(name)) {
                                MapNavigationHelper.openBaiduWeb(PositionDetailActivity.this, position.latitude, position.longitude, destination.latitude, destination.longitude);
                            } else if (getString(R.string.TenCentNvURL).equals(name)) {
                                MapNavigationHelper.openTencentWeb(PositionDetailActivity.this, position.latitude, position.longitude, destination.latitude, destination.longitude);
                            }
                            appChooserDialog.dismiss();
                        }

                        @Override
                        public String getName() {
                            return appName;
                        }
                    };
                    dialogItems.add(dialogItem2);
                }

                // The dialog is built once from the first click's list; later clicks rebuild
                // dialogItems, but the existing dialog keeps the items it was created with.
                if (appChooserDialog == null) {
                    appChooserDialog = new ListDialog(this, dialogItems, false);
                }
                appChooserDialog.show();
                break;
        }
    }
}
