/*
 * Shows trail records the user has received, one calendar month at a time, with paging, a month
 * switcher, and an action sheet for counts or an Excel export. currentMonth holds the start of the
 * shown month. Every load asks TrailReceivedPresenter for the span from that start to the next
 * month's start, and results come back through showRecords. The first page of a month builds a
 * fresh adapter, and later pages requested by onLoadMore are appended to it. Changing month clears
 * the adapter via resetList so the next result rebuilds the list.
 */
package com.belrebex.qoffice.biz.trail.presenter.myreceived;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.ActionSheet;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.workingTrack.CloudDiskResultInfo;
import com.belrebex.protocol.workingTrack.ContrailParam;
import com.belrebex.qoffice.biz.clouddisk.download.DownloadFileActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.trail.adapter.LoadMoreAdapter;
import com.belrebex.qoffice.biz.trail.adapter.MyReceivedRecordAdapter;
import com.belrebex.qoffice.biz.trail.data.TrailRemoteService;
import com.belrebex.qoffice.biz.trail.model.LoadMoreView;
import com.belrebex.qoffice.biz.trail.model.TrailReceivedRecordVo;
import com.belrebex.qoffice.biz.trail.presenter.recorddetail.RecordDetailActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TrailMyReceivedActivity extends SwipeBackActivity implements LoadMoreAdapter.OnLoadMoreListener,
        MyReceivedRecordAdapter.OnRecordClickListener, TrailReceivedView {

    /**
     * Attached to this view in onCreate and detached in onDestroy.
     */
    TrailReceivedPresenter presenter;

    public static void start(Context context){
        Intent intent = new Intent(context, TrailMyReceivedActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.btn_next_month)
    FontIcon mFiNextMonth;
    @BindView(R.id.rv_record)
    RecyclerView mRecyclerView;
    @BindView(R.id.txt_month_des)
    TextView mTxtMonthDes;

    MyReceivedRecordAdapter adapter;
    /**
     * The footer that asked for more, kept so its loading indicator can be hidden when the page
     * arrives. It is null for a month's first page.
     */
    private LoadMoreView loadMoreView;
    /**
     * Start of the shown month. selectMonth shifts it, and every load and the export read it.
     */
    private Calendar currentMonth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trail_my_received);
        ButterKnife.bind(this);
        initBack();
        // The screen opens on the month returned by DateUtils.getCurrentMonthStart.
        currentMonth = DateUtils.getCurrentMonthStart();
        mTxtMonthDes.setText(DateUtils.formatYearMonth(currentMonth.getTimeInMillis()));
        presenter = new TrailReceivedPresenter();
        presenter.attachView(this);
        loadRecords(true);
    }

    /**
     * Returns the next month's start without changing currentMonth: it adds a month, reads the
     * time, then subtracts the month again. For example, with currentMonth at the start of March
     * this returns the start of April, and currentMonth stays on March.
     */
    private long getNextMonthMillis(){
        currentMonth.add(Calendar.MONTH, 1);
        long nextMillis = currentMonth.getTimeInMillis();
        currentMonth.add(Calendar.MONTH, -1);
        return nextMillis;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showError(String error) {
        ToastUtils.show(this, error);
    }

    @Override
    public void showRecords(TrailReceivedRecordVo recordVo) {
        // A null adapter means this is the month's first page. The adapter is then created with
        // its empty-state texts, end text and listeners, and installed on the list. Otherwise the
        // page is appended. Both paths pass the result's end flag to setLoading.
        if (adapter == null) {
            adapter = new MyReceivedRecordAdapter(this, recordVo.getReceivedRecords());
            adapter.setLoading(recordVo.isEnd());
            adapter.setEmptyLayoutRes(R.layout.item_empty);
            adapter.setLoadingText(getString(R.string.record_end_des));
            adapter.setEmptyText(R.string.received_record_empty, R.string.received_record_empty_sub);
            adapter.setOnRecordClickListener(this);
            adapter.setOnLoadMoreListener(this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.setLoading(recordVo.isEnd());
            adapter.appendRecords(recordVo.getReceivedRecords());
        }
        // Hides the footer's loading indicator when this result answered a load-more request.
        if(loadMoreView != null){
            loadMoreView.hideLoad();
        }
    }

    @Override
    public void onRecordClick(long recordId) {
        // Opens the detail screen for the clicked record, then logs an analytics event.
        RecordDetailActivity.start(this, recordId, 0);
        Analytics.onEvent(AnalyticsEvents.TRAIL_RECEIVED_RECORD_CLICK);
    }

    @Override
    public void onLoadMore(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
        loadRecords(false);
    }

    @OnClick(R.id.right_tv)
    void goCount(View ancher){
        List<ActionSheet.ActionItem> list = new ArrayList<>();
        list.add(new ActionSheet.ActionItem(getString(R.string.trail_count)));
        list.add(new ActionSheet.ActionItem(getString(R.string.trail_export)));
        ActionSheet sheet = new ActionSheet(this, list);
        sheet.setOnItemClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each action item's position is read from the clicked view's tag: 0 opens the
                // count screen and 1 exports the shown month.
                int position = (int) v.getTag();
                if(position == 0){
                    TrailReceivedCountActivity.start(TrailMyReceivedActivity.this);
                }else if(position == 1){
                    // The export covers the current org and user from currentMonth's start to the
                    // next month's start. A progress dialog stays up until the success or error
                    // handler hides it.
                    ContrailParam param = new ContrailParam();
                    param.setOrgId(AccountManager.getInstance().getCurrentOrgId());
                    param.setUid(AccountManager.getInstance().getUserId());
                    param.setStartTime(currentMonth.getTimeInMillis());
                    param.setEndTime(getNextMonthMillis());
                    showProgressDialog();
                    // These method references point at the private methods of this anonymous
                    // listener, not at the activity.
                    mCompositeSubscription.add(TrailRemoteService.getInstance().observeExcelUpload(param)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(this::onExportSuccess, this::onExportError));
                }
                sheet.dismiss();
            }

            // The file size is cast to long, and the download screen is started with the file's
            // download url and name.
            private void onExportSuccess(CloudDiskResultInfo info) throws Exception{
                hideProgressDialog();
                long lnFileSize = (long) info.getFileSize();
                DownloadFileActivity.startForced(TrailMyReceivedActivity.this, info.getDownLoadUrl(), info.getFileName(), lnFileSize, true);
            }

            private void onExportError(Throwable e) throws Exception {
                hideProgressDialog();
                // ErrorHandlers decides how to report the failure and calls toastError with a code
                // and a message; only the message is shown.
                ErrorHandlers.handleGeneralError(e, this::toastError);
            }

            private void toastError(Integer errorCode, String error){
                ToastUtils.show(TrailMyReceivedActivity.this, error);
            }
        });
        sheet.show(ancher, this);
    }

    @OnClick({R.id.btn_pre_month, R.id.btn_next_month})
    void selectMonth(View month){
        // Moving to the previous month always re-enables the next button. Moving to the next month
        // disables it when currentMonth equals the current month's start. Either way the list is
        // then reset and reloaded as a first page.
        switch (month.getId()){
            case R.id.btn_pre_month:
                currentMonth.add(Calendar.MONTH, -1);
                if(!mFiNextMonth.isEnabled()) {
                    mFiNextMonth.setEnabled(true);
                }
                break;
            case R.id.btn_next_month:
                currentMonth.add(Calendar.MONTH, 1);
                if(currentMonth.getTimeInMillis() == DateUtils.getCurrentMonthStart().getTimeInMillis()){
                    mFiNextMonth.setEnabled(false);
                }
                break;
                default:
                    break;
        }
        resetList();
        loadRecords(true);
    }

    /**
     * Dropping the adapter makes the next showRecords build a new list instead of appending to the
     * old month's records. The month label is updated to match.
     */
    private void resetList(){
        adapter = null;
        loadMoreView = null;
        mTxtMonthDes.setText(DateUtils.formatYearMonth(currentMonth.getTimeInMillis()));
    }

    private void loadRecords(boolean loadLocal){
        // Requests the shown month's span. loadLocal is true for a month's first page and false
        // for load-more.
        presenter.loadRecords(currentMonth.getTimeInMillis(), getNextMonthMillis(), loadLocal);
    }
}
