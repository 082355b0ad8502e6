/*
 * Shows department search results in a list and posts an EventSelectBranch on EventBus when a row
 * is tapped. setData is meant to run before onCreateView, because the adapter is built there from
 * the branches, displayList, keyword and mode held at that moment. Afterwards, setData refills the
 * same displayList instance, and updateEmptyState swaps between the list and a no-result hint with
 * the keyword colored.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrebex.base.core.BaseFragment;
import com.belrebex.core.eventbus.EventSelectBranch;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.adapter.BranchSearchAdapter;
import com.belrebex.router.model.IBranchVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchDepartmentFragment extends BaseFragment implements AdapterView.OnItemClickListener, SelectPersonActivity.SelectionListener {
    /**
     * The same list instance is handed to the adapter and is only cleared and refilled. Later
     * setData calls therefore reach the adapter once it is notified.
     */
    private List<IBranchVo> displayList = new ArrayList<>();
    /**
     * Stored by reference and passed to the adapter only when the view is created; a later setData
     * does not reach an existing adapter.
     */
    private List<IBranchVo> branches;
    private String keyword;
    private BranchSearchAdapter adapter;
    @BindView(R.id.search_listview)
    ListView mListView;
    @BindView(com.belrebex.base.R.id.no_result_view)
    View noResultView;
    @BindView(com.belrebex.base.R.id.tv_no_result)
    TextView noResultTV;
    private Unbinder unbinder;
    private int mode;

    public static SearchDepartmentFragment newInstance(){
        return new SearchDepartmentFragment();
    }

    public void setData(List<IBranchVo> branches, List<IBranchVo> displayList, String keyword, int mode) {
        this.branches = branches;
        this.displayList.clear();
        if (displayList != null) {
            this.displayList.addAll(displayList);
        }
        // A null keyword keeps the previous keyword.
        if (keyword != null) {
            this.keyword = keyword;
        }
        this.mode = mode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_search, null);
        unbinder = ButterKnife.bind(this,view);
        adapter = new BranchSearchAdapter(getActivity(), displayList, branches, keyword, mode);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        updateEmptyState();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null){
            unbinder.unbind();
        }

    }

    public void updateEmptyState() {
        // The views are null before onCreateView binds them and after onDestroyView unbinds them,
        // so calls at those times do nothing.
        if (noResultView == null || mListView == null) {
            return;
        }

        if (displayList.size() == 0) {
            noResultView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            int color = getResources().getColor(com.belrebex.didi.R.color.c_brand);
            String text = getString(com.belrebex.base.R.string.no_result_hint, keyword);
            SpannableString spanText = new SpannableString(text);
            // Colors keyword.length() characters starting at offset 4 of the formatted hint.
            spanText.setSpan(new ForegroundColorSpan(color), 4, 4 + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            noResultTV.setText(spanText);
        } else {
            noResultView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            if (adapter != null) {
                // The adapter gets the current keyword before redrawing, so its rows follow the
                // latest search.
                adapter.setKeyword(keyword);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSelectionChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside displayList are ignored.
        if (position < 0 || position >= displayList.size()) {
            return;
        }
        EventSelectBranch event = new EventSelectBranch();
        event.branchVo = displayList.get(position);
        event.isNext = false;
        EventBus.getDefault().post(event);
    }
}
