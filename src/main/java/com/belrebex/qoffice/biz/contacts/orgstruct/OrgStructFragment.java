/*
 * Shows one department of an organization as a list built from branch rows, user rows, blank
 * separator rows, an invite row and an admin row, with an optional letter index bar. onCreateView
 * wires the list, header menu and adapter, then calls loadDepartment, which picks one of three
 * repositories by contactType and sends the reply to itemsConsumer. itemsConsumer keeps only
 * replies whose departmentId equals the departmentId field, stores the branch and user lists, and
 * rebuilds the shared items list in updateItems. EventBus events, registered in onCreateView and
 * unregistered in onDestroy, re-run the department query when contactType is 0. Row clicks go to
 * the host activity, which onAttach requires to implement OrgItemClickListener.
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
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.core.error.AppHelper;
import com.belrebex.core.eventbus.EventOnUpdateDeptment;
import com.belrebex.core.eventbus.EventOrgLoaded;
import com.belrebex.core.eventbus.EventQueryOrgItems;
import com.belrebex.core.eventbus.EventUserInfoChange;
import com.belrebex.core.widget.letter.LetterIndexer;
import com.belrebex.core.widget.letter.LetterView;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.contacts.adapter.OrgStructAdapter;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.ContactsIndex;
import com.belrebex.qoffice.biz.contacts.model.ContactsSettingVO;
import com.belrebex.qoffice.biz.contacts.model.OrgViewItem;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.view.ContactsAdminHeaderMenu;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import de.greenrobot.event.EventBus;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class OrgStructFragment extends BaseOrgStructFtagment implements AdapterView.OnItemClickListener {

    private ListView listView;
    private LetterView letterView;
    private TextView overlayText;
    private View emptyView;
    private OrganizationVo organization;
    private OrgStructAdapter adapter;
    private ContactsAdminHeaderMenu headerMenu;
    private LetterIndexer letterIndex;
    private Context context;
    private List<BranchVo> branchList;
    private List<UserVo> userList;

    /**
     * The same list object is passed to the adapter's constructor and to setItems; updateItems
     * clears and refills it in place rather than replacing it.
     */
    private List<OrgViewItem> items = new ArrayList<>();

    private OrgItemClickListener listener;
    private long orgId;
    private long departmentId;
    private int contactType;
    /**
     * Starts from the isShowPyBar argument, but loadDepartment forces it to false for contactType
     * 1 and 2 and for organizations whose industryType is not 0. Nothing in this class sets it
     * back to true afterwards.
     */
    private boolean showLetterBar = false;
    private String name;
    private String departmentName;
    /**
     * -1 means the count has not arrived yet. updateItems copies this value into the admin row's
     * size and starts a query for as long as it stays -1.
     */
    private int adminCount = -1;

    /**
     * The Long ids are unboxed by putLong, so passing null for orgId or departmentId throws
     * NullPointerException.
     */
    public static OrgStructFragment newInstance(Long orgId, Long departmentId, String name,
            int contactType, boolean isShowPyBar) {
        OrgStructFragment fragment = new OrgStructFragment();
        Bundle args = new Bundle();
        args.putLong("orgId", orgId);
        args.putLong("departmentId", departmentId);
        args.putString("name", name);
        args.putInt("contactType", contactType);
        args.putBoolean("isShowPyBar", isShowPyBar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: both ids 0, contactType 0, no letter
        // bar.
        if (getArguments() != null) {
            orgId = getArguments().getLong("orgId", 0);
            departmentId = getArguments().getLong("departmentId", 0);
            name = getArguments().getString("name");
            contactType = getArguments().getInt("contactType");
            showLetterBar = getArguments().getBoolean("isShowPyBar");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_org_struct, container, false);
        // The guard avoids registering this instance twice when the view is recreated, because
        // registration is only undone in onDestroy, not when the view goes away.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = getActivity();

        listView = (ListView) view.findViewById(com.belrebex.base.R.id.listview);
        overlayText = (TextView) view.findViewById(R.id.selecttext);
        letterView = (LetterView) view.findViewById(R.id.citys_bladeview);
        emptyView = view.findViewById(com.belrebex.base.R.id.emptyview);

        adapter = new OrgStructAdapter(context, getActivity(), items);

        headerMenu = new ContactsAdminHeaderMenu(getActivity());
        // The header is added before setAdapter because older platform versions reject headers
        // added after an adapter is set. The header also shifts list positions by one, which
        // setupLetterIndex and onItemClick account for.
        listView.addHeaderView(headerMenu);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Looked up before loadDepartment because, for contactType 0, a null organization means no
        // header binding and no query at all, so the list stays empty.
        organization = AccountManager.getInstance().getOrganization(orgId);
        loadDepartment(departmentId, name);

        AppHelper.setVisibleIfMember(view.findViewById(R.id.water), orgId);

        return view;
    }

    /**
     * Can be called again to switch departments. departmentId is updated first, so a late reply
     * for the previous department fails the id check in itemsConsumer. For example, after loading
     * 5 and then 7, a reply for 5 compares 5 to 7 and is dropped.
     */
    @Override
    public void loadDepartment(final Long departId, String departName) {
        this.departmentId = departId;
        if (contactType == 0) {
            this.departmentName = departName;
            if (organization != null) {

                if (organization.industryType == 0) {
                    // Only industryType 0 binds the admin header. Every other industry type skips
                    // the binding and loses the letter bar, but the department is still queried
                    // below.
                    headerMenu.bindAdmin(orgId, departName, departId, departName, new ContactsAdminHeaderMenu.HeaderCallback() {
                        @Override
                        public void onEmpty() {

                        }

                        @Override
                        public void onStatusChanged(int type) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                // Status types 0, 1 and 3 turn the adapter's admin mode off; any
                                // other type turns it on. The activity check skips callbacks that
                                // arrive after the host is closing.
                                if (type == 0 || type == 1 || type == 3) {
                                    if (adapter != null) {
                                        adapter.setAdminMode(false);
                                    }
                                } else {
                                    if (adapter != null) {
                                        adapter.setAdminMode(true);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onRefresh() {
                            // The host is cast to OrgStructActivity here, so this fragment can
                            // only refresh inside that activity.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                ((OrgStructActivity) getActivity()).onBackPressed();
                            }
                        }

                    });
                } else {
                    showLetterBar = false;
                }

                DataRegistry.getInstance().getContactsRepository().queryDepartment(orgId, departId).compose(RxSchedulers
                        .applySchedulers()).subscribe(itemsConsumer);
            }
        } else if (contactType == 1) {
            showLetterBar = false;
            DataRegistry.getInstance().getContactsHistoryRepository().queryHistoryDepartment(orgId, departId)
                    .compose(RxSchedulers.applySchedulers()).subscribe(itemsConsumer);
        } else if (contactType == 2) {
            showLetterBar = false;
            DataRegistry.getInstance().getContactsSearchRepository().querySearchDepartment(orgId, departId)
                    .compose(RxSchedulers.applySchedulers()).subscribe(itemsConsumer);
        }
    }

    /**
     * A raw Consumer, so accept receives Object and casts it. It is shared by every department
     * query in this class, including those started by events.
     */
    Consumer itemsConsumer = new Consumer() {
        @Override
        public void accept(Object o1) throws Exception {
            handleItems((EventQueryOrgItems) o1);
        }

        public void handleItems(EventQueryOrgItems result) throws Exception {
            if (result == null) {
                return;
            }
            // The check uses the current field, not the id the query started with, so only the
            // department on screen is applied.
            if (result.departmentId == departmentId) {
                branchList = result.branchVoList;
                userList = result.userVoList;
                updateItems();

                // The empty view is attached only after the first accepted reply, so it is not
                // shown while the first load is still pending.
                listView.setEmptyView(emptyView);
            }
        }
    };

    /**
     * In contactType 0, user, org and department events reload whichever department is shown now.
     * Replies pass the same departmentId check.
     */
    public void onEventMainThread(EventUserInfoChange event) {
        if (contactType != 0) {
            return;
        }
        DataRegistry.getInstance().getContactsRepository().queryDepartment(orgId, departmentId).compose(RxSchedulers
                .applySchedulers()).subscribe(itemsConsumer);
    }

    public void onEventMainThread(EventOrgLoaded event) {
        if (contactType != 0) {
            return;
        }
        DataRegistry.getInstance().getContactsRepository().queryDepartment(orgId, departmentId).compose(RxSchedulers
                .applySchedulers()).subscribe(itemsConsumer);
    }

    /**
     * Unlike the other two events, this one also asks the host to refresh its navigation, whatever
     * the contactType.
     */
    public void onEventMainThread(EventOnUpdateDeptment event) {
        if (contactType == 0) {
            DataRegistry.getInstance().getContactsRepository().queryDepartment(orgId, departmentId).compose(RxSchedulers
                    .applySchedulers()).subscribe(itemsConsumer);
        }

        if (getActivity() != null && !getActivity().isFinishing()) {
            ((OrgStructActivity) getActivity()).refreshNavigation();
        }
    }

    /**
     * Rebuilds items from branchList and userList. Branches come before users when industryType is
     * 1 or the stored displayAdvance setting is 0; otherwise users come first. A blank separator
     * goes between the two groups only when both are non-empty. For example, 2 branches and 3
     * users with displayAdvance 1 and industryType 0 give 3 users, 1 separator, then 2 branches.
     */
    public void updateItems() {
        ContactsSettingVO setting = (ContactsSettingVO) PreferenceHelper.getInstance()
                .getObject("contactsSetting", ContactsSettingVO.class);

        items.clear();
        if ((organization != null && organization.industryType == 1) || (setting != null && setting
                .getDisplayAdvance() == 0)) {

            addBranchItems(branchList);
            if (userList != null && userList.size() > 0 && branchList != null && branchList.size() > 0) {
                addTitleItem(null);
            }
            addUserItems(userList);
        } else {
            addUserItems(userList);
            if (userList != null && userList.size() > 0 && branchList != null && branchList.size() > 0) {
                addTitleItem(null);
            }
            addBranchItems(branchList);
        }

        // The letter index is set up at this point, after branch and user rows but before the
        // invite and admin rows are appended.
        if (showLetterBar) {
            letterView.setVisibility(View.VISIBLE);
            setupLetterIndex();
        } else {
            letterView.setVisibility(View.GONE);
        }

        // The invite block is a separator, the invite row and another separator. It is added for
        // contactType 0 when the organization is unknown, or when it allows modifyInfo and its
        // industryType is not 1.
        if (contactType == 0 && (organization == null || organization.modifyInfo) && (organization == null || organization.industryType != 1)) {
            addTitleItem(null);
            OrgViewItem inviteItem = new OrgViewItem();
            inviteItem.type = 3;
            items.add(inviteItem);
            addTitleItem(null);
        }
        // Only the root department (id 0) gets an admin row, and it always comes last.
        if (contactType == 0 && departmentId == 0) {
            OrgViewItem adminItem = new OrgViewItem();
            adminItem.type = 4;
            adminItem.size = adminCount;
            items.add(adminItem);

            // The admin count is fetched only once and then pushed into the adapter
            if (adminCount == -1) {

                DataRegistry.getInstance().getContactsRepository().queryAdminCount(orgId, true).compose(RxSchedulers
                        .applySchedulers()).subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        // intValue keeps only the low 32 bits of the Long.
                        handleAdminCount((Long) o);
                    }

                    public void handleAdminCount(Long result) {
                        adminCount = result.intValue();
                        // The user may have moved into a sub-department before the count arrives.
                        // In that case only the cached value is kept, and it is used the next time
                        // the root is rebuilt.
                        if (departmentId == 0) {
                            adapter.setAdminCount(adminCount);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // On error adminCount stays -1, so the next root rebuild queries again.
                    @Override
                    public void onError(Throwable e) {

                    }
                });

            }
        }
        adapter.setItems(items, showLetterBar);
        // Position 0 is the header, so this scrolls back to the top after every rebuild.
        listView.setSelection(0);
    }

    private void setupLetterIndex() {
        // Setting the adapter again before binding the LetterView to the list.
        listView.setAdapter(adapter);

        letterIndex = new ContactsIndex(items);
        letterView.setLetterIndex(letterIndex);

        letterView.bindListView(listView, null);

        letterView.setOnTouchingLetterChangedListener(new LetterView.TouchingLetterListener() {

            @Override
            public void onLetterSelected(String s) {
                if (adapter != null) {
                    // The index returns positions within items. The header count is added to turn
                    // them into ListView positions; for example, item position 4 with one header
                    // selects list row 5. A negative section or position means the letter has no
                    // match, and nothing happens.
                    int section = letterIndex.getSectionForItem(s);
                    if (section >= 0) {
                        int position = letterIndex.getPositionForSection(section);
                        if (position >= 0) {
                            listView.setSelection(position + listView.getHeaderViewsCount());
                            overlayText.setVisibility(View.VISIBLE);
                            overlayText.setText(s);
                        }
                    }
                }
            }
        });

        // The overlay letter is only shown while a finger is on the bar and is cleared when the
        // touch ends.
        letterView.setOnTouchingLetterFinishListener(new LetterView.TouchingLetterFinishListener() {
            @Override
            public void onTouchingLetteFinish() {
                overlayText.setVisibility(View.GONE);
                overlayText.setText("");
            }

        });
        letterView.requestLayout();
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
        // Organizations with industryType 1 split their users into two groups; all others list
        // users in the order the repository returned them.
        if (organization != null && organization.industryType == 1) {
            addGroupedUsers(users);
        } else {
            if (users != null && users.size() > 0) {
                for (UserVo user : users) {
                    OrgViewItem item = new OrgViewItem();
                    item.type = 2;
                    item.userVo = user;
                    items.add(item);
                }
            }
        }
    }

    /**
     * Users whose type is not 2 come first, followed by a separator if there was at least one of
     * them, then the type 2 users. Each group keeps its input order; for example, user types [2,
     * 1, 2, 0] become 1, 0, separator, 2, 2.
     */
    private void addGroupedUsers(List<UserVo> users) {
        if (users != null && users.size() > 0) {

            List<OrgViewItem> adminItems = new ArrayList<>();
            List<OrgViewItem> normalItems = new ArrayList<>();
            for (UserVo user : users) {
                if (user.type != 2) {
                    OrgViewItem item = new OrgViewItem();
                    item.type = 2;
                    item.userVo = user;
                    adminItems.add(item);
                } else {
                    OrgViewItem item = new OrgViewItem();
                    item.type = 2;
                    item.userVo = user;
                    normalItems.add(item);
                }
            }


            if (CollectionUtils.isNotEmpty(adminItems)) {
                items.addAll(adminItems);
                addTitleItem(null);
            }

            if (CollectionUtils.isNotEmpty(normalItems)) {
                items.addAll(normalItems);
            }
        }
    }

    /**
     * A null or empty title leaves item.title unset. Every call in this class passes null, so
     * separators carry no text.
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
    protected long getOrgId() {
        return departmentId;
    }

    @Override
    protected String getTitle() {
        return departmentName;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Because of the header, parent.getAdapter() returns the header-wrapping adapter, so
        // position counts the header. The header was added without data, so clicking it yields
        // null and is ignored.
        OrgViewItem item = (OrgViewItem) parent.getAdapter().getItem(position);
        if (item != null) {
            if (listener != null) {
                listener.onOrgItemClick(this, item);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
