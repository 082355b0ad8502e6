/*
 * Shows one department of an organization from the history repository only, as branch rows, a
 * blank separator and user rows, plus an admin row at the root department. The flow runs from
 * onCreateView through loadDepartment into an inline Consumer. The Consumer stores the reply only
 * when its departmentId matches the current field, then updateItems refills the shared items list
 * for the adapter. There is no header menu, letter bar, event subscription or invite row here, and
 * clicks are forwarded to the host activity through OrgItemClickListener.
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
import android.widget.TextView;

import com.belrebex.base.core.util.PreferenceHelper;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.eventbus.EventQueryOrgItems;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.adapter.OrgStructAdapter;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.ContactsSettingVO;
import com.belrebex.qoffice.biz.contacts.model.OrgViewItem;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ShareOrgStructFragment extends BaseOrgStructFtagment implements AdapterView.OnItemClickListener {

    private ListView listView;
    private TextView selectText;
    private View emptyView;
    private OrganizationVo organization;
    private OrgStructAdapter adapter;
    private Context context;
    private List<BranchVo> branchList;
    private List<UserVo> userList;

    /**
     * The same list object is handed to the adapter's constructor and to setItems and is refilled
     * in place by updateItems.
     */
    private List<OrgViewItem> items = new ArrayList<>();

    private OrgItemClickListener listener;
    private long orgId;
    private long departmentId;

    private String name;
    /**
     * -1 means the history admin count has not arrived yet, so updateItems keeps starting the
     * query at the root until a value is stored.
     */
    private int adminCount = -1;

    /**
     * The Long ids are unboxed by putLong, so null ids throw NullPointerException.
     */
    public static ShareOrgStructFragment newInstance(Long orgId, Long departmentId, String
            name) {
        ShareOrgStructFragment fragment = new ShareOrgStructFragment();
        Bundle args = new Bundle();
        args.putLong("orgId", orgId);
        args.putLong("departmentId", departmentId);
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orgId = getArguments().getLong("orgId", 0);
            departmentId = getArguments().getLong("departmentId", 0);
            name = getArguments().getString("name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_org_struct, container, false);
        context = getActivity();

        listView = (ListView) view.findViewById(com.belrebex.base.R.id.listview);
        selectText = (TextView) view.findViewById(R.id.selecttext);
        emptyView = view.findViewById(com.belrebex.base.R.id.emptyview);

        adapter = new OrgStructAdapter(context, getActivity(), items);
        // No header view is added here, so list positions map directly onto items.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        organization = AccountManager.getInstance().getOrganization(orgId);
        loadDepartment(departmentId, name);

        AppHelper.setVisibleIfMember(view.findViewById(R.id.water), orgId);
        return view;
    }

    @Override
    public void loadDepartment(final Long departId, String departName) {
        // Set before querying, so a late reply for a previously loaded department fails the id
        // check below and is dropped.
        this.departmentId = departId;
        DataRegistry.getInstance().getContactsHistoryRepository().queryHistoryDepartment(orgId, departId)
                .compose(RxSchedulers.applySchedulers()).subscribe(new Consumer() {
            @Override
            public void accept(Object o1) throws Exception {
                handleItems((EventQueryOrgItems) o1);
            }

            public void handleItems(EventQueryOrgItems result) throws Exception {
                if (result == null) {
                    return;
                }
                // Compares against the current field; replies for any other department are
                // ignored.
                if (result.departmentId == departmentId) {
                    branchList = result.branchVoList;
                    userList = result.userVoList;
                    updateItems();

                    // The empty view is attached only after the first accepted reply, so it is not
                    // shown while that load is pending.
                    listView.setEmptyView(emptyView);
                }
            }
        });
    }

    /**
     * The order is fixed: branches, then a separator only when both branches and users are
     * non-empty, then users, then the admin row at the root. For example, 0 branches and 4 users
     * give 4 user rows and no separator.
     */
    public void updateItems() {
        ContactsSettingVO setting = (ContactsSettingVO) PreferenceHelper.getInstance()
                .getObject("contactsSetting", ContactsSettingVO.class);

        items.clear();

        addBranchItems(branchList);
        if (userList != null && userList.size() > 0 && branchList != null && branchList.size() > 0) {
            addTitleItem(null);
        }
        addUserItems(userList);
        if (departmentId == 0) {

            OrgViewItem adminItem = new OrgViewItem();
            adminItem.type = 4;
            adminItem.size = adminCount;
            items.add(adminItem);

            // The admin count is fetched only once and then pushed into the adapter
            if (adminCount == -1) {

                // Same one-time fetch as the admin count in the other fragment, but read from the
                // history repository.
                DataRegistry.getInstance().getContactsHistoryRepository().queryHistoryAdminCount(orgId, true).compose
                        (RxSchedulers.applySchedulers()).subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleAdminCount((Long) o);
                    }

                    public void handleAdminCount(Long result) {
                        // intValue keeps only the low 32 bits of the Long.
                        adminCount = result.intValue();
                        // Rechecked because the user may have opened a sub-department before the
                        // count arrived; the stored value is then used on the next root rebuild.
                        if (departmentId == 0) {
                            adapter.setAdminCount(adminCount);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // On error adminCount stays -1, so the query is retried on the next root
                    // rebuild.
                    @Override
                    public void onError(Throwable e) {

                    }
                });

            }
        }
        // The letter bar is always off in this fragment; then the list scrolls back to its first
        // row.
        adapter.setItems(items, false);
        listView.setSelection(0);
    }

    private void addBranchItems(List<BranchVo> list) {
        if (list != null && list.size() > 0) {
            for (BranchVo branch : list) {
                OrgViewItem item = new OrgViewItem();
                item.type = 1;
                item.branchVo = branch;
                items.add(item);
            }
        }
    }

    private void addUserItems(List<UserVo> users) {
        // Users are listed in the order the repository returned them, with no grouping by user
        // type.
        if (users != null && users.size() > 0) {
            for (UserVo user : users) {
                OrgViewItem item = new OrgViewItem();
                item.type = 2;
                item.userVo = user;
                items.add(item);
            }
        }
    }


    /**
     * A null or empty title leaves item.title unset. The only call passes null, so the separator
     * has no text.
     */
    private void addTitleItem(String title) {
        OrgViewItem item = new OrgViewItem();
        item.type = 0;
        if (!TextUtils.isEmpty(title)) {
            item.title = title;
        }
        items.add(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement OrgItemClickListener; otherwise attaching fails
            // with a ClassCastException.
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
        // A null item is skipped, and so is a click after onDetach has cleared the listener.
        OrgViewItem item = (OrgViewItem) parent.getAdapter().getItem(position);
        if (item != null) {
            if (listener != null) {
                listener.onOrgItemClick(this, item);
            }
        }
    }

}
