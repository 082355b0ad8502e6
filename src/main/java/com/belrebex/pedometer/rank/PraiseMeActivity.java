/*
 * Lists users who praised the current user, loaded page by page from StepManager for the timestamp
 * passed to start. Each page is fetched on an IO thread and delivered on the main thread. A
 * success appends rows, advances the page counter and decides whether more pages exist, while an
 * error shows a toast. Both paths switch between the list and the empty view and end the
 * recycler's loading state, and onLoadMore fetches again only while hasMore is set.
 */
package com.belrebex.pedometer.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.exception.ExceptionMessages;
import com.belrebex.base.core.widget.emptyview.StandardEmptyView;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.recyclerview.AutoLoadRecyclerView;
import com.belrebex.component.widget.recyclerview.LinearLayoutManager;
import com.belrebex.pedometer.R;
import com.belrebex.pedometer.model.PraiseMeUser;
import com.belrebex.pedometer.rank.adapter.PraiseMeAdapter;
import com.belrebex.pedometer.service.StepManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PraiseMeActivity extends AppBaseActivity implements AutoLoadRecyclerView.OnLoadMoreListener {
    @BindView(R.id.rv_praised_list)
    AutoLoadRecyclerView mRecyclerView;
    @BindView(R.id.sev_praise)
    StandardEmptyView mStandardEmptyView;


    private Unbinder unbinder;


    private PraiseMeAdapter adapter;
    /**
     * Sent with every page request; taken from the launching intent, with 0 when the extra is
     * missing.
     */
    private long timestamp = 0;
    /**
     * Page number of the next request, starting at 0. It advances only after a successful load.
     */
    private int page = 0;

    /**
     * Starts false, so load-more does nothing until a full first page has arrived.
     */
    private boolean hasMore;

    @Override
    protected int getStatusBarColor() {
        return this.getResources().getColor(R.color.c_dark);
    }

    public static void start(Context context, long timestamp) {
        Intent intent = new Intent(context, PraiseMeActivity.class);
        intent.putExtra("timestamp", timestamp);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_me);
        unbinder = ButterKnife.bind(this);

        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayout);

        adapter = new PraiseMeAdapter(this, new ArrayList<PraiseMeUser>());
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.setLoadMoreListener(this);

        timestamp = getIntent().getLongExtra("timestamp", 0);

        loadPraiseList();
    }

    private void loadPraiseList() {
        // subscribeOn runs the request on the IO scheduler, and observeOn hands results back to
        // the main thread, where the adapter and views may be touched.
        disposables.add(StepManager.getInstance().getPraiseMeList2(timestamp, page).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((Consumer<List<PraiseMeUser>>) this::onLoadSuccess, (Consumer<Throwable>) this::onLoadError));
    }

    private void onLoadSuccess(List<PraiseMeUser> data) throws Exception {
        adapter.addItems(data);
        page++;
        // A full page of 200 rows is taken to mean another page may follow. For example, 200 rows
        // sets hasMore, while 150 clears it and stops further load-more calls.
        if (data.size() == 200) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        updateEmptyState();
        mRecyclerView.setLoading(false);
    }

    private void onLoadError(Throwable throwable) throws Exception {
        // The error is turned into a readable message for the toast. page and hasMore stay
        // unchanged, so a later load-more asks for the same page again.
        ToastUtils.show(this, ExceptionMessages.getErrorMessage(this, (Exception) throwable));
        updateEmptyState();
        mRecyclerView.setLoading(false);
    }

    private void updateEmptyState() {
        // Returns early when any view or the adapter is missing, for example after unbind has
        // nulled the fields.
        if (adapter == null || mRecyclerView == null || mStandardEmptyView == null) {
            return;
        }
        if (adapter.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            mStandardEmptyView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mStandardEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            loadPraiseList();
        }
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }
}
