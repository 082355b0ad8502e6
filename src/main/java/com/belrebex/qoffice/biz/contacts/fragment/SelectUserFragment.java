/*
 * Lists a given set of users for the person picker, with an optional select-all checkbox.
 * newInstance stores the caller's list directly in a field rather than in the arguments.
 * onCreateView builds the adapter over that list and the shared selection maps from the base
 * class. Tapping a row selects that one user, and the checkbox adds all selectable users that are
 * not yet chosen, or removes the whole list. refreshCheckState derives the checkbox state from the
 * selection maps each time the selection changes.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.core.eventbus.EventSelectPerson;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.contacts.adapter.UserSelectAdapter;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;
import java.util.List;

public class SelectUserFragment extends SelectBaseFragment implements AdapterView.OnItemClickListener {

    private ListView listView;
    private UserSelectAdapter adapter;
    //是否全选
    private CheckBox checkBox;
    private View checkBoxLayout;


    protected List<UserVo> users = new ArrayList<>();

    public static SelectUserFragment newInstance(List<UserVo> userList) {
        SelectUserFragment fragment = new SelectUserFragment();
        // The fragment keeps the caller's list itself, not a copy.
        fragment.users = userList;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_select_person, container, false);
        listView = (ListView) contentView.findViewById(com.belrebex.base.R.id.listview);
        checkBoxLayout = contentView.findViewById(R.id.checkbox_layout);
        checkBox = (CheckBox) contentView.findViewById(com.belrebex.base.R.id.check_box);

        adapter = new UserSelectAdapter(getActivity(),
                users, usersByKey, selectedUsersByKey, selectMode, maxCount, flags);
        adapter.setCheckable(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The debouncing listener collapses rapid repeat clicks; by the time doClick runs, the
        // checkbox has already toggled, so isChecked is the new state.
        checkBox.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                submitSelection();
            }
        });
        refreshCheckState();


        return contentView;
    }

    private void submitSelection() {
        EventSelectPerson eventSelectPerson = new EventSelectPerson();
        List<UserVo> selectUsers = new ArrayList<>();
        // Checked means add: only users that AppHelper accepts and that are in neither selection
        // map are sent, so already chosen users are not sent twice.
        if (checkBox.isChecked()) {
            eventSelectPerson.isAdd = true;
            for (UserVo userVo : users) {
                if (AppHelper.isSelectableUser(userVo, userList, maxCount, flags)) {
                    if (!AppHelper.isUserInMap(usersByKey, userVo, maxCount)
                            && !AppHelper.isUserInMap(selectedUsersByKey, userVo, maxCount)) {
                        selectUsers.add(userVo);
                    }
                }
            }
        } else {
            eventSelectPerson.isAdd = false;
            // Unchecked means remove, and the whole list is sent regardless of which users are
            // selected.
            selectUsers.addAll(users);
        }
        eventSelectPerson.userList = selectUsers;
        onPersonSelected(eventSelectPerson);
    }

    public void refreshCheckState() {
        // no "select all" in single choice mode
        if (selectMode == 1) {
            checkBoxLayout.setVisibility(View.GONE);
        } else if (users == null || users.size() == 0) {
            checkBoxLayout.setVisibility(View.GONE);
        } else {
            checkBoxLayout.setVisibility(View.VISIBLE);
            // When usersByKey is null, the checkbox stays visible but keeps its previous checked
            // state.
            if (usersByKey != null) {
                int selected = usersByKey.size() + selectedUsersByKey.size();
                // No selection in either map means the box cannot be fully checked, so AppHelper
                // is skipped.
                if (selected == 0) {
                    checkBox.setChecked(false);
                } else {
                    boolean result = AppHelper.isAllSelectedInMaps(
                            usersByKey, selectedUsersByKey, users,
                            userList, maxCount, flags);
                    checkBox.setChecked(result);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void selectUser(UserVo userVo) {
        EventSelectPerson eventSelectPerson = new EventSelectPerson(userVo);
        onPersonSelected(eventSelectPerson);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The bounds check makes taps outside the users range do nothing.
        if (position >= 0 && position < users.size()) {
            UserVo userVo = users.get(position);
            selectUser(userVo);
        }
    }


    @Override
    public void onSelectionChanged() {
        if (adapter != null) {
            // refreshCheckState both recomputes the checkbox state and redraws the list.
            refreshCheckState();
            adapter.notifyDataSetChanged();
        }
    }
}
