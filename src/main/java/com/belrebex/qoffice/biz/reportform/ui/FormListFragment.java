/*
 * Shows one report type's paged list for a department and date, loading pages from
 * ReportDataPresenter and appending them as the list scrolls. newInstance stores the department
 * id, date and type id as arguments, which onCreateView reads before the first request. lastId,
 * the id of the last loaded item, is the paging cursor sent with every request, and 0 asks for the
 * first page. showReportData builds the adapter on the first page and appends on later ones, then
 * updates lastId and whether more pages exist. A date-change event resets the cursor and the
 * adapter and reloads from the first page.
 */
package com.belrebex.qoffice.biz.reportform.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.MBaseFragment;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.recyclerview.AutoLoadRecyclerView;
import com.belrebex.component.widget.recyclerview.LinearLayoutManager;
import com.belrebex.core.eventbus.EventFormDateChanged;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.reportform.adapter.FormListAdapter;
import com.belrebex.qoffice.biz.reportform.presenter.ReportDataPresenter;
import com.belrebex.qoffice.biz.reportform.presenter.ReportDataView;
import com.belrebex.qoffice.biz.reportform.model.ReportDataListVo;
import com.belrebex.qoffice.biz.reportform.model.ReportDataVo;

import java.util.List;

/**
 * <p>
 * 报表列表
 */
public class FormListFragment extends MBaseFragment implements AutoLoadRecyclerView.OnLoadMoreListener, ReportDataView {
    @BindView(R.id.rv_list)
    AutoLoadRecyclerView mListView;
    @BindView(R.id.sev_empty)
    View mEmptyView;

    private long deptId;
    private int typeId;
    private long date;
    /**
     * Paging cursor; 0 requests the first page.
     */
    private long lastId = 0;
    private FormListAdapter adapter;
    /**
     * The same list instance the adapter holds, so its size counts every item loaded so far.
     */
    private List<ReportDataVo> reports;
    private ReportDataPresenter presenter;

    /**
     * Arguments travel in a Bundle so they survive the fragment being recreated by the system.
     */
    public static FormListFragment newInstance(long deptId, long date, int typeId) {
        FormListFragment fragment = new FormListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("dept_id", deptId);
        bundle.putLong("date", date);
        bundle.putInt("type_id", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_form_list, container, false);
        ButterKnife.bind(this, view);
        presenter = new ReportDataPresenter();
        presenter.attachView(this);
        mListView.setLoadMoreListener(this);
        // Without arguments, the ids and date stay 0 and the first request is sent with those
        // values.
        if (getArguments() != null) {
            deptId = getArguments().getLong("dept_id");
            date = getArguments().getLong("date");
            typeId = getArguments().getInt("type_id");
        }
        // lastId is still 0 here, so this fetches the first page.
        presenter.loadReportData(deptId, date, typeId, lastId);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter stays attached until onDestroy rather than onDestroyView.
        presenter.detachView();
    }

    @Override
    public void showError(String errorString) {
        ToastUtils.show(getContext(), errorString);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showReportData(ReportDataListVo reportDataListVo) {
        // The total count, not the size of this page, decides between the empty view and the list.
        if (reportDataListVo.getListCount() == 0) {
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            if (adapter == null) {
                // reports is set only when the adapter is created, so later pages reach it through
                // appendData.
                reports = reportDataListVo.getReportDataVos();
                adapter = new FormListAdapter(reportDataListVo.getReportDataVos(), getContext());
                mListView.setLayoutManager(new LinearLayoutManager(getContext()));
                mListView.setAdapter(adapter);
            } else {
                // reports is the adapter's own list, which appendData extends.
                adapter.appendData(reportDataListVo.getReportDataVos());
            }
            // Compares items loaded so far with the total: with 20 of 45 loaded more pages remain,
            // and once all 45 are loaded loading stops.
            mListView.setHasMore(reports.size() < reportDataListVo.getListCount());
            int size = reports.size();
            if (size > 0) {
                // The last item's id becomes the cursor for the next onLoadMore.
                lastId = reports.get(size - 1).getId();
            }
        }
        // Cleared on every response, including an empty one, so the list can trigger its next
        // load.
        mListView.setLoading(false);
    }

    @Override
    public void onLoadMore() {
        // Sends the cursor left by the latest showReportData.
        presenter.loadReportData(deptId, date, typeId, lastId);
    }

    public void onEventMainThread(EventFormDateChanged eventFormDateChanged) {
        lastId = 0;
        date = eventFormDateChanged.getDate();
        // With the adapter dropped, the next response builds a new adapter and reports list
        // instead of appending to the old date's items.
        adapter = null;
        presenter.loadReportData(deptId, date, typeId, lastId);
    }
}
