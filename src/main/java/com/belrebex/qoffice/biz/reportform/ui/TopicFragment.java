/*
 * Lists topics for one department and type in a paged, auto-loading list. The first page is
 * requested in onCreateView with cursor 0, and each later page, requested from onLoadMore, uses
 * the id of the last topic received. showTopics appends results to the shared topics list that the
 * adapter reads, and stops paging when a page is short or empty.
 */
package com.belrebex.qoffice.biz.reportform.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.core.BaseFragment;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.widget.recyclerview.AutoLoadRecyclerView;
import com.belrebex.hbcy.R;
import com.belrebex.protocol.chartreport.TopicData;
import com.belrebex.qoffice.biz.reportform.adapter.TopicAdapter;
import com.belrebex.qoffice.biz.reportform.presenter.TopicListView;
import com.belrebex.qoffice.biz.reportform.presenter.TopicPresenter;

import java.util.ArrayList;
import java.util.List;

public class TopicFragment extends BaseFragment implements AutoLoadRecyclerView.OnLoadMoreListener, TopicListView {
    @BindView(R.id.rv_list)
    AutoLoadRecyclerView mListView;
    @BindView(R.id.sev_empty)
    View mEmptyView;

    private long deptId;
    private int typeId;
    private TopicPresenter presenter;
    private TopicAdapter adapter;
    private List<TopicData> topics = new ArrayList<>();
    /**
     * Paging cursor: topic id of the last item of the most recent non-empty page; 0 until the
     * first page arrives.
     */
    private long lastTopicId;

    public static TopicFragment newInstance(long deptId, int typeId) {
        TopicFragment fragment = new TopicFragment();
        Bundle args = new Bundle();
        args.putLong("deptId", deptId);
        args.putInt("typeId", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing arguments leave both ids at 0.
            deptId = getArguments().getLong("deptId", 0);
            typeId = getArguments().getInt("typeId", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic, container, false);
        ButterKnife.bind(this, view);
        adapter = new TopicAdapter(getActivity(), topics);
        mListView.setLayoutManager(new com.belrebex.component.widget.recyclerview.LinearLayoutManager(getContext()));
        mListView.setAdapter(adapter);
        // Cleared so a view recreated on the same fragment instance starts from an empty list
        // before the first page is requested again.
        topics.clear();
        presenter = new TopicPresenter();
        presenter.attachView(this);
        presenter.loadTopics(deptId, typeId, 0);
        return view;
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(getContext(), message);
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
    public void showTopics(List<TopicData> list) {
        // A null or empty result hides the list and shows the empty view when nothing is loaded yet.
        if (list == null || list.size() == 0) {
            if (topics.isEmpty()) {
                mListView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                // An empty page after earlier results marks the end, so the existing rows stay and
                // paging stops.
                mListView.setHasMore(false);
            }
        } else {
            mEmptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);

            topics.addAll(list);
            adapter.notifyDataSetChanged();
            // A page shorter than 20 is taken as the last one: 12 results are shown and no further
            // load is triggered.
            if (list.size() < 20) {
                mListView.setHasMore(false);
            }

            int size = list.size();
            if (size > 0) {
                lastTopicId = list.get(size - 1).getTopicId();
            }
        }
        // Reset on every path so the list can fire onLoadMore again at the next scroll to the end.
        mListView.setLoading(false);
    }

    @Override
    public void onLoadMore() {
        presenter.loadTopics(deptId, typeId, lastTopicId);
    }

}
