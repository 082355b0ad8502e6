/*
 * Shows the current organisation's tracked members as labelled markers on an AMap map, with a
 * panel that slides up for the tapped member and a header that opens the full list. onCreate
 * forwards the saved state to the MapView and registers the map listeners; once the map has
 * loaded, loadMembers subscribes to the org's current tracks. onMembersLoaded stores them in the
 * static trailMembers, adds one marker per parseable location, fits the camera and updates the
 * header count. Marker taps toggle the selection kept in selectedMarker. onDestroy clears
 * trailMembers, which TrailMemberListActivity reads.
 */
package com.belrebex.qoffice.biz.trail.presenter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.util.StringUtils;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.workingTrack.ContrailLocation;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.trail.TrailLocationUtil;
import com.belrebex.qoffice.biz.trail.data.TrailRemoteService;
import com.belrebex.qoffice.biz.trail.presenter.recorddetail.RecordDetailActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TrailMembersActivity extends AppBaseActivity {

    /**
     * Written by onMembersLoaded, read by goOnlineList and TrailMemberListActivity, and reset to
     * null in onDestroy.
     */
    public static List<ContrailLocation> trailMembers;

    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.aiv_header)
    AvatarImageView mAivHeader;
    @BindView(com.belrebex.base.R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_dept)
    TextView mTvDept;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_online_count)
    TextView mTvOnlineCount;
    @BindView(R.id.rl_user)
    RelativeLayout mRlUser;
    @BindView(R.id.fi_arrow)
    FontIcon mFiArrow;
    @BindView(R.id.rl_header)
    RelativeLayout mRlHeader;

    private AMap aMap;
    /**
     * The marker whose focused icon is showing and whose member fills the panel; null when nothing
     * is selected.
     */
    private Marker selectedMarker = null;


    public static void launch(Context context) {
        context.startActivity(new Intent(context, TrailMembersActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView must receive onCreate with the saved state before setupMap calls getMap.
        mMapView.onCreate(savedInstanceState);
        initBack();

        setupMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume, onPause, onSaveInstanceState and onDestroy are forwarded to the MapView, which
        // follows the activity lifecycle through these calls.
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

    @Override
    protected void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
        // After this, a TrailMemberListActivity launched later finds null and shows zero members.
        trailMembers = null;
    }

    private void setupMap() {
        // The guard means the map listeners and UI settings are set only once per activity.
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.setOnMapLoadedListener(mapLoadedListener);
            aMap.setOnMarkerClickListener(marker -> onMarkerClick(marker));
            setupUiSettings();
        }
    }

    /**
     * Every path returns false, leaving the click unconsumed so the map's own marker handling
     * still runs.
     */
    private boolean onMarkerClick(Marker marker) {
        // The member was attached to the marker with setObject in onMembersLoaded.
        ContrailLocation contrailLocation = (ContrailLocation)marker.getObject();
        // Tapping the selected marker again deselects it: the panel slides down and its icon
        // reverts to the unfocused style.
        if (selectedMarker != null && selectedMarker.equals(marker)) {
            // deselect
            selectedMarker = null;
            animateUserPanel(false);

            marker.getIcons().clear();
            marker.setIcon(createMarkerIcon(false, contrailLocation.getUserName()));
            return false;
        }

        marker.getIcons().clear();
        marker.setIcon(createMarkerIcon(true, contrailLocation.getUserName()));
        // deselect previous
        if (selectedMarker != null && !selectedMarker.equals(marker)) {
            ContrailLocation oldl = (ContrailLocation)selectedMarker.getObject();
            selectedMarker.getIcons().clear();
            selectedMarker.setIcon(createMarkerIcon(false, oldl.getUserName()));
        }

        selectedMarker = marker;
        // The panel is filled before it animates in, so it slides up already showing the new
        // member.
        showUserInfo(contrailLocation);
        animateUserPanel(true);

        return false;
    }

    private void showUserInfo(ContrailLocation contrailLocation) {
        mAivHeader.setUserAvatar(contrailLocation.getUserName(), contrailLocation.getUid());
        mTvName.setText(contrailLocation.getUserName());
        mTvDept.setText(contrailLocation.getDeptName());

        mTvTime.setText(getString(R.string.trail_start_time,
                TrailLocationUtil.formatElapsedSince(contrailLocation.getStartTime())));

        // header avatar click
        mAivHeader.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                PersonDetailActivity.startByUid(TrailMembersActivity.this,
                        contrailLocation.getUserName(), contrailLocation.getUid());
            }
        });

        // user panel (whole box) click
        mRlUser.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                RecordDetailActivity.startWithName(TrailMembersActivity.this,
                        contrailLocation.getContrailId(), contrailLocation.getUserName());
            }
        });

    }

    /**
     * Showing moves the panel from 64dp below its resting place to 15dp above it over 300 ms;
     * hiding runs the reverse. Hiding never changes visibility, so the panel stays VISIBLE and is
     * only translated 64dp down.
     */
    private void animateUserPanel(boolean shouldShow) {
        float fromY;
        float toY;
        if (shouldShow) {
            fromY = AppUtils.toPxWithAppContext(64);
            toY = -AppUtils.toPxWithAppContext(15);
            mRlUser.setVisibility(View.VISIBLE);
        } else {
            fromY = -AppUtils.toPxWithAppContext(15);
            toY = AppUtils.toPxWithAppContext(64);
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(mRlUser,
                "translationY", fromY, toY
        );
        animator.setDuration(300);
        animator.setRepeatCount(0);
        animator.start();
    }

    /**
     * A field initializer runs before onCreate, so the listener is already set when setupMap
     * registers it.
     */
    private AMap.OnMapLoadedListener mapLoadedListener = () -> {
        onMapLoaded();
    };

    private void onMapLoaded() {
        Log.d("tag", "@@@@ loaded");
        // Members load only after the map has loaded, so markers are added and the zoom span is
        // computed on a ready map.
        loadMembers();
    }

    private void setupUiSettings() {
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
    }

    private void loadMembers() {
        // The subscription goes into the inherited mDisposables.
        mDisposables.add(
                TrailRemoteService.getInstance().observeCurrentTrackByOrg(
                        AccountManager.getInstance().getCurrentOrgId())
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(contrailLocations -> {
                            onMembersLoaded(contrailLocations);
                        }, (Consumer<Throwable>) e -> {
                            onLoadError(e);
                        })
        );
    }

    /**
     * On failure no marker is added, trailMembers stays as it was and the header count is not
     * updated.
     */
    private static void onLoadError(Throwable e) throws Exception {
        // errors are ignored
    }

    private void onMembersLoaded(List<ContrailLocation> contrailLocations) throws Exception {
        // The whole list is stored before parsing, so the list screen shows every member while the
        // header counts only plotted ones; with 5 members and 1 bad location, the header reads 4
        // but the list shows 5 rows.
        trailMembers = contrailLocations;

        List<LatLng> positions = new ArrayList<>();
        // place user avatars
        if (!CollectionUtils.isEmpty((Collection<?>) trailMembers)) {
            for (ContrailLocation cl : trailMembers) {
                // The location must split into exactly three comma-separated parts; the first two
                // are used as latitude and longitude, so "30.1,120.2,15" plots at 30.1, 120.2 and
                // the third part is ignored.
                String[] latLng = cl.getCurrLocation().split(",");
                if (latLng.length == 3) {
                    try {
                        double lat = Double.parseDouble(latLng[0]);
                        double lon = Double.parseDouble(latLng[1]);
                        // Anchor (0.5, 0) centres the label horizontally and puts its top edge on
                        // the position.
                        Marker marker = aMap.addMarker(new MarkerOptions()
                                .position(new LatLng(lat, lon))
                                .icon(createMarkerIcon(false, cl.getUserName()))
                                .anchor(0.5f, 0)
                        );
                        marker.setObject(cl);
                        positions.add(new LatLng(lat, lon));
                    } catch (Exception e) {
                        continue;
                    }
                }
            }

            // center map
            LatLng[] box = TrailLocationUtil.getBoundingBox(positions);
            Pair<Float, LatLng> zoomPos = aMap.
                    calculateZoomToSpanLevel(50, 50, 50, 50, box[0], box[1]);
            LatLng latLng = zoomPos.second;
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(
                    new LatLng(latLng.latitude, latLng.longitude)));

            // zoom a bit off
            aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomPos.first - 0.3f));
        }
        // The count is the number of markers placed, not the size of trailMembers.
        updateOnlineCount(positions.size()); // size(0) if trailMembers.size() == 0
    }

    private void updateOnlineCount(int onlineCount) {
        mTvOnlineCount.setText(getString(R.string.trail_online_count, onlineCount));
        // With nothing plotted, the header is disabled and its arrow hidden, so a tap on it does
        // not open the list.
        if (onlineCount > 0) {
            mRlHeader.setEnabled(true);
            mFiArrow.setVisibility(View.VISIBLE);
        } else {
            mRlHeader.setEnabled(false);
            mFiArrow.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.rl_header)
    void goOnlineList(View v) {
        // Before a load has succeeded, trailMembers is null and the tap does nothing.
        if (trailMembers != null) {
            TrailMemberListActivity.launch(this);
        }
    }

    private BitmapDescriptor createMarkerIcon(boolean isFocused, String name) {
        // A fresh label view is inflated for each icon, using mMapView only for layout parameters,
        // and then turned into a bitmap. The focused style swaps in the focus bubble background
        // and white text; otherwise the layout's defaults stay. The label shows
        // StringUtils.getShortName of the member's name.
        TextView marker = (TextView)LayoutInflater.from(TrailMembersActivity.this)
                .inflate(R.layout.item_marker, mMapView, false);
        if (isFocused) {
            marker.setBackground(getResources().getDrawable(R.drawable.trail_bubble_focus));
            marker.setTextColor(getResources().getColor(com.belrebex.didi.R.color.c_white));
        }
        marker.setText(StringUtils.getShortName(name));
        return BitmapDescriptorFactory.fromView(marker);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trail_members;
    }
}
