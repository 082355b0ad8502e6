/*
 * Shows user and group search results together with the current selection state, and forwards taps
 * to the hosting activity as EventSelectPerson. setSelected and setData are meant to run before
 * onCreateView, because initViews builds the adapter from the keyword, results and selection maps
 * at that point. results is later refilled in place and redrawn through updateEmptyState.
 * Scrolling the list by touch hides the keyboard.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.BaseFragment;
import com.belrebex.core.eventbus.EventSelectPerson;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.adapter.UserSearchAdapter;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.search.SearchResult;
import com.belrebex.router.model.IBranchVo;
import com.belrebex.router.model.IUserVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchMultiFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, SelectPersonActivity.SelectionListener, PersonSelectListener {

    private String keyword;
    /**
     * The same list instance is given to the adapter. setData only clears and refills it, so later
     * data reaches the adapter once it is notified.
     */
    private List<SearchResult> results = new ArrayList<SearchResult>();
    private UserSearchAdapter adapter;
    private ListView listView;
    private View emptyView;
    private TextView noResultText;
    private Map<Long, IUserVo> selectedUsers;
    private Map<Long, IBranchVo> selectedBranches;

    /**
     * True from ACTION_DOWN until ACTION_UP on the list.
     */
    private boolean scrolling;

    public static SearchMultiFragment newInstance(){
        return new SearchMultiFragment();
    }

    public void setSelected(Map<Long, IUserVo> selectedUsers, Map<Long, IBranchVo> selectedBranches) {
        this.selectedUsers = selectedUsers;
        this.selectedBranches = selectedBranches;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_search, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        emptyView = view.findViewById(com.belrebex.base.R.id.no_result_view);
        noResultText = (TextView) view.findViewById(com.belrebex.base.R.id.tv_no_result);
        listView = (ListView) view.findViewById(R.id.search_listview);
        adapter = new UserSearchAdapter(getActivity(), keyword, results, selectedUsers, selectedBranches, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll also fires without any user touch, so the flag limits keyboard hiding
                // to finger-driven scrolls. The host must be an AppBaseActivity for the cast to
                // succeed.
                if (scrolling) {
                    ((AppBaseActivity) getActivity()).hideKeyboard();
                }
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    scrolling = true;
                } else if(event.getAction() == MotionEvent.ACTION_UP){
                    scrolling = false;
                }
                // Returning false lets the ListView still handle the touch, so scrolling and
                // clicks keep working.
                return false;
            }
        });

        updateEmptyState();
    }

    public void updateEmptyState() {
        if (emptyView == null || listView == null) {
            return;
        }

        if (results.size() == 0) {
            // With an empty keyword, the list is hidden but the empty view's visibility is left
            // unchanged.
            if (!TextUtils.isEmpty(keyword)) {
                emptyView.setVisibility(View.VISIBLE);
                int color = getResources().getColor(com.belrebex.didi.R.color.c_brand);
                String text = getString(com.belrebex.base.R.string.no_result_hint, keyword);
                SpannableString spanText = new SpannableString(text);
                spanText.setSpan(new ForegroundColorSpan(color), 4, 4 + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                noResultText.setText(spanText);
            }
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        // The adapter is updated in both branches, so a cleared result list also redraws as empty.
        if (adapter != null) {
            adapter.setKeyword(keyword);
            adapter.notifyDataSetChanged();
        }
    }

    public void setData(List<SearchResult> results, String keyword) {
        this.keyword = keyword;
        this.results.clear();
        // Null or empty input leaves the list cleared.
        if (results != null && results.size() > 0) {
            this.results.addAll(results);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = adapter.getItem(position);
        if (object instanceof SearchResult) {
            SearchResult result = adapter.getItem(position);
            // Type 1 selects the row's user and type 15 selects a group by its cid. Other types,
            // such as 21 for shared-org results, are ignored.
            switch (result.type) {
                case 1:
                    UserVo user = result.user;
                    onPersonSelected(new EventSelectPerson(user));
                    break;
                case 15:
                    EventSelectPerson event = new EventSelectPerson();
                    event.groupId = ((SearchResult) object).group.cid;
                    onPersonSelected(event);
                    break;
                default:
                    break;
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
    public void onPersonSelected(EventSelectPerson event) {
        ((PersonSelectListener) getActivity()).onPersonSelected(event);
    }
}
