/*
 * Shows, month by month, a paged list of users with the distance each covered, and can export the
 * selected month. onCreate sets up the list and starts at the current month; loadContrails fetches
 * the next page for mCalendar and onContrailsLoaded appends it, while the month buttons call
 * resetList and then reload from page 0. A generation counter shared by resetList and the load
 * callback drops pages that arrive for a month no longer shown. Export posts the same month and
 * opens a download screen for the returned file.
 */
package com.belrebex.qoffice.biz.trail.presenter.myreceived;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.hbcy.R;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.avatar.AvatarImageView;
import com.belrebex.base.core.widget.emptyview.StandardEmptyView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.component.widget.recyclerview.AutoLoadRecyclerView;
import com.belrebex.component.widget.recyclerview.LinearLayoutManager;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.protocol.workingTrack.CloudDiskResultInfo;
import com.belrebex.protocol.workingTrack.ContrailInfo;
import com.belrebex.protocol.workingTrack.ContrailParam;
import com.belrebex.qoffice.biz.clouddisk.download.DownloadFileActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.trail.data.TrailRemoteService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TrailReceivedCountActivity extends SwipeBackActivity implements AutoLoadRecyclerView.OnLoadMoreListener {
    private ListAdapter mAdapter;
    private Calendar mCalendar;
    /**
     * Rows asked for per request; a reply with fewer rows than this ends paging.
     */
    private int mPageSize = 50;
    /**
     * Zero-based page sent with the next request; bumped after each applied page and reset to 0 on
     * a month change.
     */
    private int mPageIndex = 0;
    /**
     * Counts month changes; a load reply captured with an older value is ignored.
     */
    private int mListGeneration = 0;
    /**
     * All rows loaded so far for the selected month; the adapter reads this list directly.
     */
    private List<ContrailInfo> mContrails = new ArrayList<>();

    @BindView(R.id.tv_export)
    TextView mTvExport;
    @BindView(R.id.txt_month_des)
    TextView mTxtMonthDes;
    @BindView(R.id.rv_list)
    AutoLoadRecyclerView mRvList;
    @BindView(com.belrebex.base.R.id.empty_view)
    StandardEmptyView mEmptyView;
    @BindView(R.id.btn_next_month)
    FontIcon mFiNextMonth;

    /**
     * Launches this screen; it needs no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TrailReceivedCountActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trail_received_count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ListAdapter();
        mRvList.setAdapter(mAdapter);
        // The load-more listener is set before the first load so later pages are requested through
        // onLoadMore.
        mRvList.setLoadMoreListener(this);
        // The same calendar is moved by the month buttons and read by every list and export
        // request.
        mCalendar = DateUtils.getCurrentMonthCalendar();
        mTxtMonthDes.setText(DateUtils.formatYearMonth(mCalendar.getTimeInMillis()));
        loadContrails();

    }

    /**
     * Requests page mPageIndex of mPageSize rows for the current org and user, sending the
     * selected month's calendar time as lastTime.
     */
    private void loadContrails() {
        ContrailParam contrailParam = new ContrailParam();
        contrailParam.setOrgId(AccountManager.getInstance().getCurrentOrgId());
        contrailParam.setUid(AccountManager.getInstance().getUserId());
        contrailParam.setPageIndex(mPageIndex);
        contrailParam.setPageSize(mPageSize);
        contrailParam.setLastTime(mCalendar.getTimeInMillis());
        // Snapshot the generation to match the reply to its month: a request sent at generation 0,
        // then a tap on previous month (generation 1), makes the late reply fail the check and be
        // dropped.
        final int generation = mListGeneration;
        mCompositeSubscription.add(TrailRemoteService.getInstance().observeShareTrackStatistics(contrailParam)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(list -> {
                    if (generation == mListGeneration) {
                        onContrailsLoaded(list);
                    }
                }, e -> {
                    onLoadError(e);
                }));
    }

    /**
     * With mPageSize 50, a reply of 50 rows keeps loading enabled and moves mPageIndex to 1; a
     * later reply of 12 turns loading off. A first reply of 0 rows leaves mContrails empty, so the
     * empty view replaces the list.
     */
    private void onContrailsLoaded(List list) throws Exception {
        // a short page means there is nothing more to load
        if (list.size() < mPageSize) {
            mRvList.setHasMore(false);
        } else {
            mRvList.setHasMore(true);
        }
        mContrails.addAll(list);
        mAdapter.notifyDataSetChanged();
        // Advanced only after a reply is applied, so the next onLoadMore asks for the following
        // page.
        mPageIndex++;

        if (mContrails.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRvList.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRvList.setVisibility(View.VISIBLE);
        }
    }

    private void onLoadError(Throwable e) throws Exception {
        // showError is passed as the callback that receives an error code and message.
        ErrorHandlers.handleGeneralError(e, this::showError);
    }

    private void showError(Integer integer, String s) {
        ToastUtils.show(this, s);
    }

    /**
     * One handler serves all three buttons and dispatches on view id, export included.
     */
    @OnClick({R.id.tv_export, R.id.btn_pre_month, R.id.btn_next_month})
    void selectMonth(View view) {
        switch (view.getId()) {
            case R.id.tv_export:
                exportContrails();
                break;
            case R.id.btn_pre_month:
                // Moving back always leaves a later month to go to, so next month is re-enabled.
                mCalendar.add(Calendar.MONTH, -1);
                if (!mFiNextMonth.isEnabled()) {
                    mFiNextMonth.setEnabled(true);
                }
                // Reset comes before the load so the request uses page 0 and any reply still
                // pending for the old month is dropped.
                resetList();
                loadContrails();
                break;
            case R.id.btn_next_month:
                mCalendar.add(Calendar.MONTH, 1);
                // the current month is the latest one that can be selected
                if (mCalendar.getTimeInMillis() == DateUtils.getCurrentMonthCalendar().getTimeInMillis()) {
                    mFiNextMonth.setEnabled(false);
                }
                resetList();
                loadContrails();
                break;
        }
    }

    /**
     * Shows a progress dialog and asks the server to export the selected month, sending page 0
     * with a page size equal to the number of rows currently loaded; the success and error paths
     * both hide the dialog.
     */
    private void exportContrails() {
        showProgressDialog();
        ContrailParam contrailParam = new ContrailParam();
        contrailParam.setOrgId(AccountManager.getInstance().getCurrentOrgId());
        contrailParam.setUid(AccountManager.getInstance().getUserId());
        contrailParam.setPageIndex(0);
        contrailParam.setPageSize(mContrails.size());
        contrailParam.setLastTime(mCalendar.getTimeInMillis());
        mCompositeSubscription.add(TrailRemoteService.getInstance().observeStatisticsUpload(contrailParam).compose(RxSchedulers.applySchedulers())
                .subscribe(info -> {
                    onExportSuccess(info);
                }, e -> {
                    onExportError(e);
                }));
    }

    private void onExportSuccess(CloudDiskResultInfo resultInfo) throws Exception {
        hideProgressDialog();
        // The reported size is cast to long for the download screen.
        long fileSize = (long) resultInfo.getFileSize();
        DownloadFileActivity.startForced(this, resultInfo.getDownLoadUrl(),
                resultInfo.getFileName(),
                fileSize,
                true);
    }

    private void onExportError(Throwable e) throws Exception {
        hideProgressDialog();
        ErrorHandlers.handleGeneralError(e, this::showExportError);
    }

    private void showExportError(Integer integer, String s) {
        ToastUtils.show(this, s);
    }

    /**
     * Clears paging state for a new month and updates the month label; callers load the first page
     * afterwards.
     */
    private void resetList() {
        mPageIndex = 0;
        mListGeneration++;
        mContrails.clear();
        // Notifying right after clearing keeps the list from binding rows of the old month.
        mAdapter.notifyDataSetChanged();
        mTxtMonthDes.setText(DateUtils.formatYearMonth(mCalendar.getTimeInMillis()));
    }


    @Override
    public void onLoadMore() {
        loadContrails();
    }

    /**
     * Item count and binding read the activity's mContrails, so every change to that list must be
     * followed by a notify call.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        @Override
        public int getItemCount() {
            return mContrails.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bindItemViewHolder(holder, position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return createItemViewHolder(parent, type);
        }

        public ViewHolder createItemViewHolder(ViewGroup parent, int type) {
            // Inflated without attaching to the parent; the RecyclerView adds the row itself.
            return new ViewHolder(LayoutInflater.from(TrailReceivedCountActivity.this)
                    .inflate(R.layout.item_trail_received_count, parent, false));
        }

        public void bindItemViewHolder(ViewHolder holder, int position) {
            holder.bind(mContrails.get(position));
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.aiv_header)
            AvatarImageView mAivHeader;
            @BindView(com.belrebex.base.R.id.tv_name)
            TextView mTvName;
            @BindView(R.id.tv_distance)
            TextView mTvDistance;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            /**
             * Fills the row: avatar from the user's name and id, the name, and the kilometre value
             * formatted by AppUtils.formatFloat with 1 as its second argument.
             */
            public void bind(ContrailInfo info) {
                mAivHeader.setUserAvatar(info.getUserName(), info.getUid());
                mTvName.setText(info.getUserName());
                mTvDistance.setText(AppUtils.formatFloat((float) info.getKilometre(), 1));
            }
        }
    }

}
