/*
 * Shows a pull-to-refresh list of workbench days fetched through a WorkBenchDayRangePresenter,
 * whose loadDays takes only the refresh flag. onCreateView builds the list, registers on the
 * default EventBus and starts the first load. The presenter answers through showDayRange or
 * showError, and both stop the spinner. A pull-to-refresh or an EventUpdateSchedule whose target
 * is 5 loads again, and an EventWorkbenchRead marks one item read in the adapter.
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
import com.belrebex.qoffice.biz.workbench.main.adapter.RemindListAdapter;
import com.belrebex.qoffice.biz.workbench.main.calendar.WorkBenchDayRangePresenter;
import com.belrebex.qoffice.biz.workbench.main.calendar.WorkBenchDayRangeView;
import com.belrebex.qoffice.biz.workbench.model.main.WorkBenchDayVO;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RemindListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, WorkBenchDayRangeView {
    @BindView(com.belrebex.base.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.srl_remind)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * This list is also passed to the RemindListAdapter constructor, so showDayRange clears and
     * refills this same object instead of replacing it.
     */
    private List<WorkBenchDayVO> mDays = new ArrayList<>();

    private RemindListAdapter mAdapter;

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    public static RemindListFragment newInstance() {
        return new RemindListFragment();
    }

    public WorkBenchDayRangePresenter newPresenter() {
        return new WorkBenchDayRangePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        EventBus.getDefault().register(this);
        mAdapter = new RemindListAdapter(getActivity(), mDays, null, 1);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(com.belrebex.didi.R.color.c_brand, com.belrebex.base.R.color.c_brand1);
        ((WorkBenchDayRangePresenter) getPresenter()).loadDays(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in onCreateView, so the fragment subscribes once per
        // view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showDayRange(List<WorkBenchDayVO> days) {
        hideRefreshing();
        mDays.clear();
        mDays.addAll(days);
        mAdapter.notifyDataSetChanged();
        // Checking for an empty list first avoids reading index -1. For example, with three days
        // whose last has type 0, the list scrolls to position 2.
        if (!CollectionUtils.isEmpty(mDays)) {
            // Jump to the last entry when it is of type 0
            if (mDays.get(mDays.size() - 1).getType() == 0) {
                recyclerView.scrollToPosition(mDays.size() - 1);
            }
        }
    }

    /**
     * Only the pull-to-refresh passes true; the first load and the event reload pass false.
     */
    @Override
    public void onRefresh() {
        ((WorkBenchDayRangePresenter) getPresenter()).loadDays(true);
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

    /**
     * Events aimed at other targets are ignored, so only target 5 reloads this list.
     */
    public void onEventMainThread(EventUpdateSchedule event) {
        if (event.isTarget(5)) {
            ((WorkBenchDayRangePresenter) getPresenter()).loadDays(false);
        }
    }

    public void onEventMainThread(EventWorkbenchRead event) {
        mAdapter.markRead(event.getId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_remind_list;
    }

}
