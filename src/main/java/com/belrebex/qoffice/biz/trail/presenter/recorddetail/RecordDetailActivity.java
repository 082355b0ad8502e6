/*
 * Shows one trail record on an AMap map together with its start, end, distance and duration
 * details. onCreate reads the record id and type from the Intent, prepares the polyline style and
 * the map, and waits for the map's loaded callback before asking RecordDetailPresenter for the
 * record. The presenter answers through onRecordLoaded, which fills the text panel and then draws
 * the markers, the path and the camera position. showRecordOnMap stores centerLatLng for the
 * reset-location button. refresh clears the map and replaces polylineOptions before reloading, so
 * the two must stay in that order.
 */
package com.belrebex.qoffice.biz.trail.presenter.recorddetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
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
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.UserSession;
import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.ImTrailVo;
import com.belrebex.qoffice.biz.trail.TrailLocationUtil;
import com.belrebex.qoffice.biz.trail.model.TimedAddress;
import com.belrebex.qoffice.biz.trail.model.TrailRecord;

import java.util.List;

public class RecordDetailActivity extends SwipeBackActivity implements RecordDetailView {

    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.txt_start_time)
    TextView mTxtStartTime;
    @BindView(R.id.txt_start_address)
    TextView mTxtStartAddress;
    @BindView(R.id.txt_end_time)
    TextView mTxtEndTime;
    @BindView(R.id.txt_end_address)
    TextView mTxtEndAddress;
    @BindView(R.id.txt_distance)
    TextView mTxtDistance;
    @BindView(R.id.txt_consume_time)
    TextView mTxtConsumeTime;
    @BindView(R.id.btn_share_to_chat)
    TextView mTxtShareToChat;
    @BindView(com.belrebex.base.R.id.rl_container)
    RelativeLayout mRlContainer;
    @BindView(R.id.txt_abnormal_close)
    TextView mTxtAbnormalClose;
    @BindView(R.id.txt_cross_day)
    TextView mTxtCrossDay;
    @BindView(R.id.sv_position_container)
    ScrollView mSvPositionContainer;
    @BindView(R.id.ll_time_address_container)
    LinearLayout mLlTimeAddressContainer;
    @BindView(R.id.ll_refresh)
    LinearLayout mLlRefresh;
    @BindView(R.id.ll_count)
    LinearLayout mLlCount;
    @BindView(R.id.title_layout)
    TitleTopBar mTitleTopBar;

    private RecordDetailPresenter presenter;
    private PolylineOptions polylineOptions;
    private long recordId;
    private int recordType;
    private TrailRecord currentRecord;
    private AMap aMap;
    private LatLng centerLatLng;
    /**
     * The record is requested only after the map reports it has loaded, so markers, the polyline
     * and camera moves are applied to a ready map.
     */
    private AMap.OnMapLoadedListener onMapLoadedListener = this::loadRecord;

    /**
     * Leaves out the name extra, so the title set in the layout stays in place.
     */
    public static void start(Context context, long id, int type) {
        Intent intent = new Intent(context, RecordDetailActivity.class);
        intent.putExtra("recordId", id);
        intent.putExtra("recordType", type);
        context.startActivity(intent);
    }

    /**
     * Always sends type 0; the name is used only to build the screen title in onCreate.
     */
    public static void startWithName(Context context, long id, String name) {
        Intent intent = new Intent(context, RecordDetailActivity.class);
        intent.putExtra("recordId", id);
        intent.putExtra("recordType", 0);
        intent.putExtra("recordName", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        ButterKnife.bind(this);

        initBack();
        presenter = new RecordDetailPresenter();
        presenter.attachView(this);

        // Missing extras fall back to id 0 and type 0, which are passed on to the presenter
        // unchanged.
        recordId = getIntent().getLongExtra("recordId", 0L);
        recordType = getIntent().getIntExtra("recordType", 0);
        String recordUser = getIntent().getStringExtra("recordName");
        // The title is replaced only when a non-empty name was passed, as startWithName does;
        // otherwise the layout's title stays.
        if (!TextUtils.isEmpty(recordUser)) {
            mTitleTopBar.setTitle(getString(R.string.trail_user_record, recordUser));
        }
        // The MapView must get onCreate with the saved state before initMap calls getMap on it.
        mMapView.onCreate(savedInstanceState);
        // polylineOptions must exist before the map can load, because the load callback ends in
        // showRecordOnMap, which appends the path to it.
        initPolyline();
        initMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        presenter.detachView();
    }

    /**
     * polylineOptions collects points through addAll and is never emptied, so a new instance is
     * the only way to drop an old path; refresh depends on this.
     */
    private void initPolyline() {
        polylineOptions = new PolylineOptions();
        polylineOptions.width(10f);
        polylineOptions.color(getResources().getColor(com.belrebex.base.R.color.c_success));
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // The guard makes sure the load listener and the UI settings are applied only once per
        // map.
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.setOnMapLoadedListener(onMapLoadedListener);

            setupMapUi();
        }
    }

    /**
     * The container becomes visible at the same moment the record request goes out, once the map
     * is ready.
     */
    private void loadRecord() {
        presenter.loadRecord(recordId, recordType);
        mRlContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 设置一些amap的属性
     */
    private void setupMapUi() {
        // 隐藏地图 +／- 号
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 隐藏地图定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
    }

    @Override
    public void onRecordLoaded(TrailRecord record) {
        currentRecord = record;
        //进行中的行迹有刷新按钮
        if (currentRecord.isRecording()) {
            mLlRefresh.setVisibility(View.VISIBLE);
        } else {
            mLlRefresh.setVisibility(View.GONE);
        }
        showRecordInfo(record);
        showRecordOnMap(record);
    }

    /**
     * Builds an ImTrailVo from currentRecord, wraps it in a ForwardMessageVo of type 29 and opens
     * the chat picker; showRecordOnMap is the only place that makes this button visible, and it
     * runs after a record has loaded.
     */
    @OnClick(R.id.btn_share_to_chat)
    void shareToChat(View view) {
        switch (view.getId()) {
            case R.id.btn_share_to_chat:
                ForwardMessageVo forwardVo = new ForwardMessageVo();
                forwardVo.setType(29);
                ImTrailVo trailVo = new ImTrailVo();
                trailVo.setRecordId(currentRecord.getRecordId());
                trailVo.setStartTime(currentRecord.getStartTime());
                trailVo.setEndTime(currentRecord.getEndTime());
                trailVo.setStartAddress(currentRecord.getStartPoint().getAddress());
                trailVo.setEndAddress(currentRecord.getEndPoint().getAddress());
                trailVo.setDistance(currentRecord.getDistance());
                trailVo.setCloseType(currentRecord.getCloseType());
                forwardVo.setTrailVo(trailVo);
                SelectChatActivity.startForSend(RecordDetailActivity.this, forwardVo, false);
                //行迹详情分享到聊天
                Analytics.onEvent(AnalyticsEvents.trailShareToChat);
                break;
            default:
                break;
        }
    }

    //绑定控件点击事件
    @OnClick({R.id.btn_zoom_big, R.id.btn_zoom_small, R.id.btn_reset_location})
    void mapBtnOnClick(View view) {
        // The zoom buttons step the camera one level through computeZoom; reset moves back to
        // centerLatLng, which only showRecordOnMap sets.
        switch (view.getId()) {
            case R.id.btn_zoom_big:
                aMap.moveCamera(CameraUpdateFactory.zoomTo(computeZoom(true)));
                break;
            case R.id.btn_zoom_small:
                aMap.moveCamera(CameraUpdateFactory.zoomTo(computeZoom(false)));
                break;
            case R.id.btn_reset_location:
                aMap.moveCamera(
                        CameraUpdateFactory.changeLatLng(new LatLng(centerLatLng.latitude, centerLatLng.longitude)));
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.ll_refresh)
    void refresh() {
        // Without the new polylineOptions, addAll would append the reloaded path to the old
        // points, and the map would draw both.
        aMap.clear();
        // 重新加载前清空已有的行迹点
        initPolyline();
        presenter.loadRecord(recordId, recordType);
    }

    /**
     * Steps the current zoom by one level within the map's limits: with zoom 10 and max 19,
     * zooming in gives 11, while at the minimum a zoom-out returns the value unchanged.
     */
    private float computeZoom(boolean zoomIn) {
        float zoom = aMap.getCameraPosition().zoom;
        if (zoomIn && zoom < aMap.getMaxZoomLevel()) {
            zoom = zoom + 1;
        }
        if (!zoomIn && zoom > aMap.getMinZoomLevel()) {
            zoom = zoom - 1;
        }
        return zoom;
    }

    @Override
    public void showError(String msg) {

    }

    private void showRecordOnMap(TrailRecord record) {
        // The share button is shown only when the signed-in user created the record and it has
        // finished recording.
        if (UserSession.getInstance().getUserId().equals(record.getCreatorUid()) && !record.isRecording()) {
            mTxtShareToChat.setVisibility(View.VISIBLE);
        }

        List<TimedAddress> timedAddressList = record.getContrailTag();
        // Existing rows are removed first, so that a refresh does not add the list twice; each tag
        // gets one row and one flag marker.
        if (!CollectionUtils.isEmpty(timedAddressList)) {
            mLlTimeAddressContainer.removeAllViews();
            int timeAddressCount = 0;
            for (TimedAddress timedAddress : timedAddressList) {
                addTimeAddressItem(timedAddress);
                //超过5条做处理
                timeAddressCount++;
                // When the fifth row is added, the ScrollView is capped at its maximum height and
                // later rows scroll; lists with fewer than five rows keep the layout's own height.
                if (timeAddressCount == 5) {
                    limitScrollHeight();
                }
                //时间点
                Marker tagMarker = aMap.addMarker(new MarkerOptions().position(
                        new LatLng(timedAddress.getLat(), timedAddress.getLng()))
                        .icon(BitmapDescriptorFactory.fromResource(com.belrebex.base.R.drawable.track_icon_flag))
                        .anchor(0.5f, 0.5f));
                // The address becomes the marker's title, shown in its info window.
                tagMarker.setTitle(timedAddress.getAddr());
            }
        }

        List<AMapLocation> locations = record.getPathPoints();
        AMapLocation start = record.getStartPoint();
        //开始点
        Marker startMarker = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(start.getLatitude(), start.getLongitude()))
                .icon(BitmapDescriptorFactory.fromResource(com.belrebex.base.R.drawable.map_mark_begin))
                .anchor(0.5f, 0.5f));
        startMarker.setTitle(start.getAddress());

        //行迹
        List<LatLng> points = TrailLocationUtil.toLatLngList(locations);
        polylineOptions.addAll(points);
        aMap.addPolyline(polylineOptions);

        //结束点
        AMapLocation end = record.getEndPoint();
        int endIcon = com.belrebex.base.R.drawable.map_mark_end;
        // Close type 3 swaps the end flag for the tracking icon.
        if (record.getCloseType() == 3) {
            endIcon = com.belrebex.base.R.drawable.map_mark_tracking;
        }
        Marker endMarker = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(end.getLatitude(), end.getLongitude()))
                .icon(BitmapDescriptorFactory.fromResource(endIcon))
                .anchor(0.5f, 0.5f));
        endMarker.setTitle(end.getAddress());

        //显示bound中心
        LatLng[] bounds = TrailLocationUtil.getBoundingBox(points);
        if (!bounds[0].equals(bounds[1])) {
            Pair<Float, LatLng> pair = aMap.calculateZoomToSpanLevel(50, 50, 50, 50, bounds[0], bounds[1]);
            centerLatLng = pair.second;
            aMap.moveCamera(CameraUpdateFactory.zoomTo(pair.first - 0.3f));
        } else {
            centerLatLng = bounds[0];
            aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        }
        // The centre is applied after the zoom and kept in centerLatLng so the reset button can
        // return to it.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(centerLatLng.latitude, centerLatLng.longitude)));
    }

    /**
     * An in-progress record hides the end time and the totals and shows the positioning text in
     * red; a finished record shows the end time and address, the cross-day and abnormal-close
     * marks, the distance and the duration.
     */
    private void showRecordInfo(TrailRecord record) {
        mTxtStartTime.setText(DateUtils.formatTime(record.getStartTime()));
        mTxtStartAddress.setText(TrailLocationUtil.getAddressText(record.getStartPoint()));

        if (record.isRecording()) {
            mTxtEndTime.setVisibility(View.GONE);
            mLlCount.setVisibility(View.GONE);
            mTxtEndAddress.setText(R.string.trail_positing);
            mTxtEndAddress.setTextColor(getResources().getColor(com.belrebex.base.R.color.c_a_red));
        } else {
            mTxtEndTime.setVisibility(View.VISIBLE);
            mLlCount.setVisibility(View.VISIBLE);
            mTxtEndTime.setText(DateUtils.formatTime(record.getEndTime()));
            mTxtEndAddress.setText(TrailLocationUtil.getAddressText(record.getEndPoint()));
            mTxtEndAddress.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_dark));
            // The cross-day label is set visible only in this branch and is never hidden here.
            if (TrailLocationUtil.isDifferentDay(record.getStartTime(), record.getEndTime())) {
                mTxtCrossDay.setVisibility(View.VISIBLE);
            }

            // Close type 1 shows the abnormal-close label and turns the end time and cross-day
            // text red.
            if (record.getCloseType() == 1) {
                mTxtAbnormalClose.setVisibility(View.VISIBLE);
                mTxtEndTime.setTextColor(getResources().getColor(com.belrebex.base.R.color.c_a_red));
                mTxtCrossDay.setTextColor(getResources().getColor(com.belrebex.base.R.color.c_a_red));
            }
            float distanceKm = record.getDistance();
            if (record.isRecording()) {
                distanceKm = TrailLocationUtil.getTrackDistanceKm(record.getPathPoints());
            }
            // The distance is passed to AppUtils.formatFloat with 1 as the digit argument and
            // placed into the distance string resource.
            mTxtDistance.setText(getString(R.string.trail_distance_des1, AppUtils.formatFloat(distanceKm, 1)));

            // 耗时
            long durationMilliseconds = record.getEndTime() - record.getStartTime();
            String duration = DateUtils.formatDuration(durationMilliseconds);
            mTxtConsumeTime.setText(duration);
        }
    }

    /**
     * Each row is inflated without a parent and added with a fixed height from the dimension
     * resource, so the list grows by one item height per tag until it is capped.
     */
    private void addTimeAddressItem(TimedAddress timedAddress) {
        View itemView = View.inflate(this, R.layout.item_trail_position, null);
        TextView timeTxt = itemView.findViewById(R.id.txt_time);
        timeTxt.setText(DateUtils.formatTime(timedAddress.getTime()));
        TextView addressTxt = itemView.findViewById(R.id.txt_address);
        addressTxt.setText(TrailLocationUtil.formatAddressOrUnknown(timedAddress.getAddr()));

        mLlTimeAddressContainer.addView(itemView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.item_position_height)));
    }

    /**
     * Sets the ScrollView to the fixed maximum height, so rows beyond it scroll.
     */
    private void limitScrollHeight() {
        ViewGroup.LayoutParams scrollParams = mSvPositionContainer.getLayoutParams();
        scrollParams.height = getResources().getDimensionPixelSize(R.dimen.detail_position_max_height);
        mSvPositionContainer.setLayoutParams(scrollParams);
    }
}
