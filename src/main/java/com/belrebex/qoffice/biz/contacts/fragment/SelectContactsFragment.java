/*
 * Loads one level of an organisation's tree in onCreate, from one of three sources chosen by how
 * the fragment was created. On the main thread it copies the departments and users into two lists,
 * which one inner adapter shows as a single list, departments first. Every tap, long press and
 * check-box click becomes an EventSelectPerson handed to onPersonSelected; the fragment never
 * edits a selection itself. onSelectionChanged then redraws the row marks and the level check box
 * from the shared selection state. The factories set fields directly on the instance and leave the
 * arguments bundle empty.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.eventbus.EventQueryOrgItems;
import com.belrebex.core.eventbus.EventSelectPerson;
import com.belrebex.core.services.CoreManager;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * One level of an organisation's tree in the person picker: its departments first, then its users.
 * Tapping a department opens it, a long press picks or drops all of it (keys "orgId-departmentId"
 * in the picker's selected branch keys), the check box picks or drops the whole level.
 */
public class SelectContactsFragment extends SelectBaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private long orgId;
    private long departmentId;
    /**
     * Selects the shared-organisation manager instead of the contacts repository for loading, and
     * is copied into every event sent.
     */
    private boolean isShare;
    /**
     * Non-null only when made through newInstanceForDeparts. In that case it takes precedence over
     * both other loading paths.
     */
    private List<Long> departIds;
    /**
     * Held by reference, so keys the picker adds or removes are reflected on the next redraw.
     */
    private Set<String> selectedBranchKeys;
    /**
     * Appended after the loaded users on each load, so these users appear at the end of the list.
     */
    private List<UserVo> preselectedUsers;

    /**
     * Both lists are refilled together in showItems. The adapter indexes departments first and
     * users after them.
     */
    private final List<BranchVo> branches = new ArrayList<>();
    private final List<UserVo> users = new ArrayList<>();

    private View checkBoxLayout;
    private CheckBox checkBox;
    private ItemAdapter adapter;

    /**
     * departmentId selects which level to load. The factory sets fields directly and passes an
     * empty Bundle as arguments.
     */
    public static SelectContactsFragment newInstance(long orgId, long departmentId, Set<String> selectedBranchKeys,
                                                     boolean isShare) {
        SelectContactsFragment fragment = new SelectContactsFragment();
        fragment.orgId = orgId;
        fragment.departmentId = departmentId;
        fragment.selectedBranchKeys = selectedBranchKeys;
        fragment.isShare = isShare;
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Only the given departments of the organisation (none when null), with the users set through
     * setPreselectedUsers.
     */
    public static SelectContactsFragment newInstanceForDeparts(long orgId, List<Long> departIds,
                                                               Set<String> selectedBranchKeys) {
        // Uses department 0 and isShare false, but onCreate checks departIds first, so the given
        // ids decide what is loaded.
        SelectContactsFragment fragment = newInstance(orgId, 0, selectedBranchKeys, false);
        fragment.departIds = departIds != null ? departIds : new ArrayList<>();
        return fragment;
    }

    public void setPreselectedUsers(List<UserVo> preselectedUsers) {
        this.preselectedUsers = preselectedUsers;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Observable<EventQueryOrgItems> items;
        if (departIds != null) {
            // An empty id list yields an event with no lists instead of a repository call, so
            // showItems shows an empty level.
            items = departIds.isEmpty() ? Observable.just(new EventQueryOrgItems())
                    : DataRegistry.getInstance().getContactsRepository().getAppointBranchItems(orgId, departIds);
        } else if (isShare) {
            // fromCallable defers both share-manager lookups until subscription instead of running
            // them inside onCreate.
            items = Observable.fromCallable(() -> {
                EventQueryOrgItems event = new EventQueryOrgItems();
                event.branchVoList = CoreManager.getInstance().getShareOrgManager().loadChildDepartments(orgId, departmentId);
                event.userVoList = CoreManager.getInstance().getShareOrgManager().loadUsersInDepartment(orgId, departmentId);
                return event;
            });
        } else {
            items = DataRegistry.getInstance().getContactsRepository().getOrgItems(orgId, departmentId);
        }
        // Load errors go to an empty handler, leaving both lists as they were. The subscription is
        // kept in disposables.
        disposables.add(items.compose(RxSchedulers.mainThread()).subscribe(this::showItems, e -> { }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_select_person, container, false);
        ListView listView = (ListView) contentView.findViewById(R.id.listview);
        checkBoxLayout = contentView.findViewById(R.id.checkbox_layout);
        checkBox = (CheckBox) contentView.findViewById(R.id.check_box);
        adapter = new ItemAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        checkBox.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                submitSelection();
            }
        });
        AppHelper.setVisibleIfMember(contentView.findViewById(R.id.water), orgId);
        // Needed because a load finishing before the view existed could not redraw:
        // onSelectionChanged returns early while adapter is null.
        onSelectionChanged();
        return contentView;
    }

    private void showItems(EventQueryOrgItems data) {
        // Each load replaces the level's contents rather than adding to them.
        branches.clear();
        users.clear();
        if (data.branchVoList != null) {
            branches.addAll(data.branchVoList);
        }
        if (data.userVoList != null) {
            users.addAll(data.userVoList);
        }
        if (preselectedUsers != null) {
            users.addAll(preselectedUsers);
        }
        // Redraws the marks and the check box. It returns early if the view has not been created
        // yet.
        onSelectionChanged();
    }

    private boolean isBranchPicked(BranchVo vo) {
        // The key joins this fragment's orgId with the department's id. For example, orgId 3 and
        // departmentId 40 give 3-40.
        return selectedBranchKeys != null && selectedBranchKeys.contains(orgId + "-" + vo.departmentId);
    }

    private boolean isUserPicked(UserVo vo) {
        // A hit in either map is enough. A null map is skipped rather than consulted.
        return (usersByKey != null && AppHelper.isUserInMap(usersByKey, vo, maxCount))
                || (selectedUsersByKey != null && AppHelper.isUserInMap(selectedUsersByKey, vo, maxCount));
    }

    /**
     * Every department of the level must be picked. An empty department list passes this loop and
     * leaves the answer to the users.
     */
    private boolean isAllPicked() {
        for (BranchVo vo : branches) {
            if (!isBranchPicked(vo)) {
                return false;
            }
        }
        // With no usersByKey map the users are not checked at all, so the result depends on the
        // departments alone.
        return usersByKey == null || AppHelper.isAllSelectedInMaps(usersByKey, selectedUsersByKey, users,
                userList, maxCount, flags);
    }

    private void submitSelection() {
        EventSelectPerson event = new EventSelectPerson();
        event.orgId = orgId;
        event.allBranchId = departmentId;
        event.isShare = isShare;
        // The box has already toggled when its click fires, so its new state says whether to add
        // or remove the level.
        event.isAdd = checkBox.isChecked();
        // Carries every department id of the level together with the current users, so the picker
        // can apply the whole level in one event.
        event.allBranchIdList = new ArrayList<>();
        for (BranchVo vo : branches) {
            event.allBranchIdList.add(vo.departmentId);
        }
        // A copy, so a later reload of users does not change an event already sent.
        event.userList = new ArrayList<>(users);
        onPersonSelected(event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = adapter.getItem(position);
        EventSelectPerson event;
        // A tap puts the department in branchVo, which is distinct from the selectBranch field a
        // long press sets.
        if (item instanceof BranchVo) {
            event = new EventSelectPerson();
            event.branchVo = (BranchVo) item;
        } else {
            // Any non-BranchVo item is a user, since the adapter serves only these two kinds.
            event = new EventSelectPerson((UserVo) item);
        }
        event.isShare = isShare;
        onPersonSelected(event);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = adapter.getItem(position);
        // Users, and any press in selectMode 1, return false so the long press is left unconsumed.
        if (!(item instanceof BranchVo) || selectMode == 1) {
            return false;
        }
        EventSelectPerson event = new EventSelectPerson();
        event.selectBranch = (BranchVo) item;
        // Asks for the opposite of the current state: removal for a picked department, addition
        // for an unpicked one.
        event.isAdd = !isBranchPicked((BranchVo) item);
        event.isShare = isShare;
        onPersonSelected(event);
        return true;
    }

    @Override
    public void onSelectionChanged() {
        // Guards calls made before onCreateView, when the check box, its layout and the adapter do
        // not exist yet.
        if (adapter == null) {
            return;
        }
        // An empty level hides the check box and never shows it as checked.
        boolean empty = branches.isEmpty() && users.isEmpty();
        // selectMode 1 also hides the whole-level box, just as long presses are ignored in that
        // mode.
        checkBoxLayout.setVisibility(selectMode == 1 || empty ? View.GONE : View.VISIBLE);
        checkBox.setVisibility(selectMode == 1 || empty ? View.GONE : View.VISIBLE);
        checkBox.setChecked(!empty && isAllPicked());
        adapter.notifyDataSetChanged();
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Departments occupy positions 0 to branches.size()-1 and users follow. For example,
            // with 2 departments and 3 users, position 3 maps to users.get(1).
            return branches.size() + users.size();
        }

        @Override
        public Object getItem(int position) {
            return position < branches.size() ? branches.get(position) : users.get(position - branches.size());
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever a reload reorders or resizes the lists.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflated from the parent's context, because the inner adapter keeps no context of
            // its own.
            CheckedTextView view = (CheckedTextView) (convertView != null ? convertView : LayoutInflater
                    .from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
            Object item = getItem(position);
            if (item instanceof BranchVo) {
                view.setText(((BranchVo) item).name);
                // Each bind recomputes the mark from the shared selection, so a recycled row never
                // shows a stale state.
                view.setChecked(isBranchPicked((BranchVo) item));
            } else {
                view.setText(((UserVo) item).name);
                view.setChecked(isUserPicked((UserVo) item));
            }
            return view;
        }
    }
}
