/*
 * Lists the branches and users of one department in a ListView with an admin header menu on top;
 * the org-structure activity uses it when contactType is 2. loadDepartment queries the contacts
 * search repository asynchronously and stores the returned branch and user lists. refreshItems
 * then rebuilds orgViewItems from them, adding separator rows, grouping users when the
 * organization's industryType is 1, and adding a member-count row at organization level, before
 * passing the list to the adapter. The host activity must implement OrgItemClickListener; onAttach
 * enforces this, and onItemClick forwards taps to it. Both repository subscriptions are added to
 * disposables, which is cleared in onDestroyView.
 */
package com.belrebex.qoffice.biz.contacts.orgstruct;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.eventbus.EventQueryOrgItems;
import com.belrebex.core.error.AppHelper;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.adapter.OrgStructAdapter;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.OrgViewItem;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.view.ContactsAdminHeaderMenu;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class EDUOrgStructFragment extends BaseOrgStructFtagment implements AdapterView.OnItemClickListener {
    private long orgId;
    private long departmentId;
    private String orgName;
    private ListView listView;
    private OrgStructAdapter adapter;
    /**
     * The same list instance is passed to the adapter's constructor and to setItems. refreshItems
     * clears and refills it in place.
     */
    private List<OrgViewItem> orgViewItems = new ArrayList<>();
    private Context context;
    private ContactsAdminHeaderMenu headerMenu;

    private OrganizationVo organization;
    private List<BranchVo> branchVos;
    private List<UserVo> userVos;
    /**
     * -1 means the count has not been fetched yet. While it stays -1, each organization-level
     * refresh starts a count request.
     */
    private int memberCount = -1;
    private OrgItemClickListener listener;

    private View emptyView;

    public EDUOrgStructFragment() {
        // Required empty public constructor
    }

    /**
     * putLong unboxes the Long arguments, so passing null for orgId or departmentId throws
     * NullPointerException here.
     */
    public static EDUOrgStructFragment newInstance(Long orgId, Long departmentId, String orgName) {
        EDUOrgStructFragment fragment = new EDUOrgStructFragment();
        Bundle args = new Bundle();
        args.putLong("orgId", orgId);
        args.putLong("departmentId", departmentId);
        args.putString("name", orgName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the ids stay 0 and orgName stays null. A departmentId of 0 is treated
        // by refreshItems as the organization level.
        if (getArguments() != null) {
            orgId = getArguments().getLong("orgId", 0);
            departmentId = getArguments().getLong("departmentId", 0);
            orgName = getArguments().getString("name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_org_struct, container, false);
        context = getActivity();

        listView = rootView.findViewById(com.belrebex.base.R.id.listview);
        emptyView = rootView.findViewById(com.belrebex.base.R.id.emptyview);
        adapter = new OrgStructAdapter(context, getActivity(), orgViewItems);
        headerMenu = new ContactsAdminHeaderMenu(getActivity());

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // organization must be set before loadDepartment, because addUserItems reads
        // organization.industryType when the query result arrives.
        organization = AccountManager.getInstance().getOrganization(orgId);
        loadDepartment(departmentId, orgName);

        AppHelper.setVisibleIfMember(rootView.findViewById(R.id.water), orgId);
        return rootView;
    }

    @Override
    public void loadDepartment(Long departId, String departName) {
        departmentId = departId;

        // Removing before adding keeps repeated calls from stacking a second header. It also
        // restores a header that onEmpty removed for an earlier department.
        listView.removeHeaderView(headerMenu);
        listView.addHeaderView(headerMenu);
        // Each call adds a new subscription. The result is cast to EventQueryOrgItems, and a null
        // result leaves the previous branch and user lists and the shown rows unchanged.
        disposables.add(DataRegistry.getInstance().getContactsSearchRepository().queryOrgItems(orgId, departId).compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object data) throws Exception {

                        handleItems((EventQueryOrgItems) data);
                    }

                    public void handleItems(EventQueryOrgItems dataOrgs) throws Exception {

                        if (dataOrgs == null) {
                            return;
                        }
                        branchVos = dataOrgs.branchVoList;
                        userVos = dataOrgs.userVoList;
                        refreshItems();
                        // The empty view is attached only after a result has been handled, so it
                        // does not appear while the first query is still pending.
                        listView.setEmptyView(emptyView);
                    }
                }));

        headerMenu.bindDeptAdmin(orgId, departId, departName, new ContactsAdminHeaderMenu.HeaderCallback() {
            @Override
            public void onEmpty() {
                // When the header menu reports onEmpty, the header row is dropped from the list.
                // The other two callbacks do nothing here.
                listView.removeHeaderView(headerMenu);
            }

            @Override
            public void onStatusChanged(int payType) {

            }

            @Override
            public void onRefresh() {
            }
        });
    }

    /**
     * Rebuilds rows in this order: branches (type 1), an optional separator (type 0), users (type
     * 2), then at organization level a type-4 row carrying memberCount. Example: 2 branches and 3
     * ungrouped users at departmentId 0 give branch, branch, separator, user, user, user, count
     * row.
     */
    public void refreshItems() {
        orgViewItems.clear();
        addBranchItems(branchVos);

        // The separator goes between branches and users only when both lists are non-empty. With
        // no branches, the users start at the top.
        if (userVos != null && userVos.size() > 0 && branchVos != null && branchVos.size() > 0) {
            addHeaderItem(null);
        }
        addUserItems(userVos);

        if (departmentId == 0) {
            OrgViewItem item = new OrgViewItem();
            item.type = 4;
            // The row takes the cached count, which is -1 on the first build. The async result
            // below then reaches the adapter through updateMemberCount rather than by rebuilding.
            item.size = memberCount;
            orgViewItems.add(item);

            if (memberCount == -1){
                disposables.add(DataRegistry.getInstance().getContactsSearchRepository().getOrgMemberCount(orgId, true)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribeWith(new DisposableObserver() {
                            @Override
                            public void onNext(Object data) {
                                setMemberCount((Long) data);
                            }

                            public void setMemberCount(Long aLong) {
                                // intValue truncates a count beyond the int range. The value is
                                // cached even if the user has since moved into a department; only
                                // the adapter update is skipped, and the cached value is used the
                                // next time the organization level is rebuilt.
                                memberCount = aLong.intValue() ;
                                if (departmentId == 0) {
                                    adapter.updateMemberCount(memberCount);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
            }
        }

        adapter.setItems(orgViewItems, false);
        // Each rebuild scrolls the list back to the top, so opening a sub-department does not keep
        // the parent's scroll position.
        listView.setSelection(0);
    }

    private void addBranchItems(List<BranchVo> branches) {

        if (branches != null && branches.size() > 0) {
            for (BranchVo vo : branches) {
                OrgViewItem item = new OrgViewItem();
                item.type = 1;
                item.branchVo = vo;
                orgViewItems.add(item);
            }
        }

    }

    private void addUserItems(List<UserVo> users) {

        // Users are split into two groups only for organizations whose industryType is 1. Any
        // other value lists users in the order the query returned them.
        if (organization.industryType == 1) {
            addGroupedUsers(users);
        } else {
            if (users != null && users.size() > 0) {
                for (UserVo vo : users) {
                    OrgViewItem item = new OrgViewItem();
                    item.type = 2;
                    item.userVo = vo;
                    orgViewItems.add(item);
                }
            }
        }
    }

    /**
     * Users whose type is not 2 come first, then a separator, then users of type 2, each group
     * keeping query order. Example: types [1, 2, 1] give user1, user3, separator, user2.
     */
    private void addGroupedUsers(List<UserVo> userVos) {
        if (userVos != null && userVos.size() > 0) {
            List<OrgViewItem> teachers = new ArrayList<>();
            List<OrgViewItem> students = new ArrayList<>();

            for (UserVo userVo : userVos) {
                if (userVo.type != 2) {
                    OrgViewItem item = new OrgViewItem();
                    item.type = 2;
                    item.userVo = userVo;
                    teachers.add(item);
                } else {
                    OrgViewItem item = new OrgViewItem();
                    item.type = 2;
                    item.userVo = userVo;

                    students.add(item);
                }
            }
            if (CollectionUtils.isNotEmpty(teachers)) {
                orgViewItems.addAll(teachers);
                // The separator follows the first group whenever that group is non-empty, even
                // when no type-2 users come after it.
                addHeaderItem(null);
            }
            if (CollectionUtils.isNotEmpty(students)) {
                orgViewItems.addAll(students);
            }
        }
    }

    private void addHeaderItem(String title) {
        OrgViewItem item = new OrgViewItem();
        item.type = 0;
        // A title is stored only when it is non-empty. Every call in this class passes null, so
        // separators carry no title.
        if (!TextUtils.isEmpty(title)) {
            item.title = title;
        }
        orgViewItems.add(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending queries are dropped when the view goes away, so their callbacks do not update a
        // list view that no longer exists.
        disposables.clear();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity, not the Context argument, is cast to the listener. A host that
            // does not implement it fails attachment with a ClassCastException naming the context.
            listener = (OrgItemClickListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the ListView's own adapter, because the header view shifts
        // positions. A tap on the header, added without data, yields null and is ignored.
        OrgViewItem item = (OrgViewItem) parent.getAdapter().getItem(position);
        if (item != null && listener != null) {
            listener.onOrgItemClick(this, item);
        }
    }
}
