/*
 * Shows the user's track statistics as a list with one start time and one distance per track.
 * onCreate subscribes to TrailRemoteService's statistics stream. Each emitted list is stored in
 * the contrails field and a fresh ListAdapter is attached, while errors go through ErrorHandlers
 * to a toast. The inner adapter and view holder both read that shared contrails field, so the
 * field must be set before the adapter is attached.
 */
package com.belrebex.qoffice.biz.trail.presenter.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.date.DateUtils;
import com.belrebex.core.error.ErrorHandlers;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.workingTrack.ContrailInfo;
import com.belrebex.qoffice.biz.trail.data.TrailRemoteService;

import io.reactivex.functions.Consumer;

import java.util.List;

public class TrailMyCountActivity extends SwipeBackActivity {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * Null until the first statistics result arrives, and the adapter treats null as an empty
     * list.
     */
    private List<ContrailInfo> contrails;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TrailMyCountActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_trail_my_count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();

        // The subscription goes into the inherited disposables container rather than being held in
        // a local field.
        disposables.add(
                TrailRemoteService.getInstance().observeTrackStatistics()
                        .subscribe((Consumer<? super List<ContrailInfo>>) contrails -> showList(contrails),
                                throwable -> showError(throwable))
        );
    }

    /**
     * Runs on every emission, so each time it replaces the list and builds a new layout manager
     * and adapter rather than notifying the existing adapter.
     */
    private void showList(List contrails) throws Exception {
        this.contrails = contrails;
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(new ListAdapter());
    }

    private void showError(Throwable throwable) throws Exception {
        ErrorHandlers.handleCommonError(throwable, (integer, s) -> showMessage(integer, s));
    }

    /**
     * Only the message reaches the toast, and the integer code is ignored.
     */
    private void showMessage(Integer integer, String s) {
        ToastUtils.show(this, s);
    }

    class ListAdapter extends RecyclerView.Adapter<TrailMyCountActivity.ListAdapter.ViewHolder> {

        @Override
        public TrailMyCountActivity.ListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TrailMyCountActivity.ListAdapter.ViewHolder(LayoutInflater.from(TrailMyCountActivity.this)
                    .inflate(R.layout.item_trail_my_count, parent, false));
        }

        @Override
        public void onBindViewHolder(TrailMyCountActivity.ListAdapter.ViewHolder holder, int position) {
            holder.bindContrail(contrails.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows, so the RecyclerView shows nothing before the data
            // arrives.
            return contrails == null ? 0 : contrails.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_time)
            TextView mTvTime;
            @BindView(R.id.tv_distance)
            TextView mTvDistance;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Shows the formatted begin time, and the kilometre value cast to float and passed to
             * AppUtils.formatFloat with 1 as the second argument.
             */
            public void bindContrail(ContrailInfo contrail) {
                mTvTime.setText(DateUtils.formatDate(contrail.getBeginTime()));
                mTvDistance.setText(AppUtils.formatFloat((float)contrail.getKilometre(), 1));
            }
        }

    }
}
