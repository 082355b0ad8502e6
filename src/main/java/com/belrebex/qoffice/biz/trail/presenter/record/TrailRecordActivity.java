/*
 * Lists the user's trail records in pages and opens a record's detail screen on tap. onCreate
 * attaches a TrailRecordPresenter and asks for the first page, and the presenter answers through
 * showRecords or showError. When the adapter reports a load-more, the LoadMoreView it passes is
 * kept and the presenter is asked again; the next showRecords then hides that indicator. The
 * right_tv button opens the per-track count screen.
 */
package com.belrebex.qoffice.biz.trail.presenter.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.trail.adapter.LoadMoreAdapter;
import com.belrebex.qoffice.biz.trail.adapter.TrailRecordAdapter;
import com.belrebex.qoffice.biz.trail.model.LoadMoreView;
import com.belrebex.qoffice.biz.trail.model.TrailRecordsVo;
import com.belrebex.qoffice.biz.trail.presenter.recorddetail.RecordDetailActivity;

public class TrailRecordActivity extends SwipeBackActivity implements LoadMoreAdapter.OnLoadMoreListener,
        TrailRecordAdapter.OnRecordClickListener, TrailRecordView {

    @BindView(R.id.rv_record)
    RecyclerView mRecyclerView;

    private TrailRecordPresenter presenter;
    private TrailRecordAdapter adapter;
    /**
     * Set by onLoadMore so that its indicator can be hidden once the next page is shown. It stays
     * null until the first load-more.
     */
    private LoadMoreView loadMoreView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TrailRecordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trail_record);
        ButterKnife.bind(this);
        initBack();
        presenter = new TrailRecordPresenter();
        // The view must be attached before loadRecords runs, because results come back through
        // getView().
        presenter.attachView(this);
        presenter.loadRecords();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.show(this, errorMsg);
    }

    @Override
    public void showRecords(TrailRecordsVo trailRecords) {
        // The first result builds and installs the adapter. Later results reuse it and pass
        // setData the full list the presenter has built up so far.
        if (adapter == null) {
            adapter = new TrailRecordAdapter(this, trailRecords.getTrailRecords());
            // The adapter's loading flag takes the response's end flag.
            adapter.setLoading(trailRecords.isEnd());
            adapter.setEmptyLayoutRes(R.layout.item_empty);
            adapter.setLoadingText(getString(R.string.record_end_des));
            adapter.setOnRecordClickListener((TrailRecordAdapter.OnRecordClickListener) this);
            adapter.setOnLoadMoreListener((LoadMoreAdapter.OnLoadMoreListener) this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.setLoading(trailRecords.isEnd());
            adapter.setData(trailRecords.getTrailRecords());
        }
        if (loadMoreView != null) {
            loadMoreView.hideLoad();
        }

    }

    @Override
    public void onRecordClick(long startTime, int recordId) {
        RecordDetailActivity.start(this, startTime, recordId);
        Analytics.onEvent(AnalyticsEvents.TRAIL_RECORD_CLICK);
    }

    @Override
    public void onLoadMore(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
        presenter.loadRecords();
    }

    /**
     * The view binding class routes right_tv clicks to this method.
     */
    @OnClick(R.id.right_tv)
    void toCount(){
        TrailMyCountActivity.start(this);
    }
}
