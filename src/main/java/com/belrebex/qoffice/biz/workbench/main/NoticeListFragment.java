/*
 * Shows schedule entries in a pull-to-refresh list backed by a SchedulePresenter, and answers the
 * presenter through the ScheduleView callbacks. The full list comes from showDayList or
 * showGroupedSchedules, while showSchedulesAt swaps in the entries of a single day and remembers
 * that day in mSelectedId. A refresh, a successful return from request 10006, a date-range change,
 * or an EventUpdateSchedule whose target is 2 each trigger a new load. An EventUpdateSchedule
 * reloads from the remembered day when there is one. The fragment is registered on the default
 * EventBus from onCreateView until onDestroyView.
 */
package com.belrebex.qoffice.biz.workbench.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.belrebex.base.core.BaseFragment;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.eventbus.EventUpdateSchedule;
import com.belrebex.core.eventbus.EventWorkbenchRead;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.workbench.main.adapter.NoticeListAdapter;
import com.belrebex.qoffice.biz.workbench.main.calendar.SchedulePresenter;
import com.belrebex.qoffice.biz.workbench.main.calendar.ScheduleView;
import com.belrebex.qoffice.biz.workbench.model.main.ScheduleListVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NoticeListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ScheduleView, SessionCache {

    @BindView(R.id.srl_notice)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_notice_list)
    RecyclerView mRecyclerView;

    private NoticeListAdapter mAdapter;
    /**
     * -1 means no single day is selected. showSchedulesAt stores the chosen day's millis here and
     * showDayList resets the field to -1, while showGroupedSchedules leaves it unchanged.
     */
    private long mSelectedId = -1;

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    public static NoticeListFragment newInstance() {
        return new NoticeListFragment();
    }

    public SchedulePresenter newPresenter() {
        return new SchedulePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        EventBus.getDefault().register(this);
        mAdapter = new NoticeListAdapter(getActivity(), new ArrayList<>());
        mAdapter.setListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(com.belrebex.didi.R.color.c_brand, com.belrebex.base.R.color.c_brand1);
        ((SchedulePresenter) getPresenter()).loadSchedules(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in onCreateView, so no events arrive
        // after the views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showDayList(List<ScheduleListVo> schedules) {
        mSelectedId = -1L;
        hideRefreshing();
        mAdapter.setData(schedules);
    }

    @Override
    public void showGroupedSchedules(List<ScheduleListVo> schedules) {
        hideRefreshing();
        mAdapter.setData(schedules);
    }

    @Override
    public void showSchedulesAt(List<ScheduleListVo> schedules, long dateMillis) {
        // For an empty day, the adapter still gets one item: a ScheduleListVo of type 4 whose data
        // is the day's millis. Otherwise it gets that day's entries.
        mSelectedId = dateMillis;
        if (CollectionUtils.isEmpty(schedules)) {
            // No schedules on that day: show a single placeholder item of type 4
            ScheduleListVo vo = new ScheduleListVo();
            vo.setType(4);
            vo.setData(dateMillis);
            mAdapter.showEmptyDay(vo);
        } else {
            mAdapter.showDaySchedules(schedules);
        }
    }

    /**
     * Each range change loads the schedules between the two millis values and logs one analytics
     * event.
     */
    @Override
    public void onDateRangeChanged(long startMillis, long endMillis) {
        ((SchedulePresenter) getPresenter()).loadSchedulesBetween(startMillis, endMillis);
        Analytics.onEvent(AnalyticsEvents.NOTICE_DATE_RANGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 10006 reloads, and it passes true, as a
        // pull-to-refresh does.
        if (resultCode == Activity.RESULT_OK && requestCode == 10006) {
            ((SchedulePresenter) getPresenter()).loadSchedules(true);
        }
    }

    public void onEventMainThread(EventUpdateSchedule event) {
        if (event.isTarget(2)) {
            // When a day is selected, the reload starts from the millis stored in mSelectedId;
            // with -1 the full list loads with false, as on first display.
            if (mSelectedId != -1)
                ((SchedulePresenter) getPresenter()).loadSchedulesFrom(mSelectedId);
            else
                ((SchedulePresenter) getPresenter()).loadSchedules(false);
        }
    }

    @Override
    public void onRefresh() {
        ((SchedulePresenter) getPresenter()).loadSchedules(true);
    }

    private void hideRefreshing() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        hideRefreshing();
    }

    public void onEventMainThread(EventWorkbenchRead event) {
        mAdapter.markRead(event.getId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice_list;
    }
}
