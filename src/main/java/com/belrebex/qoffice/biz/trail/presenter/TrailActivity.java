/*
 * Records and shows a movement trail on a map. The user grants location permission and picks
 * options on a settings screen; the activity then binds to TrailService and starts it as a
 * foreground service. The service reports back through TrailListener callbacks (start point,
 * updated path, tagged positions, countdown, finish), which the activity draws as markers, a
 * polyline and a scrolling list of positions. When the map finishes loading, the activity checks
 * whether the service is already running: if it is, it loads records through the presenter, and
 * showRecord redraws one and rebinds; if not, it shows the start panel. The map, the service
 * reference and the serviceBound flag are shared by nearly every path, so the map is created in
 * onCreate before any binding can happen.
 */
package com.belrebex.qoffice.biz.trail.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.MainThread;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.sign.model.LocationParams;
import com.belrebex.qoffice.biz.trail.TrailLocationUtil;
import com.belrebex.qoffice.biz.trail.TrailService;
import com.belrebex.qoffice.biz.trail.data.TrailRepositoryImpl;
import com.belrebex.qoffice.biz.trail.model.TimedAddress;
import com.belrebex.qoffice.biz.trail.model.TrailRecord;
import com.belrebex.qoffice.biz.trail.presenter.myreceived.TrailMyReceivedActivity;
import com.belrebex.qoffice.biz.trail.presenter.record.TrailRecordActivity;
import com.belrebex.qoffice.biz.work.data.WorkDataSourceImpl;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrailActivity extends SwipeBackActivity implements TrailService.TrailListener, TrailView {
    /**
     * Preference key for a one-shot flag. When it is true at creation, the abnormal-record banner
     * is shown and the flag is reset; starting a trail or opening the record list also resets it.
     */
    private static final String TRAIL_IS_SHOW_ABNORMAL = "trail_is_show_abnormal";

    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.ll_member_location)
    View mMemberLocation;
    @BindView(R.id.ll_unopened_container)
    LinearLayout mUnopenedContainer;
    @BindView(R.id.ll_abnormal_container)
    LinearLayout mAbnormalContainer;
    @BindView(R.id.rl_opened_container)
    RelativeLayout mOpenedContainer;
    @BindView(R.id.txt_start_time)
    TextView txtStartTime;
    @BindView(R.id.txt_start_address)
    TextView txtStartAddress;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.sv_position_container)
    ScrollView mSvPositionContainer;
    @BindView(R.id.ll_position_container)
    LinearLayout mLlPositionContainer;

    /**
     * Set once the binder connects and not cleared on unbinding, so callers check it for null
     * rather than relying on serviceBound.
     */
    private TrailService trailService;
    private TrailPresenter presenter;
    /**
     * Guards binding and unbinding so each happens at most once per connection, since
     * unbindService on a connection that is not bound throws.
     */
    private boolean serviceBound;
    private AMap map;
    /**
     * Current path line; it is removed and replaced on each path update and nulled when the map is
     * cleared.
     */
    private Polyline polyline;
    /**
     * Options for the next polyline; initPolyline recreates them so a new line does not keep
     * points added to an earlier one.
     */
    private PolylineOptions polylineOptions;
    /**
     * Latest location from the service; currentLatLng reads it, so it must be set before that
     * call.
     */
    private AMapLocation lastLocation;

    private AMap.OnMapLoadedListener mapLoadedListener = this::onMapLoaded;
    private CommonDialog confirmDialog;
    /**
     * On connection, registers this activity as the service's listener, shows the remaining
     * auto-close minutes when they are non-zero, and makes the service the map's location source
     * so the map's own location layer is fed by it.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            TrailService.TrailBinder binder = (TrailService.TrailBinder) service;
            trailService = binder.getService();
            serviceBound = true;
            trailService.setTrailListener(TrailActivity.this);
            //设置剩余自动关闭的分钟数
            int closeMinutes = trailService.getCloseMinutes();
            if (closeMinutes != 0) {
                setCountdownText(closeMinutes);
            }
            map.setLocationSource(trailService);
            map.setMyLocationEnabled(true);
            map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared; trailService keeps its last reference.
            serviceBound = false;
        }
    };

    public static void start(Context context) {
        Intent starter = new Intent(context, TrailActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trail);
        ButterKnife.bind(this);
        presenter = new TrailPresenter();
        presenter.attachView(this);
        // Loads the admin level off the main thread; the subscription joins the base activity's
        // disposables, and onLocateResult reveals the member-location entry when the value is 1.
        disposables.add(WorkDataSourceImpl.getInstance().loadAdminLevel().compose(RxSchedulers.applySchedulers()).subscribe(this::onLocateResult));
        initBaseViews();
        // The MapView must receive onCreate before initMap calls getMap.
        mMapView.onCreate(savedInstanceState);
        initPolyline();
        initMap();
        // Shows the abnormal banner once, then resets the flag so the next launch does not show it
        // again.
        if (PreferenceHelper.getInstance().getBooleanWithDefault(TRAIL_IS_SHOW_ABNORMAL, false)) {
            mAbnormalContainer.setVisibility(View.VISIBLE);
            PreferenceHelper.getInstance().putBoolean2(TRAIL_IS_SHOW_ABNORMAL, false);
        }
        TrailRepositoryImpl.getInstance().startSync(this);

        // Consumes every touch on the start panel so touches do not fall through to views behind
        // it.
        mUnopenedContainer.setOnTouchListener(TrailActivity::consumeTouch);
    }

    // Swallows every touch on the unopened panel
    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Any value other than 1 leaves the member-location entry hidden.
     */
    private void onLocateResult(Integer type) throws Exception {
        if (type == 1) {
            mMemberLocation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs only once; later calls keep the existing map and its load listener.
     */
    private void initMap() {
        if (map == null) {
            map = mMapView.getMap();
            map.setOnMapLoadedListener(mapLoadedListener);
            initMapSettings();
        }
    }

    /**
     * Chooses the panel by whether TrailService is running: if it is, loads records through the
     * presenter; otherwise shows the start panel and centers on the device location at zoom 12.
     */
    private void onMapLoaded() {
        boolean running = AppUtils.isServiceRunning(this, TrailService.class.getName());
        if (running) {
            mOpenedContainer.setVisibility(View.VISIBLE);
            presenter.loadRecords();
        } else {
            mUnopenedContainer.setVisibility(View.VISIBLE);
            requestLocationPermission(12);
        }
    }

    /**
     * Width 10 in the success color; this runs again before each redraw so points from the
     * previous line are dropped.
     */
    private void initPolyline() {
        polylineOptions = new PolylineOptions();
        polylineOptions.width(10);
        polylineOptions.color(getResources().getColor(R.color.c_success));
    }

    private void initMapSettings() {
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Detaches the listener before unbinding so the service no longer calls back into this
     * activity, then releases the map view and the presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (trailService != null) {
            trailService.clearTrailListener();
        }
        mMapView.onDestroy();
        //解绑服务
        unbindTrailService();
        presenter.detachView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 10001, the code openTrailSetting uses for the
        // settings screen, starts a trail; data must then be non-null.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            // Binding with BIND_AUTO_CREATE creates the service and passes it the share list. The
            // following startForegroundService also starts it, so it keeps running after this
            // activity unbinds.
            ArrayList<String> shareUids = data.getStringArrayListExtra("shareUids");
            //启动服务
            startTrailService(shareUids);
            //前台服务
            ContextCompat.startForegroundService(this, new Intent(this, TrailService.class));
            //设置view
            mOpenedContainer.setVisibility(View.VISIBLE);
            // Switches to the recording panel, hides the abnormal banner and clears its flag.
            mUnopenedContainer.setVisibility(View.GONE);
            mAbnormalContainer.setVisibility(View.GONE);
            PreferenceHelper.getInstance().putBoolean2(TRAIL_IS_SHOW_ABNORMAL, false);
        }
    }

    /**
     * Binds only when not already bound; a null shareUids, as passed by showRecord, binds without
     * the extra.
     */
    private void startTrailService(ArrayList<String> shareUids) {
        if (!serviceBound) {
            Intent intent = new Intent(this, TrailService.class);
            if (shareUids != null) {
                intent.putStringArrayListExtra("shareUids", shareUids);
            }
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void unbindTrailService() {
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * All ten click targets route here, and the view id picks the action.
     */
    @OnClick({R.id.rl_start_locate, R.id.btn_stop_locate, R.id.btn_zoom_big, R.id.btn_zoom_small, R.id.btn_reset_location, R.id.fiw_received, R.id.fiw_record, R.id.help_iv, R.id.fiw_member, R.id.ll_abnormal_container})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.fiw_received:
                // 查看
                TrailMyReceivedActivity.start(this);
                break;
            case R.id.fiw_record:
                //我的记录
                openTrailRecord();
                break;
            case R.id.help_iv:
                //跳转帮助页面
                CommonWebViewActivity.start(this, "https://statics.app-help.example/cdn/htmls/help/workingtrack.html");
                break;
            case R.id.fiw_member:
                //选择成员
                TrailMembersActivity.launch(this);
                break;

            // Starting requires location permission first; openTrailSetting receives the grant
            // result.
            case R.id.rl_start_locate:
                //开启定位
                TrailLocationUtil.requestLocationPermission(this)
                    .subscribe(this::openTrailSetting);
                break;

            case R.id.btn_stop_locate:
                //结束记录
                showStopDialog();
                break;
            // The zoom buttons step by one level within the limits that computeZoom checks.
            case R.id.btn_zoom_big:
                map.moveCamera(CameraUpdateFactory.zoomTo(computeZoom(true)));
                break;
            case R.id.btn_zoom_small:
                map.moveCamera(CameraUpdateFactory.zoomTo(computeZoom(false)));
                break;
            // Recenters on the device location at the current zoom; 0 tells moveToLocation to skip
            // zooming.
            case R.id.btn_reset_location:
                requestLocationPermission(0);
                break;
            case R.id.ll_abnormal_container:
                //记录异常打开我的记录
                openTrailRecord();
                break;
            default:
                break;
        }
    }

    /**
     * On grant, opens the settings screen with request code 10001, whose result onActivityResult
     * handles; on denial nothing happens.
     */
    private void openTrailSetting(Boolean isGranted) throws Exception {
        if (isGranted) {
            TrailSettingActivity.start(this, 10001);
            Analytics.onEvent(AnalyticsEvents.TRAIL_START_CLICK);
        }
    }

    /**
     * Opening the records also dismisses the abnormal banner and clears its flag, so the banner
     * does not come back on the next launch.
     */
    private void openTrailRecord() {
        TrailRecordActivity.start(this);
        mAbnormalContainer.setVisibility(View.GONE);
        PreferenceHelper.getInstance().putBoolean2(TRAIL_IS_SHOW_ABNORMAL, false);
    }

    /**
     * Steps the zoom by one level within the map's limits. For example, zoom 15 with a maximum of
     * 19 gives 16; at the limit the current zoom is returned unchanged.
     */
    private float computeZoom(boolean isBigger) {
        float currentZoom = map.getCameraPosition().zoom;
        if (isBigger && currentZoom < map.getMaxZoomLevel()) {
            return currentZoom + 1;
        } else if (!isBigger && currentZoom > map.getMinZoomLevel()) {
            return currentZoom - 1;
        }
        return currentZoom;
    }

    /**
     * Creates the confirmation dialog lazily and reuses it; confirming calls stopTrail, and
     * onRecordFinished hides the dialog later.
     */
    private void showStopDialog() {
        if (confirmDialog == null) {
            confirmDialog = new CommonDialog(this, this::stopTrail);
            confirmDialog.setTitleAndDesc("", getString(R.string.confirm_stop_trail));
        }
        confirmDialog.show();
    }

    /**
     * Shows progress until the service reports onRecordFinished. Unbinding here clears
     * serviceBound, so the unbind in onRecordFinished then does nothing.
     */
    private void stopTrail() {
        showProgressDialog();
        if (trailService != null) {
            trailService.finishRecord();
        }
        unbindTrailService();
        resetPositionList();
        Analytics.onEvent(AnalyticsEvents.TRAIL_STOP_CLICK);
    }

    /**
     * 清空记录的点位置
     */
    private void resetPositionList() {
        // Keeps the first and last children and removes everything between them, which is where
        // addPositionItem inserts; with 7 children, 5 are removed starting at index 1.
        int positionCount = mLlPositionContainer.getChildCount() - 2;
        //清空之前设置的滚动view
        mLlPositionContainer.removeViews(1, positionCount);
        //重置滚动view
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // New params drop the fixed height set by limitPositionHeight, so the scroll view wraps
        // its content again, anchored to the bottom of its parent.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mSvPositionContainer.setLayoutParams(params);
    }

    /**
     * maxZoomLevel passes through to moveToLocation: 0 keeps the current zoom and any other value
     * is applied after recentering. The loading indicator stays up while the permission prompt is
     * open.
     */
    private void requestLocationPermission(int maxZoomLevel) {
        setBusy(true);
        new RxPermissions(this)
            .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe(granted -> onPermissionResult(maxZoomLevel, granted));
    }

    /** Shows the loading indicator while a permission request is open. */
    private void setBusy(boolean busy) {
        if (busy) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Hides the loading indicator first. On grant, fetches one location on an IO thread and moves
     * the camera on the main thread; on denial, offers the app settings screen. Location errors
     * are only printed.
     */
    private void onPermissionResult(int maxZoomLevel, Boolean granted) throws Exception {
        setBusy(false);
        if (granted) {
            TrailLocationUtil.getLocationByBaidu(this)
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(params -> moveToLocation(maxZoomLevel, params), Throwable::printStackTrace);
        } else {
            showPermissionDialog();
        }
    }

    /**
     * Recenters, then zooms only when the value is non-zero: onMapLoaded and showRecord pass 12,
     * and the reset button passes 0.
     */
    private void moveToLocation(int maxZoomLevel, LocationParams params) throws Exception {
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(params.getLatitude(), params.getLongitude())));
        if (maxZoomLevel != 0) {
            map.moveCamera(CameraUpdateFactory.zoomTo(maxZoomLevel));
        }
    }

    /**
     * Confirming opens this app's details page in the system settings, where location permission
     * can be granted.
     */
    private void showPermissionDialog() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setConfirmListener(this::openAppSettings);
        dialog.setTitle(getString(R.string.trail_permission_des));
        dialog.setConfirmText("开启");
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void openAppSettings() {
        Uri uri = Uri.parse("package:com.belrebex.hbcy");
        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        startActivity(localIntent);
    }

    /**
     * Needs lastLocation already set by onLocationRecorded or onPathUpdated.
     */
    private LatLng currentLatLng() {
        return new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onLocationRecorded(AMapLocation startPoint) {
        lastLocation = startPoint;
        map.addMarker(new MarkerOptions()
                .position(currentLatLng())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_mark_begin))
                .anchor(0.5f, 0.5f));
        txtStartTime.setText(DateUtils.dateTimeFormat.format(new Date(startPoint.getTime())));
        txtStartAddress.setText(startPoint.getAddress());
    }

    @Override
    public void onPathUpdated(List<AMapLocation> updatedPath) {
        List<LatLng> trailLatLngs = TrailLocationUtil.toLatLngList(updatedPath);
        if (polyline != null) {
            polyline.remove();
        }
        initPolyline();
        polylineOptions.addAll(trailLatLngs);
        polyline = map.addPolyline(polylineOptions);
        AMapLocation latestLocation = updatedPath.get(updatedPath.size() - 1);
        this.lastLocation = latestLocation;
        map.moveCamera(CameraUpdateFactory.changeLatLng(currentLatLng()));
    }

    /**
     * Items sit between two fixed children, so a count above 4 means at least three items and the
     * list needs scrolling. At exactly 5, the third item, the scroll view's height is capped once.
     * The scroll is posted so it runs after the new item is laid out.
     */
    @Override
    public void onContrailTagAdded(TimedAddress timedAddress) {
        addPositionItem(timedAddress);
        int containerCount = mLlPositionContainer.getChildCount();
        if (containerCount > 4) {
            if (containerCount == 5) {
                limitPositionHeight();
            }
            mSvPositionContainer.post(this::scrollToEndAfterAdd);
        }
        Marker marker = map.addMarker(new MarkerOptions()
                .position(new LatLng(timedAddress.getLat(), timedAddress.getLng()))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.track_icon_flag))
                .anchor(0.5f, 0.5f));
        marker.setTitle(timedAddress.getAddr());
    }

    private void scrollToEndAfterAdd() {
        mSvPositionContainer.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Inserts just before the last child so the trailing child stays at the end; each item has the
     * fixed height item_position_height.
     */
    private void addPositionItem(TimedAddress timedAddress) {
        View itemView = View.inflate(this, R.layout.item_trail_position, null);
        TextView txtTime = itemView.findViewById(R.id.txt_time);
        txtTime.setText(DateUtils.formatTime(timedAddress.getTime()));
        TextView txtAddress = itemView.findViewById(R.id.txt_address);
        txtAddress.setText(TrailLocationUtil.formatAddressOrUnknown(timedAddress.getAddr()));
        int containerCount = mLlPositionContainer.getChildCount();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.item_position_height));
        mLlPositionContainer.addView(itemView, containerCount - 1, params);
    }

    /**
     * Caps the scroll view at position_max_height so further items scroll instead of growing the
     * panel.
     */
    private void limitPositionHeight() {
        ViewGroup.LayoutParams params = mSvPositionContainer.getLayoutParams();
        params.height = getResources().getDimensionPixelSize(R.dimen.position_max_height);
        mSvPositionContainer.setLayoutParams(params);
    }

    @Override
    public void onRecordFinished() {
        //隐藏dialog
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.hide();
        }
        hideProgressDialog();
        //进入记录界面
        TrailRecordActivity.start(this);
        unbindTrailService();
        MainThread.postDelayed(this::clearTrailMap, 300);
    }

    /**
     * Returns the map and panels to the not-started state; polyline is nulled so onPathUpdated
     * does not try to remove a line already cleared.
     */
    private void clearTrailMap() {
        map.clear();
        polyline = null;
        mOpenedContainer.setVisibility(View.GONE);
        mUnopenedContainer.setVisibility(View.VISIBLE);
        tvCountdown.setVisibility(View.GONE);
    }

    @Override
    public void onCloseMinutesChanged(int minutes) {
        MainThread.post(() -> updateCountdown(minutes));
    }

    private void updateCountdown(int minutes) {
        setCountdownText(minutes);
    }

    /**
     * Makes the countdown visible and fills in the trail_countdown string with the formatted
     * minutes.
     */
    private void setCountdownText(int minutes) {
        tvCountdown.setVisibility(View.VISIBLE);
        String text = getString(R.string.trail_countdown, TrailLocationUtil.formatMinutes(minutes));
        tvCountdown.setText(text);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (trailService != null) {
            trailService.clearTrailListener();
        }
        unbindTrailService();
    }

    @Override
    public void showRecord(TrailRecord trailRecord) {
        List<AMapLocation> pathPoints = trailRecord.getPathPoints();
        AMapLocation startPoint = trailRecord.getStartPoint();
        map.addMarker(new MarkerOptions()
                .position(new LatLng(startPoint.getLatitude(), startPoint.getLongitude()))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_mark_begin))
                .anchor(0.5f, 0.5f))
                .setTitle(startPoint.getAddress());
        List<LatLng> latLngList = TrailLocationUtil.toLatLngList(pathPoints);
        polylineOptions.addAll(latLngList);
        polyline = map.addPolyline(polylineOptions);
        // getBoundingBox returns two corners. Equal corners, as with a single point, leave no span
        // to fit, so the camera goes to the device location at zoom 12 instead.
        LatLng[] boundingBox = TrailLocationUtil.getBoundingBox(latLngList);
        if (!boundingBox[0].equals(boundingBox[1])) {
            // Fits the box with 50 px of padding on each side; the result supplies the zoom level
            // and the center target.
            Pair<Float, LatLng> cameraParams = map.calculateZoomToSpanLevel(50, 50, 50, 50, boundingBox[0], boundingBox[1]);
            LatLng target = cameraParams.second;
            map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(target.latitude, target.longitude)));
            map.moveCamera(CameraUpdateFactory.zoomTo(cameraParams.first));
        } else {
            requestLocationPermission(12);
        }
        txtStartTime.setText(DateUtils.dateTimeFormat.format(new Date(trailRecord.getStartTime())));
        txtStartAddress.setText(trailRecord.getStartPoint().getAddress());
        List<TimedAddress> contrailTags = trailRecord.getContrailTag();
        if (!CollectionUtils.isEmpty(contrailTags)) {
            // Counts the items added here; the height is capped on the third, matching the cap at
            // five children in onContrailTagAdded.
            int index = 0;
            for (TimedAddress timedAddress : contrailTags) {
                addPositionItem(timedAddress);
                index++;
                if (index == 3) {
                    limitPositionHeight();
                }
                Marker marker = map.addMarker(new MarkerOptions()
                        .position(new LatLng(timedAddress.getLat(), timedAddress.getLng()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.track_icon_flag))
                        .anchor(0.5f, 0.5f));
                marker.setTitle(timedAddress.getAddr());
            }
            // With three or more items listed, scrolls to the end once layout has run.
            int containerCount = mLlPositionContainer.getChildCount();
            if (containerCount > 4) {
                //滚动到最下面
                mSvPositionContainer.post(this::scrollToEndAfterLoad);
            }
        }

        //启动服务
        startTrailService(null);
    }

    private void scrollToEndAfterLoad() {
        mSvPositionContainer.fullScroll(View.FOCUS_DOWN);
    }

}
