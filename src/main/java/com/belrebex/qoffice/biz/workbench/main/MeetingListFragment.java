/*
 * Shows a scrolling list of workbench days for one time range and type, both read from the
 * fragment arguments and fetched through a WorkBenchDayPresenter. onCreateView builds the list,
 * registers on the default EventBus and asks the presenter for the first load. The presenter
 * answers through showDayList or showError, and both stop the pull-to-refresh spinner. A
 * pull-to-refresh, or an EventUpdateSchedule whose target is 3, repeats the load with the same
 * range and type. An EventWorkbenchRead marks one item read in the adapter.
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

import com.belrebex.base.core.BaseFragment;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.eventbus.EventUpdateSchedule;
import com.belrebex.core.eventbus.EventWorkbenchRead;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.workbench.main.adapter.MeetingListAdapter;
import com.belrebex.qoffice.biz.workbench.main.calendar.WorkBenchDayPresenter;
import com.belrebex.qoffice.biz.workbench.main.calendar.WorkBenchDayView;
import com.belrebex.qoffice.biz.workbench.model.main.WorkBenchDayVO;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MeetingListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, WorkBenchDayView {
    @BindView(com.belrebex.base.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.srl_meeting)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * This is the same list object handed to the adapter's constructor, so showDayList clears and
     * refills it in place rather than reassigning it.
     */
    private List<WorkBenchDayVO> mDays = new ArrayList<>();

    private MeetingListAdapter mAdapter;
    /**
     * onCreate fills these from the arguments. The no-argument newInstance puts nothing in the
     * Bundle, so its getters give 0 for start, end and type alike.
     */
    private long mStartTime;
    private long mEndTime;
    private int mType = 0;

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    public static MeetingListFragment newInstance() {
        MeetingListFragment fragment = new MeetingListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static MeetingListFragment newInstance(long startTime, long endTime, int type) {
        MeetingListFragment fragment = new MeetingListFragment();
        Bundle args = new Bundle();
        args.putLong("startTime", startTime);
        args.putLong("endTime", endTime);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public WorkBenchDayPresenter newPresenter() {
        return new WorkBenchDayPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getArguments().getInt("type");
        mStartTime = getArguments().getLong("startTime");
        mEndTime = getArguments().getLong("endTime");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The fragment registers here and unregisters in onDestroyView, so it receives events only
        // while its view exists. greenrobot EventBus rejects a second registration of the same
        // subscriber, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        mAdapter = new MeetingListAdapter(getActivity(), mDays, null, 1);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(com.belrebex.didi.R.color.c_brand, com.belrebex.base.R.color.c_brand1);

        ((WorkBenchDayPresenter) getPresenter()).loadDays(mStartTime, mEndTime, mType, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showDayList(List<WorkBenchDayVO> days) {
        hideRefreshing();
        mDays.clear();
        mDays.addAll(days);
        mAdapter.notifyDataSetChanged();
        // The emptiness check keeps get(size - 1) from reading index -1. For example, with five
        // days whose last one has type 0, the list scrolls to position 4.
        if (!CollectionUtils.isEmpty(mDays)) {
            // Jump to the last entry when it is of type 0
            if (mDays.get(mDays.size() - 1).getType() == 0) {
                recyclerView.scrollToPosition(mDays.size() - 1);
            }
        }
    }

    /**
     * Repeats the first load but passes the flag as true, where the initial load and the
     * event-driven load pass false.
     */
    @Override
    public void onRefresh() {
        ((WorkBenchDayPresenter) getPresenter()).loadDays(mStartTime, mEndTime, mType, true);
    }

    /**
     * Both showDayList and showError call this, so the spinner stops whether the load succeeds or
     * fails. It changes nothing when no refresh is showing.
     */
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

    /**
     * EventBus delivers methods named onEventMainThread on the main thread, so they can touch
     * views directly.
     */
    public void onEventMainThread(EventUpdateSchedule event) {
        if (event.isTarget(3)) {
            ((WorkBenchDayPresenter) getPresenter()).loadDays(mStartTime, mEndTime, mType, false);
        }
    }

    public void onEventMainThread(EventWorkbenchRead event) {
        mAdapter.markRead(event.getId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_meeting_list;
    }
}
