/*
 * Shows each latest receiver list as one row of joined user names and, on a tap, hands a copy of
 * that list's users to the picker as an EventSelectPerson. fetchContactGroups is subscribed in
 * onCreate and each emission goes to showReceivers, which rebuilds the receivers and names lists
 * together. The adapter reads names directly, so it shows the rebuilt rows once notified. There is
 * no selection state here, so onSelectionChanged does nothing.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrebex.core.eventbus.EventSelectPerson;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The latest receiver lists, newest first, each shown as its names; tapping one opens its users.
 * The cached lists come first, then the server's, when it has newer ones.
 */
public class SelectLatestReceiverFragment extends SelectBaseFragment implements AdapterView.OnItemClickListener {

    /**
     * receivers and names run in parallel: row i is labelled names.get(i) and its users are
     * receivers.get(i).
     */
    private final List<List<UserVo>> receivers = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static SelectLatestReceiverFragment newInstance() {
        SelectLatestReceiverFragment fragment = new SelectLatestReceiverFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Errors are dropped, so a failed fetch leaves the rows empty.
        disposables.add(DataRegistry.getInstance().getContactsSyncRepository().fetchContactGroups()
                .subscribe(this::showReceivers, e -> { }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_select_person, container, false);
        ListView listView = (ListView) contentView.findViewById(R.id.listview);
        contentView.findViewById(R.id.checkbox_layout).setVisibility(View.GONE);
        contentView.findViewById(R.id.check_box).setVisibility(View.GONE);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return contentView;
    }

    private void showReceivers(List<List<UserVo>> lists) {
        receivers.clear();
        names.clear();
        for (List<UserVo> users : lists) {
            List<String> userNames = new ArrayList<>();
            for (UserVo user : users) {
                userNames.add(user.name);
            }
            receivers.add(users);
            // Names are joined with the ideographic comma, so users A, B and C show as "A、B、C"; an
            // empty list gives an empty row.
            names.add(TextUtils.join("、", userNames));
        }
        // Null when data arrives before onCreateView; the adapter then reads names when it is
        // created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventSelectPerson event = new EventSelectPerson();
        // Copying gives the event its own list, so changes to it do not reach the stored row.
        event.latestUserList = new ArrayList<>(receivers.get(position));
        onPersonSelected(event);
    }

    @Override
    public void onSelectionChanged() {
    }
}
