/*
 * Shows search results in the person picker and turns a tapped result into a selection or into a
 * request for more results of one type. The host passes results, keyword and excluded keys through
 * setSearchResults, and updateEmptyState pushes them to the adapter and switches between the list
 * and a no-result hint. A touch flag set by the list's touch listener makes each scroll callback
 * ask the host activity to load more. Every outcome of a tap is sent as an EventSelectPerson
 * through the base class's onPersonSelected.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.belrebex.core.eventbus.EventSelectPerson;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.adapter.SearchResultAdapter;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.search.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SelectSearchFragment extends SelectBaseFragment implements AdapterView.OnItemClickListener {

    private ListView listView;
    private View noResultView;
    private TextView noResultText;
    private SearchResultAdapter adapter;

    /**
     * The adapter holds this exact list, so setSearchResults clears and refills it instead of
     * replacing it.
     */
    private List<SearchResult> results = new ArrayList<>();
    /**
     * The adapter receives whatever this field holds when initViews runs; later assignments in
     * setSearchResults do not reach the adapter.
     */
    private Set<String> excludeKeys;
    private String keyword;
    /**
     * True between touch down and touch up or cancel. While it is set, every scroll callback
     * asks the activity to load more.
     */
    private boolean scrolling;

    public static SelectSearchFragment newInstance() {
        SelectSearchFragment fragment = new SelectSearchFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_search, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        noResultView = view.findViewById(com.belrebex.base.R.id.no_result_view);
        noResultText = (TextView) view.findViewById(com.belrebex.base.R.id.tv_no_result);
        listView = (ListView) view.findViewById(R.id.search_listview);
        adapter = new SearchResultAdapter(getActivity(),
                keyword,
                results,
                usersByKey,
                selectedUsersByKey,
                selectMode,
                maxCount,
                flags,
                excludeKeys,
                listener);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrolling) {
                    ((AppBaseActivity) getActivity()).loadMore();
                }
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    scrolling = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    scrolling = false;
                }
                // Returning false leaves the event to the ListView, so scrolling and item clicks
                // still work.
                return false;
            }
        });


        updateEmptyState();
    }

    public void updateEmptyState() {
        // Results can be set before the views exist; in that case only the data is stored and the
        // views are updated later from initViews.
        if (noResultView == null || listView == null) return;
        if (results.size() == 0) {
            // With an empty keyword and no results, the list is hidden and the no-result view
            // keeps its current visibility.
            if (!TextUtils.isEmpty(keyword)) {
                noResultView.setVisibility(View.VISIBLE);
                int color = getResources().getColor(com.belrebex.didi.R.color.c_brand);
                SpannableString keystr = new SpannableString(getString(com.belrebex.base.R.string.no_result_hint, keyword));
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                // The brand color covers keyword.length() characters starting at offset 4 of the
                // formatted hint, so this relies on the hint placing the keyword there; keyword
                // "abc" colors characters 4 to 6 (end 7 exclusive).
                keystr.setSpan(span, 4, keyword.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                noResultText.setText(keystr);
            }
            listView.setVisibility(View.GONE);
        } else {
            noResultView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            // This is the only place the adapter learns the new keyword; setSearchResults alone
            // does not refresh the list.
            adapter.setKeyword(keyword);
            adapter.notifyDataSetChanged();
        }
    }

    public void setSearchResults(List<SearchResult> results, String keyword, Set<String> excludeKeys) {
        this.keyword = keyword;
        this.results.clear();

        // Null or empty input leaves results empty; the views are not refreshed here.
        if (results != null && results.size() > 0) {
            // when emails are needed, take the email of person results from the contact store
            if (AppHelper.hasEmailFlag(maxCount)) {
                for (SearchResult result : results) {
                    // The email is written into the incoming SearchResult's user object itself, so
                    // the caller's objects change too; the first linked user with a non-empty
                    // email wins, and the rest are skipped.
                    if (result.type == 18) {
                        List<UserVo> userVos = CoreManager.getInstance().getContactRepository()
                                .findUsersByUid(result.user.uid);
                        if (userVos != null && userVos.size() > 0) {
                            for (UserVo userVo : userVos) {
                                if (!TextUtils.isEmpty(userVo.email)) {
                                    result.user.email = userVo.email;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            this.results.addAll(results);
        }
        this.excludeKeys = excludeKeys;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items that are not SearchResult instances are ignored on tap.
        if (adapter.getItem(position) instanceof SearchResult) {
            SearchResult searchResult = (SearchResult) adapter.getItem(position);
            switch (searchResult.type) {
                // "more" entries of a result type
                case 3:
                case 4:
                case 5:
                case 14:
                case 16:
                case 19:
                case 22:
                    requestSearchMore(searchResult.type);
                    break;
                // group result
                case 7:
                    EventSelectPerson eventSelectPerson = new EventSelectPerson();
                    // Only the group id is set on the event; no user is attached.
                    eventSelectPerson.groupId = ((SearchResult) adapter.getItem(position)).group.cid;
                    onPersonSelected(eventSelectPerson);
                    break;
                // single person results
                case 1:
                case 8:
                case 9:
                case 18:
                case 21:
                    UserVo userVo = searchResult.user;
                    EventSelectPerson eventSelectPerson1 = new EventSelectPerson(userVo);
                    onPersonSelected(eventSelectPerson1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Turns a "more" entry into an event with a single search-more flag set; each of the seven
     * types routed here from onItemClick matches one branch.
     */
    private void requestSearchMore(int type) {
        EventSelectPerson eventSelectPerson = new EventSelectPerson();
        if (type == 16) { // 搜索更多用户部门
            eventSelectPerson.searchMoreDept = true;
        } else if (type == 5) {
            eventSelectPerson.searchMoreUser = true;
        } else if (type == 4) {
            eventSelectPerson.searchMoreMobile = true;
        } else if (type == 14) {
            eventSelectPerson.searchMoreRolodex = true;
        } else if (type == 3) {
            eventSelectPerson.searchMoreTrib = true;
        } else if (type == 19) {
            eventSelectPerson.searchMoreFriend = true;
        } else if (type == 22) {
            eventSelectPerson.searchMoreShareUser = true;
        }
        onPersonSelected(eventSelectPerson);
    }

    @Override
    public void onSelectionChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
