/*
 * Shows a pull-to-refresh list of workbench type items and lets the user start map navigation to
 * an item's location. The presenter from createPresenter loads items on creation, on a pull and on
 * a matching EventUpdateSchedule event, and hands them back through showTypeItems. Tapping an item
 * takes its destination from the view tag. If no current location is cached yet, location
 * permission is requested and a fix is fetched, and the navigation dialog is reopened once the fix
 * arrives. The dialog lists the options from MapNavigationHelper and launches the chosen one from
 * the current location to the destination.
 */
package com.belrebex.qoffice.biz.workbench.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.amap.api.maps.model.LatLng;
import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.BaseFragment;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.exception.AceException;
import com.belrebex.base.core.widget.dialog.DialogItem2;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.eventbus.EventUpdateSchedule;
import com.belrebex.core.error.AppHelper;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.navigation.MapNavigationHelper;
import com.belrebex.qoffice.biz.sign.model.LocationParams;
import com.belrebex.qoffice.biz.trail.TrailLocationUtil;
import com.belrebex.qoffice.biz.workbench.main.calendar.WorkBenchTypeItemPresenter;
import com.belrebex.qoffice.biz.workbench.main.calendar.WorkBenchTypeItemView;
import com.belrebex.qoffice.biz.workbench.main.adapter.TravelListAdapter;
import com.belrebex.qoffice.biz.workbench.model.main.WorkBenchTypeItemVO;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Being the presenter's WorkBenchTypeItemView and its own refresh listener ties both the swipe
 * gesture and the load results back to this fragment.
 */
public class TravelListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, WorkBenchTypeItemView {

    @BindView(com.belrebex.base.R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.srl_meeting)
    SwipeRefreshLayout mRefreshLayout;

    private TravelListAdapter adapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing the same instance.
     */
    private List<WorkBenchTypeItemVO> items = new ArrayList<>();


    public static TravelListFragment newInstance() {
        return new TravelListFragment();
    }

    /**
     * Every getPresenter cast to WorkBenchTypeItemPresenter in this class depends on this method
     * returning that type.
     */
    @Override
    public BasePresenter2 createPresenter() {
        return createMeetingsPresenter();
    }

    public WorkBenchTypeItemPresenter createMeetingsPresenter() {
        return new WorkBenchTypeItemPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_meeting_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The annotated view fields are used right after this call, so the superclass must inflate
        // and bind the layout here.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered on each view creation and unregistered in onDestroyView, so schedule events
        // only arrive while the view exists.
        EventBus.getDefault().register(this);
        // The click lambda forwards the tapped item view, whose tag is expected to hold the
        // destination LatLng.
        adapter = new TravelListAdapter(getActivity(), items, null, v -> onItemClick(v));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(
                com.belrebex.didi.R.color.c_brand, com.belrebex.base.R.color.c_brand1);

        ((WorkBenchTypeItemPresenter) getPresenter()).loadTypeItems(false);

        return view;
    }

    /**
     * currentLocation is cached after the first fix and never cleared in this class, so later taps
     * skip the permission and location steps; destination is replaced on every tap.
     */
    private LatLng currentLocation;
    private LatLng destination;

    private void onItemClick(View v) {
        // A view with no tag yields null and the tap is ignored; a tag that is not a LatLng would
        // fail the cast.
        destination = (LatLng) v.getTag();
        if (destination != null) {
            showNavigationDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Disposing keeps a pending location fix from opening a dialog after the view is gone; the
        // field is still null if navigation was never requested.
        if (locationObserver != null) {
            locationObserver.dispose();
        }
    }

    /**
     * Called by the presenter with a finished load, so it also stops the pull indicator.
     */
    @Override
    public void showTypeItems(List<WorkBenchTypeItemVO> list) {
        hideRefreshing();
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
        // Example: with 5 items whose last has type 0, the list scrolls to position 4; an empty
        // list, or any other type on the last item, leaves the scroll position alone.
        if(!CollectionUtils.isEmpty(items) && items.get(items.size() -1).getType() == 0){
            recyclerView.scrollToPosition(items.size() -1);
        }
    }

    /**
     * Pull-to-refresh passes true, unlike the initial and event-triggered loads, which pass false.
     */
    @Override
    public void onRefresh() {
        ((WorkBenchTypeItemPresenter) getPresenter()).loadTypeItems(true);
    }

    private void hideRefreshing() {
        if (mRefreshLayout.isRefreshing()) mRefreshLayout.setRefreshing(false);
    }

    /**
     * Stopping the indicator on error as well as on success means a failed pull never leaves the
     * spinner running.
     */
    @Override
    public void showError(String error) {
        super.showError(error);
        hideRefreshing();
    }

    /**
     * EventBus delivers this on the main thread by its method-name convention; only events for
     * which isTarget(11) holds reload the list.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EventUpdateSchedule eventUpdateSchedule) {
        if (eventUpdateSchedule.isTarget(11)) {
            ((WorkBenchTypeItemPresenter) getPresenter()).loadTypeItems(false);
        }
    }


    /**
     * The activity flag is raised before the system prompt and lowered in
     * handleLocationPermission, bracketing the request.
     */
    private void requestLocationPermission() {
        if (getActivity() instanceof AppBaseActivity) {
            ((AppBaseActivity) getActivity()).setRequestingPermission(true);
        }
        // RxPermissions emits one combined boolean, true only when both coarse and fine location
        // are granted.
        new RxPermissions(getActivity())
                .request("android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION")
                .subscribe(granted -> handleLocationPermission(granted));

    }

    /**
     * Declared to throw Exception so it fits the consumer lambda passed to subscribe.
     */
    private void handleLocationPermission(Boolean granted) throws Exception {
        if (getActivity() instanceof AppBaseActivity) {
            ((AppBaseActivity) getActivity()).setRequestingPermission(false);
        }

        if (granted) {
            showProgressDialog(false);
            // The observer is stored so onDestroyView can dispose it; the schedulers transformer
            // is applied before subscribing, so the callbacks below run where that transformer
            // places them.
            locationObserver = TrailLocationUtil.getLocationByBaidu(getActivity()).compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new DisposableObserver() {
                        @Override
                        public void onNext(Object o) {
                            handleLocation((LocationParams) o);
                        }

                        // Caching the fix and calling showNavigationDialog again lets that method
                        // take its non-null branch and build the dialog for the destination tapped
                        // earlier.
                        public void handleLocation(LocationParams params) {
                            currentLocation = new LatLng(params.getLatitude(), params.getLongitude());
                            hideProgressDialog();
                            showNavigationDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgressDialog();
                            if (e instanceof AceException) {
                                // An AceException with code 12 opens the location dialog, other
                                // codes toast the exception's message, and any other error toasts
                                // a fixed failure text.
                                if (((AceException) e).getCode() == 12) {
                                    AppHelper.showLocationDialog(getActivity());
                                } else {
                                    ToastUtils.show(getContext(), e.getMessage());
                                }
                            } else {
                                ToastUtils.show(getActivity(), "定位失败");
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });


        } else {
            // A refusal opens the same location dialog as error code 12.
            AppHelper.showLocationDialog(getActivity());
        }
    }

    private DisposableObserver locationObserver;

    private ListDialog dialog;

    /**
     * Shared entry point for the tap and the post-fix callback; without a cached location it only
     * starts the permission step and returns.
     */
    private void showNavigationDialog() {
        if (currentLocation == null) {
            requestLocationPermission();
            return;
        }
        List<String> apps = MapNavigationHelper.getNavigationApps(getActivity());
        // This local list shadows the items field and holds dialog rows, not list data.
        List<DialogItem2> items = new ArrayList<>();
        for (String app :
                apps) {
            items.add(new DialogItem2() {
                @Override
                public void onClick() {
                    // Each row's onClick compares its name with string resources to pick the
                    // launcher, and every launcher gets the current latitude and longitude
                    // followed by the destination's; a name matching none only dismisses.
                    if (getActivity().getString(com.belrebex.base.R.string.GaoDeNvAPP).equals(getName())) {
                        MapNavigationHelper.startGaodeNavigation(getActivity(),
                                currentLocation.latitude, currentLocation.longitude, destination.latitude, destination.longitude);
                    } else if (getActivity().getString(com.belrebex.base.R.string.GaoDeNvURL).equals(getName())) {
                        MapNavigationHelper.openGaodeWeb(getActivity(),
                                currentLocation.latitude, currentLocation.longitude, destination.latitude, destination.longitude);
                    } else if (getActivity().getString(com.belrebex.base.R.string.BaiDuNvAPP).equals(getName())) {
                        MapNavigationHelper.startBaiduNavigation(getActivity(),
                                currentLocation.latitude, currentLocation.longitude, destination.latitude, destination.longitude);
                    } else if (getActivity().getString(com.belrebex.base.R.string.BaiDuNvURL).equals(getName())) {
                        MapNavigationHelper.openBaiduWeb(getActivity(),
                                currentLocation.latitude, currentLocation.longitude, destination.latitude, destination.longitude);
                    } else if (getActivity().getString(com.belrebex.base.R.string.TenCentNvURL).equals(getName())) {
                        MapNavigationHelper.openTencentWeb(getActivity(),
                                currentLocation.latitude, currentLocation.longitude, destination.latitude, destination.longitude);
                    }
                    // Reads the field, which is assigned below before the dialog is shown, so it
                    // is set by the time a row can be clicked.
                    dialog.dismiss();
                }

                @Override
                public String getName() {
                    return app;
                }
            });

        }
        // A new dialog is built on every call from the freshly collected rows.
        dialog = new ListDialog(getActivity(), items, false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

}
