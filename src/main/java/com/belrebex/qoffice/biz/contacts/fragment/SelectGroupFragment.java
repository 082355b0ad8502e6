/*
 * Lists the user's groups, loading them from the contacts group repository in onCreate and passing
 * the result to showGroups, which refills the list in place and refreshes the adapter. The adapter
 * is built in onCreateView, so groups that arrive before the view exists are only stored and
 * appear when the adapter is first drawn. Check marks depend on checkable and the selectedGroups
 * set given to setSelectedGroups; onSelectionChanged redraws the rows after that set changes. A
 * tap wraps the group's cid in an EventSelectPerson.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.core.eventbus.EventSelectPerson;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.model.GroupVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The user's groups; tapping one sends an event with its id (the person picker opens its members,
 * the chat picker picks the group). With setSelectedGroups the rows show whether their group is
 * picked.
 */
public class SelectGroupFragment extends SelectBaseFragment implements AdapterView.OnItemClickListener {

    /**
     * The adapter reads this list directly, so showGroups replaces its contents rather than the
     * list itself.
     */
    private final List<GroupVo> groups = new ArrayList<>();
    private boolean checkable;
    private Set<String> selectedGroups;
    private BaseAdapter adapter;

    public static SelectGroupFragment newInstance() {
        SelectGroupFragment fragment = new SelectGroupFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * selectedGroups holds the ids of the picked groups as text; it is kept, not copied.
     */
    public void setSelectedGroups(boolean checkable, Set<String> selectedGroups) {
        this.checkable = checkable;
        this.selectedGroups = selectedGroups;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Errors are dropped, so a failed load leaves the list empty; the subscription goes into
        // the inherited disposables.
        disposables.add(DataRegistry.getInstance().getContactsGroupRepository().getGroups()
                .compose(RxSchedulers.mainThread())
                .subscribe(this::showGroups, e -> { }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_select_person, container, false);
        ListView listView = (ListView) contentView.findViewById(R.id.listview);
        contentView.findViewById(R.id.checkbox_layout).setVisibility(View.GONE);
        contentView.findViewById(R.id.check_box).setVisibility(View.GONE);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return groups.size();
            }

            @Override
            public GroupVo getItem(int position) {
                return groups.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The system multiple-choice row is a CheckedTextView, which the cast relies on; a
                // recycled row is reused as it is.
                CheckedTextView view = (CheckedTextView) (convertView != null ? convertView : inflater.inflate(
                        android.R.layout.simple_list_item_multiple_choice, parent, false));
                GroupVo groupVo = getItem(position);
                view.setText(groupVo.name);
                // Without a check mark the row reads as a plain entry.
                if (!checkable) {
                    view.setCheckMarkDrawable(null);
                }
                // Ids are compared as text, so a cid of 42 matches the entry "42"; a null set or a
                // non-checkable list shows every row unchecked.
                view.setChecked(checkable && selectedGroups != null
                        && selectedGroups.contains(String.valueOf(groupVo.cid)));
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return contentView;
    }

    private void showGroups(List<GroupVo> groupVos) {
        groups.clear();
        groups.addAll(groupVos);
        // Reuses onSelectionChanged for the refresh; before onCreateView the adapter is null and
        // only the data changes.
        onSelectionChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventSelectPerson event = new EventSelectPerson();
        event.groupId = groups.get(position).cid;
        // The chat picker sets no listener; the screen itself hears the pick.
        if (listener == null && getActivity() instanceof PersonSelectListener) {
            ((PersonSelectListener) getActivity()).onPersonSelected(event);
        } else {
            onPersonSelected(event);
        }
    }

    @Override
    public void onSelectionChanged() {
        // Null until onCreateView runs; rows drawn later read the set then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
