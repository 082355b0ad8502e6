/*
 * Shows the travel history list, loads it through a presenter, and starts navigation to a tapped
 * entry. onCreate requests the current time range, and the presenter hands results back through
 * showItems, which appends them after dropping the old trailing marker item. Tapping navigate
 * stores the destination and opens a chooser, which first fetches the device location after a
 * permission request and then re-enters itself. A schedule-update event clears the list and
 * reloads either the default range or, once a refresh has set selectedId, a month-by-month range.
 */
package com.belrebex.qoffice.biz.workbench.travel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.amap.api.maps.model.LatLng;
import com.belrebex.base.R;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.TitleTopBar;
import com.belrebex.base.core.widget.dialog.DialogItem2;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.eventbus.EventUpdateSchedule;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.navigation.MapNavigationHelper;
import com.belrebex.qoffice.biz.sign.model.LocationParams;
import com.belrebex.qoffice.biz.trail.TrailLocationUtil;
import com.belrebex.qoffice.biz.workbench.WorkbenchUtils;
import com.belrebex.qoffice.biz.workbench.main.adapter.TravelListAdapter;
import com.belrebex.qoffice.biz.workbench.model.main.WorkBenchTypeItemVO;
import com.belrebex.qoffice.biz.workbench.travel.presenter.TravelHistoryPresenter;
import com.belrebex.qoffice.biz.workbench.travel.presenter.TravelHistoryView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class TravelHistoryListActivity extends SwipeBackActivity implements TravelHistoryView {

    /**
     * No extras are passed, so the screen always starts on the range derived from server time.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TravelHistoryListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return com.belrebex.hbcy.R.layout.activity_meet_history;
    }

    @Override
    public BasePresenter2 createPresenter() {
        // The result must be a TravelHistoryPresenter, because every presenter call here casts
        // getPresenter() to that type.
        return newPresenter();
    }

    public TravelHistoryPresenter newPresenter() {
        return new TravelHistoryPresenter();
    }

    @BindView(com.belrebex.base.R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(com.belrebex.hbcy.R.id.title_bar)
    TitleTopBar titleBar;

    private List<WorkBenchTypeItemVO> items = new ArrayList<>();

    private TravelListAdapter adapter;

    /**
     * currentLatLng is filled once a location fix arrives and is then reused for later
     * navigations; destinationLatLng comes from the tag of the tapped view.
     */
    private LatLng currentLatLng, destinationLatLng;
    private ListDialog dialog;

    /**
     * -1 means no refresh has chosen a start time yet, which keeps schedule updates on the default
     * range.
     */
    private long selectedId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives schedule
        // updates only while the screen exists.
        EventBus.getDefault().register(this);
        titleBar.setTitle(com.belrebex.base.R.string.travel_history);
        // The two lambdas route the adapter's reload and navigate taps to this activity.
        adapter = new TravelListAdapter(this, items, v -> onReloadClick(v), v -> onNavigateClick(v));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        showLoading();
        // The first and second values of the range become the start and end of the initial query.
        long[] times = WorkbenchUtils.getTimeRange(AccountManager.getInstance().getServerTime());
        ((TravelHistoryPresenter) getPresenter()).loadHistory(times[0], times[1]);
    }

    private void onReloadClick(View v) {
        ((TravelHistoryPresenter) getPresenter()).refresh();
    }

    private void onNavigateClick(View v) {
        // The tapped view carries the destination as its tag; a view without one is ignored.
        destinationLatLng = (LatLng) v.getTag();
        if (destinationLatLng != null) {
            showNavigationChooser();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showItems(List<WorkBenchTypeItemVO> items) {
        // Drop the trailing marker item (type 7) before appending the next page
        if(CollectionUtils.isNotEmpty(this.items)) {
            // The freshly built page ends with its own marker, so removing the old one keeps a
            // single marker at the very end; e.g. [A, B, marker] plus [C, marker] becomes [A, B,
            // C, marker].
            WorkBenchTypeItemVO anyItem = this.items.get(this.items.size() - 1);
            if(anyItem.getType() == 7) {
                this.items.remove(anyItem);
            }
        }
        if(CollectionUtils.isNotEmpty(items)) {
            this.items.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * EventBus's naming convention delivers this on the main thread, so the adapter can be touched
     * directly.
     */
    public void onEventMainThread(final EventUpdateSchedule updateModel) {
        if (updateModel.isTarget(11)) {
            // Cleared first because showItems appends; without this the reloaded page would follow
            // the old entries.
            items.clear();
            adapter.notifyDataSetChanged();
            long[] times = WorkbenchUtils.getTimeRange(AccountManager.getInstance().getServerTime());
            // After a refresh, selectedId holds the start time it chose, and the reload covers
            // that start up to the end of the current range, grouped by month.
            if(selectedId != -1) {
                ((TravelHistoryPresenter) getPresenter()).loadMonthlyHistory(selectedId, times[1]);
            } else {
                ((TravelHistoryPresenter) getPresenter()).loadHistory(times[0], times[1]);
            }
        }
    }

    private void requestLocationPermission() {
        // The flag is raised before the request and lowered in onLocationResult once the user
        // answers.
        setRequestingPermission(true);
        // RxPermissions emits true only when both location permissions are granted.
        new RxPermissions(this).request(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(this::onLocationResult);
    }

    private void onLocationResult(Boolean result) throws Exception {
        setRequestingPermission(false);
        if (result) {
            showProgressDialog(false);
            // The location is fetched with the standard schedulers applied, and the subscription
            // is kept in disposables; the progress dialog shown just before is hidden on both
            // result paths.
            disposables.add(TrailLocationUtil.getLocationByBaidu(this).compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new DisposableObserver<Object>() {
                        @Override
                        public void onNext(Object o1) {
                            LocationParams params = (LocationParams) o1;
                            // With a location now set, calling showNavigationChooser again skips
                            // the permission branch and opens the dialog.
                            currentLatLng = new LatLng(params.getLatitude(), params.getLongitude());
                            hideProgressDialog();
                            showNavigationChooser();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgressDialog();
                            // AceException code 12 opens the location dialog, any other
                            // AceException shows its own message, and any other error shows a
                            // fixed message.
                            if (e instanceof AceException) {
                                //定位失败
                                if (((AceException) e).getCode() == 12) {
                                    AppHelper.showLocationDialog(TravelHistoryListActivity.this);
                                } else {
                                    ToastUtils.show(TravelHistoryListActivity.this, e.getMessage());
                                }
                            } else {
                                ToastUtils.show(TravelHistoryListActivity.this, "定位失败");
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        } else {
            // A denied permission shows the same location dialog as error code 12.
            AppHelper.showLocationDialog(this);
        }
    }

    private void showNavigationChooser() {
        // With no location yet, it is fetched first; onNext reopens the chooser once a fix
        // arrives, and the earlier destination is kept.
        if (currentLatLng == null) {
            requestLocationPermission();
            return;
        }
        List<String> navigationApps = MapNavigationHelper.getNavigationApps(this);
        // This local list shadows the items field; the adapter's data is not touched.
        List<DialogItem2> items = new ArrayList<>();
        for (String app : navigationApps) {
            items.add(new DialogItem2() {
                @Override
                public void onClick() {
                    // The option's display name is matched against five string resources to pick
                    // which navigation launch to run, always from currentLatLng to
                    // destinationLatLng; a name matching none of them just closes the dialog.
                    if (getString(R.string.GaoDeNvAPP).equals(getName())) {
                        MapNavigationHelper.startGaodeNavigation(TravelHistoryListActivity.this, currentLatLng.latitude, currentLatLng.longitude,
                                destinationLatLng.latitude, destinationLatLng.longitude);
                    } else if (getString(R.string.GaoDeNvURL).equals(getName())) {
                        MapNavigationHelper.openGaodeWeb(TravelHistoryListActivity.this, currentLatLng.latitude, currentLatLng.longitude,
                                destinationLatLng.latitude, destinationLatLng.longitude);
                    } else if (getString(R.string.BaiDuNvAPP).equals(getName())) {
                        MapNavigationHelper.startBaiduNavigation(TravelHistoryListActivity.this, currentLatLng.latitude, currentLatLng.longitude,
                                destinationLatLng.latitude, destinationLatLng.longitude);
                    } else if (getString(R.string.BaiDuNvURL).equals(getName())) {
                        MapNavigationHelper.openBaiduWeb(TravelHistoryListActivity.this, currentLatLng.latitude, currentLatLng.longitude,
                                destinationLatLng.latitude, destinationLatLng.longitude);
                    } else if (getString(R.string.TenCentNvURL).equals(getName())) {
                        MapNavigationHelper.openTencentWeb(TravelHistoryListActivity.this, currentLatLng.latitude, currentLatLng.longitude,
                                destinationLatLng.latitude, destinationLatLng.longitude);
                    }
                    dialog.dismiss();
                }

                @Override
                public String getName() {
                    return app;
                }
            });
        }
        // A new dialog is built on each call and kept in the field so an option's onClick can
        // dismiss it.
        dialog = new ListDialog(this, items, false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
